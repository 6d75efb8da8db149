// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): no network; a request fills
// when its ad unit id is not empty, unless a test sets noFill. Callbacks run on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Set by a test to make every request fail with "No fill". */
    public static boolean noFill;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes without setting anything up, and the status has no adapter map, unlike the
        // SDK.
        post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    public static boolean fills(String adUnitId) {
        return !noFill && adUnitId != null && !adUnitId.isEmpty();
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
