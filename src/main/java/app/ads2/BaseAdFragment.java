/*
 * Base fragment for screens that show one native ad. It resolves an ad configuration for a
 * numbered slot, binds a loaded NativeAd into a NativeAdView, and forwards load, show and click
 * outcomes to the event reporter and analytics logger. Subclasses keep the loaded ad in currentAd,
 * which is destroyed with the fragment. They check canLoadAd before starting a load, and
 * populateNativeAdView reopens it once the shown ad may be replaced. Slot configurations come from
 * a map shared in the app state, then from decrypted remote config JSON, then from built-in ad
 * unit ids.
 */
package app.ads2;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.models.AdModel;
import com.dralatec.quicklinkvpn.models.AdvertiseData;
import com.dralatec.quicklinkvpn.utils.DecryptManager;
import app.support.AnalyticsLogger;

import java.util.ArrayList;
import java.util.Objects;

public class BaseAdFragment extends Fragment {
  //region 变量
  public Handler myHandler;
  /**
   * Starts false, so a subclass must open it before its first load; it is reopened when a
   * non-video ad has been bound or a video ad's playback ends.
   */
  public boolean canLoadAd = false;
  public NativeAd currentAd;
  public AdModel adModel; // 广告数据
  public long startLoadTime; // 开始加载时间
  public long startShowTime; // 开始显示时间
  //endregion

  public BaseAdFragment() {

  }

  /**
   * A layout of 0 binds the large layout's view ids; any other value binds the small layout's ids
   * and also fills the icon and star rating views.
   */
  public void populateNativeAdView(NativeAd ad, NativeAdView adView, int layout) {
    try {
      if (layout == 0) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setBodyView(adView.findViewById(R.id.ad_content));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
      } else {
        adView.setMediaView(adView.findViewById(R.id.small_ad_media));
        adView.setIconView(adView.findViewById(R.id.small_ad_icon));
        adView.setHeadlineView(adView.findViewById(R.id.small_ad_headline));
        adView.setStarRatingView(adView.findViewById(R.id.small_ad_stars));
        adView.setBodyView(adView.findViewById(R.id.small_ad_content));
        adView.setCallToActionView(adView.findViewById(R.id.small_ad_call_to_action));

        // Missing optional assets hide their view with GONE, so the layout reserves no empty space
        // for them.
        if (adView.getIconView() != null) {
          if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
          } else {
            adView.getIconView().setVisibility(View.VISIBLE);
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
          }
        }

        if (adView.getStarRatingView() != null) {
          if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
          } else {
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
          }
        }
      }

      if (adView.getMediaView() != null && ad.getMediaContent() != null) {
        adView.getMediaView().setMediaContent(ad.getMediaContent());
      }

      if (adView.getHeadlineView() != null) {
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
      }

      if (adView.getBodyView() != null) {
        if (ad.getBody() == null) {
          adView.getBodyView().setVisibility(View.GONE);
        } else {
          adView.getBodyView().setVisibility(View.VISIBLE);
          ((TextView) adView.getBodyView()).setText(ad.getBody());
        }
      }

      // Without a call to action the view keeps whatever visibility the layout gave it.
      if (ad.getCallToAction() != null && adView.getCallToActionView() != null) {
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
      }

      // This method tells the Google Mobile Ads SDK that you have finished populating your
      // native ad view with this native ad.
      adView.setNativeAd(ad);

      // If the ad has no media content, requireNonNull throws after setNativeAd has already run;
      // the catch below only prints it, and canLoadAd stays closed.
      VideoController vc = Objects.requireNonNull(ad.getMediaContent()).getVideoController();
      if (vc.hasVideoContent()) {
        // For video ads the load gate stays closed until playback ends, so a new load cannot
        // replace a video while it plays.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
          @Override
          public void onVideoEnd() {
            canLoadAd = true;
            super.onVideoEnd();
          }
        });
      } else {
        canLoadAd = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    try {
      // The ad's resources are released before the fragment itself is torn down by
      // super.onDestroy.
      if (currentAd != null) {
        currentAd.destroy();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    super.onDestroy();
  }

  @NonNull
  public AdModel getAdModel(int position) {
    // A cached entry is used only when it has a dataName1, which subclasses pass to
    // AdLoader.Builder as the ad unit id.
    AdModel ad = App.instance.getAppState().adModels.get(position);
    if (ad != null && ad.getDataName1() != null) {
      return ad;
    }

    FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    String json = mFirebaseRemoteConfig.getString("ad_json");
    json = DecryptManager.sanitizeAndDecrypt(json);
    AdvertiseData ads = JSON.parseObject(json, AdvertiseData.class);
    // Every entry up to the match is cached by getDataName3. Entries after the match wait for a
    // later call. An empty config falls through to the default below.
    for (AdModel ad1 : ads == null ? new ArrayList<AdModel>() : ads.getDataList()) {
      // Entries sharing a getDataName3 value overwrite each other, so the last one in the list
      // wins the cache slot.
      App.instance.getAppState().adModels.put(ad1.getDataName3(), ad1);
      if (ad1.getDataName3() == position) {
        return ad1;
      }
    }

    // Fallback when neither the cache nor remote config has the slot. Positions 2, 3 and 4 get an
    // ad unit id from string resources and dataName4 set to 2. Any other position, for example 1,
    // returns a model with only dataName3 = 1 and dataName2 "admob". The fallback is not cached,
    // so the next call reads remote config again.
    AdModel dm = new AdModel();
    switch (position) {
      case 4:
        dm.setDataName1(App.instance.getString(R.string.location_ad_unit_id));
        dm.setDataName4(2);
        break;
      case 3:
        dm.setDataName1(App.instance.getString(R.string.power_ad_unit_id));
        dm.setDataName4(2);
        break;
      case 2:
        dm.setDataName1(App.instance.getString(R.string.home_ad_unit_id));
        dm.setDataName4(2);
        break;
    }
    dm.setDataName3(position);
    dm.setDataName2("admob");

    return dm;
  }

  /**
   * 广告上报
   */
  public void adLoadSuccess(AdModel adModel, long duration) {
    // reportAd is called with 1 for load, 2 for show and 3 for click; failures go only to the
    // analytics logger.
    App.instance.getEventReporter().reportAd(adModel, 1);
    AnalyticsLogger.logAdLoadSuccess(adModel, duration);
  }

  public void adLoadFailed(AdModel adModel, long duration, String reason) {
    AnalyticsLogger.logAdLoadFailed(adModel, duration, reason);
  }

  public void adShowSuccess(AdModel adModel, long duration) {
    App.instance.getEventReporter().reportAd(adModel, 2);
    AnalyticsLogger.logAdShowSuccess(adModel, duration);
  }

  public void adShowFailed(AdModel adModel, long duration, String reason) {
    AnalyticsLogger.logAdShowFailed(adModel, duration, reason);
  }

  public void adClick(AdModel adModel, long duration) {
    App.instance.getEventReporter().reportAd(adModel, 3);
    AnalyticsLogger.logAdClick(adModel, duration);
  }
}
