/*
 * Adapts a java.util.Random supplied by a subclass to the Kotlin Random API by forwarding each
 * call to getRandom().
 */
package random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public abstract class RandomBase extends kotlin.random.Random {
    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public final int nextInt(int i) {
        return getRandom().nextInt(i);
    }

    @Override
    public final int nextBits(int i) {
        // Takes the top i bits: for i = 8, nextInt() >>> 24 yields 0 to 255. The mask (-i) >> 31
        // is all ones for positive i and zero for i = 0. So nextBits(0) returns 0, even though a
        // shift by 32 leaves the int unchanged.
        return (getRandom().nextInt() >>> (32 - i)) & ((-i) >> 31);
    }

    @Override
    public final boolean nextBoolean() {
        return getRandom().nextBoolean();
    }

    @Override
    public final byte[] nextBytes(byte[] array) {
        // Fills the given array in place and returns that same array.
        Intrinsics.checkNotNullParameter(array, "array");
        getRandom().nextBytes(array);
        return array;
    }

    @Override
    public final double nextDouble() {
        return getRandom().nextDouble();
    }

    @Override
    public final float nextFloat() {
        return getRandom().nextFloat();
    }

    @Override
    public final long nextLong() {
        return getRandom().nextLong();
    }

    public abstract Random getRandom();
}
