/*
 * Reacts to the full-screen lifecycle of a shown interstitial by updating the shared manager
 * fields and sending reports. Showing sets isShowing and stamps shownTime, which click reports
 * measure from. Failure or dismissal clears the ad and, when refreshHome is set, posts a
 * HomeActionTask to the activity's UI thread. Only dismissal calls manager.loadAd afterwards.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.models.AdModel;
import app.callbacks.HomeActionTask;
import app.support.AnalyticsLogger;

public final class InterstitialContentCallback extends FullScreenContentCallback {

    public final InterstitialAdManager manager;
    public final boolean refreshHome;
    public final HomeActivity activity;

    public InterstitialContentCallback(InterstitialAdManager manager, boolean refreshHome, HomeActivity activity) {
        this.manager = manager;
        this.refreshHome = refreshHome;
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        manager.isShowing = true;
        manager.shownTime = System.currentTimeMillis();
        AdModel adModel = manager.adModel;
        // Measured from loadStartTime, which loadAd sets, so it covers both loading and waiting to
        // be shown.
        long duration = System.currentTimeMillis() - manager.loadStartTime;
        App.instance.getEventReporter().reportAd(adModel, 2);
        AnalyticsLogger.logAdShowSuccess(adModel, duration);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.isShowing = false;
        // Dropping the ad means the guard at the start of loadAd no longer treats a loaded ad as
        // waiting.
        manager.interstitialAd = null;
        if (refreshHome) {
            activity.runOnUiThread(new HomeActionTask(activity, 0));
        }
        AdModel adModel = manager.adModel;
        long duration = System.currentTimeMillis() - manager.loadStartTime;
        String reason = adError.getMessage();
        AnalyticsLogger.logAdShowFailed(adModel, duration, reason);
    }

    @Override
    public void onAdClicked() {
        AdModel adModel = manager.adModel;
        // Click timing starts at shownTime, not at the load start used by the other events.
        long sessionDuration = System.currentTimeMillis() - manager.shownTime;
        App.instance.getEventReporter().reportAd(adModel, 3);
        AnalyticsLogger.logAdClick(adModel, sessionDuration);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.isShowing = false;
        manager.interstitialAd = null;
        if (refreshHome) {
            activity.runOnUiThread(new HomeActionTask(activity, 0));
        }
        manager.loadAd();
    }
}
