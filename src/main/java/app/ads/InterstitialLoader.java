/*
 * Receives the result of a load started by InterstitialAdManager and writes it into the manager's
 * shared fields, logging the time since loadStartTime.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.models.AdModel;
import app.support.AnalyticsLogger;

public final class InterstitialLoader extends InterstitialAdLoadCallback {

    public final InterstitialAdManager manager;

    public InterstitialLoader(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        manager.interstitialAd = loadedAd;
        // State 2 with a non-null ad makes loadAd return early until the ad is shown or cleared.
        manager.state = 2;
        AdModel adModel = manager.adModel;
        long duration = System.currentTimeMillis() - manager.loadStartTime;
        App.instance.getEventReporter().reportAd(adModel, 1);
        AnalyticsLogger.logAdLoadSuccess(adModel, duration);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Back to idle so the state check in loadAd lets a later call start again; failures are
        // logged but not sent to reportAd.
        manager.state = 0;
        manager.interstitialAd = null;
        AdModel adModel = manager.adModel;
        long duration = System.currentTimeMillis() - manager.loadStartTime;
        String reason = adError.getMessage();
        AnalyticsLogger.logAdLoadFailed(adModel, duration, reason);
    }
}
