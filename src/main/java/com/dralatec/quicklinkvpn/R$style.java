/*
 * Holds style IDs for themes or dialog constructors such as new Dialog(context,
 * R$style.dialog_style).
 */
package com.dralatec.quicklinkvpn;

public final class R$style {
    public static final int Theme_Ssp014 = 2131755662;
    public static final int dialog_style = 2131756115;

    private R$style() {
    }
}
