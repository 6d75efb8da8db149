// Stand-in for Google Mobile Ads: an interstitial that loads when the ad unit id fills (see
// MobileAds.fills); show reports shown with a zero paid event, then dismissed. Main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;

public class InterstitialAd {
    private FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
    };
    private OnPaidEventListener paidEventListener;

    InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAds.post(() -> {
            if (MobileAds.fills(adUnitId)) {
                callback.onAdLoaded(new InterstitialAd());
            } else {
                callback.onAdFailedToLoad(new LoadAdError("No fill"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidEventListener = listener;
    }

    public void show(Activity activity) {
        // Nothing is drawn and the activity goes unused, and dismissal follows as a separate
        // main-thread message, whereas the SDK opens a full-screen ad that the user closes.
        MobileAds.post(() -> {
            contentCallback.onAdShowedFullScreenContent();
            if (paidEventListener != null) {
                paidEventListener.onPaidEvent(new AdValue(0, "USD", 0L));
            }
            MobileAds.post(contentCallback::onAdDismissedFullScreenContent);
        });
    }
}
