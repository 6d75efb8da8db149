package random;

import core.CallbackDispatcher;

import java.util.Random;

/**
 * Each thread draws from its own Random, kept in storage.
 */
public final class ThreadRandom extends RandomBase {
    public final RandomStorage storage = new RandomStorage();

    @Override
    public final Random getRandom() {
        Object obj = storage.get();
        CallbackDispatcher.checkNotNull(obj, "implStorage.get()");
        return (Random) obj;
    }
}
