/*
 * Handles full-screen events for an ad held by OpenAdManager, like the interstitial callback but
 * also resetting state to 0 on show, failure and dismissal. Each event is reported with a time
 * measured from loadStartTime or shownTime. Dismissal clears the ad and calls loadAd again.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.ad.OpenAdManager;
import com.dralatec.quicklinkvpn.models.AdModel;
import app.support.AnalyticsLogger;

public final class OpenAdContentCallback extends FullScreenContentCallback {

    public final OpenAdManager manager;

    public OpenAdContentCallback(OpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // State drops to idle as soon as the ad is on screen, not only once it closes.
        manager.state = 0;
        manager.isShowing = true;
        manager.shownTime = System.currentTimeMillis();
        AdModel adModel = manager.adModel;
        long duration = System.currentTimeMillis() - manager.loadStartTime;
        App.instance.getEventReporter().reportAd(adModel, 2);
        AnalyticsLogger.logAdShowSuccess(adModel, duration);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.state = 0;
        manager.isShowing = false;
        manager.interstitialAd = null;
        AdModel adModel = manager.adModel;
        long duration = System.currentTimeMillis() - manager.loadStartTime;
        String reason = adError.getMessage();
        AnalyticsLogger.logAdShowFailed(adModel, duration, reason);
    }

    @Override
    public void onAdClicked() {
        AdModel adModel = manager.adModel;
        long sessionDuration = System.currentTimeMillis() - manager.shownTime;
        App.instance.getEventReporter().reportAd(adModel, 3);
        AnalyticsLogger.logAdClick(adModel, sessionDuration);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // State and ad are cleared before loadAd runs, so that call sees an idle manager with no
        // ad.
        manager.state = 0;
        manager.isShowing = false;
        manager.interstitialAd = null;
        manager.loadAd();
    }
}
