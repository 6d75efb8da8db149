// Stand-in for Google Mobile Ads: full-screen ad events, empty by default.
package com.google.android.gms.ads;

/**
 * The SDK's onAdImpression callback has no counterpart here.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
