/*
 * Handles the splash screen's full-screen ad. On show and on click it reports the ad to the app's
 * event reporter and logs it with an elapsed time. On dismissal or a failed show it clears the
 * activity's interstitialAd and calls tryNavigateHome. It reads and writes the activity's
 * startTimeMillis and reads adRequestTime.
 */
package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.SplashActivity;
import com.dralatec.quicklinkvpn.models.AdModel;
import app.support.AnalyticsLogger;

// Records and logs the splash interstitial's events, then moves on from the splash screen.
public final class SplashAdCallback extends FullScreenContentCallback {
    public final SplashActivity activity;
    public final AdModel ad;
    public SplashAdCallback(SplashActivity activity, AdModel ad) { super(); this.activity = activity; this.ad = ad; }
    @Override
    public final void onAdClicked() { SplashActivity activity = this.activity; AdModel ad = this.ad; long elapsed = System.currentTimeMillis() - this.activity.startTimeMillis; activity.getClass(); App.instance.getEventReporter().reportAd(ad, 3); AnalyticsLogger.logAdClick(ad, elapsed); }
    @Override
    public final void onAdDismissedFullScreenContent() { SplashActivity activity = this.activity; activity.interstitialAd = null; activity.tryNavigateHome(); }
    /**
     * The failure is logged with the time since the ad request, together with the error's message.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) { SplashActivity activity = this.activity; activity.interstitialAd = null; AdModel ad = this.ad; long elapsed = System.currentTimeMillis() - this.activity.adRequestTime; String message = adError.getMessage(); activity.getClass(); AnalyticsLogger.logAdLoadFailed(ad, elapsed, message); this.activity.tryNavigateHome(); }
    /**
     * startTimeMillis is reset first so that a later click measures from this moment. Elapsed here
     * still counts from the ad request.
     */
    @Override
    public final void onAdShowedFullScreenContent() { this.activity.startTimeMillis = System.currentTimeMillis(); SplashActivity activity = this.activity; AdModel ad = this.ad; long elapsed = System.currentTimeMillis() - this.activity.adRequestTime; activity.getClass(); App.instance.getEventReporter().reportAd(ad, 2); AnalyticsLogger.logAdShowSuccess(ad, elapsed); }
}
