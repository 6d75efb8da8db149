/*
 * Pairs attribute arrays for obtainStyledAttributes with index constants; index 0 reads each
 * array's only entry.
 */
package com.dralatec.quicklinkvpn;

public final class R$styleable {
    public static final int AlignTextView_alignOnlyOneLine = 0;
    public static final int[] AlignTextView = {2130903089};
    public static final int LoadingView_loading_renderer = 0;
    public static final int[] LoadingView = {2130903693};

    private R$styleable() {
    }
}
