/*
 * Holds color resource IDs that a caller passes to Context.getColor or getResources().getColor to
 * get the ARGB int. The field values are lookup keys, never colors themselves, and each must match
 * the ID in the packaged resources.
 */
package com.dralatec.quicklinkvpn;

public final class R$color {
    public static final int black = 2131034145;
    public static final int line_color = 2131034222;
    public static final int main_text_color = 2131034541;
    public static final int purple_200 = 2131034707;
    public static final int purple_500 = 2131034708;
    public static final int purple_700 = 2131034709;
    public static final int server_g_color = 2131034717;
    public static final int server_r_color = 2131034718;
    public static final int server_y_color = 2131034719;
    public static final int teal_200 = 2131034726;
    public static final int teal_700 = 2131034727;
    public static final int white = 2131034733;

    private R$color() {
    }
}
