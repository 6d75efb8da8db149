/*
 * Holds the ic_launcher mipmap ID, resolved per screen density when loaded.
 */
package com.dralatec.quicklinkvpn;

public final class R$mipmap {
    public static final int ic_launcher = 2131492864;

    private R$mipmap() {
    }
}
