/*
 * Handles interstitial ad load results for the splash screen and records each outcome on the
 * SplashActivity. A failed load is retried through an ActionTask posted one second later until
 * retryCount reaches 2; after that the request is marked failed and the failure is logged. A
 * successful load stores the ad, attaches callbacks and shows it if the activity is still alive,
 * then reports and logs success.
 */
package app.callbacks;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.SplashActivity;
import com.dralatec.quicklinkvpn.models.AdModel;

public final class SplashAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final SplashActivity activity;
    private final AdModel model;

    public SplashAdLoadCallback(SplashActivity activity, AdModel model) {
        super();
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        // Each retry sets adRequestState to 0 and adds one to retryCount; once it reaches 2 the
        // failure branch runs instead.
        if (activity.retryCount < 2) {
            activity.adRequestState = 0;
            activity.retryCount++;
            activity.handler2.postDelayed(
                    new app.task.ActionTask(
                            this,
                            model,
                            7),
                    1000L);
        } else {
            // Logs the time since adRequestTime along with the error message.
            activity.adRequestState = 3;
            app.support.AnalyticsLogger.logAdLoadFailed(
                    model,
                    System.currentTimeMillis() - activity.adRequestTime,
                    error.getMessage());
        }
    }

    @Override
    public final void onAdLoaded(final com.google.android.gms.ads.interstitial.InterstitialAd ad) {
        activity.interstitialAd = ad;
        activity.adRequestState = 2;
        AdModel adModel = model;
        try {
            // If attaching the content callback or showing throws, the splash moves on through
            // tryNavigateHome. A failure only in the paid-event listener is logged and the ad is
            // still shown.
            ad.setFullScreenContentCallback(new SplashAdCallback(activity, adModel));
            try {
                activity.interstitialAd.setOnPaidEventListener(
                        new app.input.CallbackDispatcher(
                                adModel,
                                12));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The ad is shown only while activity2 is alive; otherwise it stays stored in
            // interstitialAd.
            if (app.events.AppState.isActivityAlive(activity.activity2)) {
                activity.interstitialAd.show(activity.activity2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.tryNavigateHome();
        }
        // These lines follow the catch, so success is reported and logged even when showing the ad
        // failed.
        long elapsed = System.currentTimeMillis() - activity.adRequestTime;
        App.instance.getEventReporter().reportAd(model, 1);
        app.support.AnalyticsLogger.logAdLoadSuccess(model, elapsed);
    }
}
