/*
 * Receives the load result for an ad requested by OpenAdManager. Success stores the InterstitialAd
 * with state 2; failure drops back to idle with no ad. Both log the time since loadStartTime.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.ad.OpenAdManager;
import com.dralatec.quicklinkvpn.models.AdModel;
import app.support.AnalyticsLogger;

public final class OpenAdLoader extends InterstitialAdLoadCallback {

    public final OpenAdManager manager;

    public OpenAdLoader(OpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        manager.state = 2;
        // The ad is stored after the state is set; success also sends reportAd code 1, the same
        // code InterstitialLoader sends after a load.
        manager.interstitialAd = loadedAd;
        AdModel adModel = manager.adModel;
        long duration = System.currentTimeMillis() - manager.loadStartTime;
        App.instance.getEventReporter().reportAd(adModel, 1);
        AnalyticsLogger.logAdLoadSuccess(adModel, duration);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Back to idle with no ad so a later load can retry. Load failures are logged but not
        // passed to reportAd.
        manager.state = 0;
        manager.interstitialAd = null;
        AdModel adModel = manager.adModel;
        // Measured from loadStartTime, so it spans the whole failed attempt.
        long duration = System.currentTimeMillis() - manager.loadStartTime;
        String reason = adError.getMessage();
        AnalyticsLogger.logAdLoadFailed(adModel, duration, reason);
    }
}
