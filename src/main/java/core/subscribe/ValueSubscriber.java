/*
 * Captures one result for a waiter released through countDown. Mode 0 keeps the first value, then
 * disposes the subscription and counts down; it keeps an error only if no value came. Any other
 * mode keeps the latest value, and on error clears it, records the error and counts down.
 */
package core.subscribe;

public final class ValueSubscriber extends Subscriber {
    public final int mode;
    public ValueSubscriber(int mode) { this.mode = mode; }
    @Override
    public final void onError(final Throwable throwable) {
        switch (mode) {
            case 0:
                if (value == null) {
                    error = throwable;
                }
                countDown();
                return;
            default:
                value = null;
                error = throwable;
                countDown();
                return;
        }
    }
    @Override
    public final void onNext(final Object value) {
        switch (mode) {
            case 0:
                if (this.value == null) {
                    this.value = value;
                    subscription.dispose();
                    countDown();
                }
                return;
            default:
                this.value = value;
                return;
        }
    }
}
