/*
 * A one-shot wait base: with a count of one, a single countDown() releases every await() caller,
 * who can then read value or error.
 */
package core.subscribe;

import java.util.concurrent.CountDownLatch;

/**
 * Waits for one value or error: the latch opens once either has arrived.
 */
public abstract class Subscriber extends CountDownLatch {
    public Object value;
    public Throwable error;
    public Disposable subscription;

    public Subscriber() {
        super(1);
    }

    public abstract void onNext(Object value);

    public abstract void onError(Throwable throwable);

    public interface Disposable {
        void dispose();
    }
}
