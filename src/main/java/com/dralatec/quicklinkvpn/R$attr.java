/*
 * Holds attribute IDs, each also the only entry of an R$styleable array.
 */
package com.dralatec.quicklinkvpn;

public final class R$attr {
    public static final int alignOnlyOneLine = 2130903089;
    public static final int loading_renderer = 2130903693;

    private R$attr() {
    }
}
