/*
 * Stateless static helpers, with nothing to construct.
 */
package androidx.activity;

/**
 * String building helpers: qlz starts a builder with a prefix, qas appends a number to a prefix.
 */
public final class qyu_2 {
    public static StringBuilder qlz(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String qas(String prefix, int value) {
        // Plain concatenation, for example qas("id", 7) gives "id7".
        return prefix + value;
    }
}
