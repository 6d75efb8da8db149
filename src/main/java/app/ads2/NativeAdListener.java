/*
 * Receives a native ad loaded for a HomeAdFragment and the paid events of that ad. On load it
 * replaces the host's currentAd, destroying the previous one, inflates an ad view, binds it
 * through populateNativeAdView and places it as the only child of the host's ad container. A new
 * instance of this class is then registered as the ad's paid-event listener. Each paid event sends
 * the value, currency, precision and the host's ad unit id to the event reporter.
 */
package app.ads2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;
import app.events.EventReporter;
import app.events.AppState;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {
  public final HomeAdFragment host;

  public NativeAdListener(HomeAdFragment host) {
    this.host = host;
  }

  @Override
  public final void onNativeAdLoaded(NativeAd currentAd) {
    try {
      // The new ad is not shown when the host activity is no longer valid. Both ads are
      // destroyed and canLoadAd reset, so a later load can start.
      if (!AppState.isActivityAlive(host.getHomeActivity())) {
        NativeAd oldAd = host.currentAd;
        if (oldAd != null) {
          oldAd.destroy();
        }
        currentAd.destroy();
        host.currentAd = null;
        host.canLoadAd = true;
      } else {
        NativeAd oldAd = host.currentAd;
        if (oldAd != null) {
          oldAd.destroy();
        }
        host.currentAd = currentAd;
        // Inflated without a parent, so the view gets its layout parameters only when it is added
        // to the container below.
        NativeAdView adView = (NativeAdView) host.homeActivity.getLayoutInflater().inflate(R.layout.small_native_layout, null);
        host.populateNativeAdView(currentAd, adView, 0);
        // Clearing first keeps exactly one ad view in the container across reloads.
        host.binding.adContainer.removeAllViews();
        host.binding.adContainer.addView(adView);
        try {
          host.currentAd.setOnPaidEventListener(new NativeAdListener(host));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onPaidEvent(AdValue value) {
    try {
      EventReporter adManager = App.instance.getEventReporter();
      // The ad unit id is read from the host at payment time, so it is that of whatever ad model
      // the host holds then.
      String adId = host.adModel.getDataName1();
      int precisionType = value.getPrecisionType();
      // The value is passed in micros as the SDK reports it, with no conversion.
      adManager.sendPayload(value.getValueMicros(), adId, value.getCurrencyCode(), precisionType);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
