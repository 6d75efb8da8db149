/*
 * Holds the img_rotate animation ID, for loading with AnimationUtils.loadAnimation.
 */
package com.dralatec.quicklinkvpn;

public final class R$anim {
    public static final int img_rotate = 2130771997;

    private R$anim() {
    }
}
