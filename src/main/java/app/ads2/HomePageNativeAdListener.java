/*
 * Takes HomeFragment's loaded native ads and shows them in the fragment's ad container, keeping at
 * most one live ad in controller.currentAd. On each load it either discards everything, when the
 * activity is gone, or destroys the old ad, adopts the new one and swaps the rendered view. The
 * instance set as paid listener forwards each AdValue, tagged with adModel.getDataName1, to the
 * app's event reporter.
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
 * Same flow as StatusNativeAdListener but for HomeFragment, using layout native_ad3 and populate
 * mode 0.
 */
public final class HomePageNativeAdListener implements NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {

    /**
     * All state lives on this fragment, which is shared by every instance made for it.
     */
    public final HomeFragment controller;

    public HomePageNativeAdListener(HomeFragment controller) {
        this.controller = controller;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onNativeAdLoaded(final NativeAd ad) {
        try {
            // If the activity is gone, both ads are destroyed and loading reopened; the incoming
            // ad is not displayed.
            if (!AppState.isActivityAlive(controller.getHomeActivity())) {
                if (controller.currentAd != null) {
                    controller.currentAd.destroy();
                }
                ad.destroy();
                controller.currentAd = null;
                controller.canLoadAd = true;
                return;
            }

            // Destroying the old ad before replacing the reference leaves only one ad alive.
            if (controller.currentAd != null) {
                controller.currentAd.destroy();
            }
            controller.currentAd = ad;
            // Inflates through controller.activity, although the liveness check above used
            // getHomeActivity().
            NativeAdView view = (NativeAdView) controller.activity.getLayoutInflater().inflate(R.layout.small_native_layout, null);
            // The home page passes mode 0 here, while the status page passes 1.
            controller.populateNativeAdView(ad, view, 0);
            // Clearing first means repeated loads replace the shown ad instead of stacking views.
            controller.binding.adContainer.removeAllViews();
            controller.binding.adContainer.addView(view);

            try {
                // A fresh instance handles revenue. If attaching it fails, the ad is still shown.
                controller.currentAd.setOnPaidEventListener(new HomePageNativeAdListener(controller));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        try {
            // Micros are millionths of the currency, e.g. 250000 is 0.25.
            App.instance.getEventReporter().sendPayload(adValue.getValueMicros(), controller.adModel.getDataName1(), adValue.getCurrencyCode(), adValue.getPrecisionType());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
