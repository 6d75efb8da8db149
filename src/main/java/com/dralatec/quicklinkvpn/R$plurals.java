/*
 * Holds quantity-string IDs; getQuantityString(id, count, ...) picks the wording that fits count.
 */
package com.dralatec.quicklinkvpn;

public final class R$plurals {
    public static final int days_left = 2131558400;
    public static final int hours_left = 2131558401;
    public static final int minutes_left = 2131558402;
    public static final int months_left = 2131558403;

    private R$plurals() {
    }
}
