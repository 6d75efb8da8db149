/*
 * Shows native ads on VpnStatusFragment's status page and forwards their revenue. onNativeAdLoaded
 * first checks that the activity is still alive. It then inflates native_ad through homeActivity,
 * fills it with populateNativeAdView in mode 1, and puts it alone in the ad container. The
 * instance set as paid listener sends each AdValue, tagged with adModel.getDataName1, to App's
 * event reporter. All state sits on the fragment, so both instances see the same values.
 */
package app.ads2;

import android.annotation.SuppressLint;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;

import app.events.AppState;

/**
 * Serves as both the native-ad load callback and the paid-event callback for VpnStatusFragment;
 * each role gets its own instance.
 */
public final class StatusNativeAdListener implements NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {

    /**
     * The only field. currentAd, canLoadAd, binding and adModel are all read and written on it.
     */
    public final VpnStatusFragment controller;

    public StatusNativeAdListener(VpnStatusFragment controller) {
        this.controller = controller;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onNativeAdLoaded(final NativeAd ad) {
        try {
            // If the activity is no longer alive, the incoming ad is not shown. Both ads are
            // destroyed and canLoadAd is reopened so a later call can request again.
            if (!AppState.isActivityAlive(controller.getHomeActivity())) {
                if (controller.currentAd != null) {
                    controller.currentAd.destroy();
                }
                ad.destroy();
                controller.currentAd = null;
                controller.canLoadAd = true;
                return;
            }

            // The previous ad is destroyed before being replaced, so the fragment holds at most
            // one live ad.
            if (controller.currentAd != null) {
                controller.currentAd.destroy();
            }
            controller.currentAd = ad;

            // Inflating with a null root leaves the layout params unresolved, hence the lint
            // suppression.
            final NativeAdView view = (NativeAdView) controller.homeActivity.getLayoutInflater().inflate(R.layout.native_ad, null);

            controller.populateNativeAdView(ad, view, 1);
            // Clearing the container first means exactly one ad view is shown after each load.
            controller.binding.adContainer.removeAllViews();
            controller.binding.adContainer.addView(view);

            try {
                // A separate instance reports revenue. A failure here is swallowed so the ad stays
                // displayed.
                controller.currentAd.setOnPaidEventListener(new StatusNativeAdListener(controller));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // An exception after currentAd is assigned leaves the new ad held but possibly not
            // displayed.
            e.printStackTrace();
        }
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        try {
            // getValueMicros is in millionths of the currency, so 1500 means 0.0015 of
            // getCurrencyCode.
            App.instance.getEventReporter().sendPayload(adValue.getValueMicros(), controller.adModel.getDataName1(), adValue.getCurrencyCode(), adValue.getPrecisionType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
