/*
 * A header type with no fields: every instance equals every other, and all hash to 32.
 */
package app.support;

public final class PemHeader {
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PemHeader)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 32;
    }
}
