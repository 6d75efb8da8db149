/*
 * Serves random values from the calling thread's own java.util.Random held in a RandomStorage, so
 * threads never share one generator instance.
 */
package random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class ThreadRandom extends RandomBase {
    public final RandomStorage storage = new RandomStorage();

    @Override
    public final Random getRandom() {
        Object obj = storage.get();
        Intrinsics.checkNotNull(obj, "implStorage.get()");
        return (Random) obj;
    }
}
