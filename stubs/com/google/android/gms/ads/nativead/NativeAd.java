// Stand-in for Google Mobile Ads: a native ad with plain placeholder assets. Its impression (with a
// zero paid event) and clicks are reported to the AdListener of the request that loaded it.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;

public class NativeAd {
    private final AdListener adListener;
    private final MediaContent mediaContent;
    private final Image icon;
    private OnPaidEventListener paidEventListener;
    private boolean destroyed;
    private boolean impressionRecorded;

    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
        VideoController videoController = new VideoController();
        mediaContent = () -> videoController;
        icon = new Image(new ColorDrawable(Color.GRAY));
    }

    /**
     * This and the other assets are fixed, where the SDK returns what was served, with optional
     * assets such as the icon or star rating null when absent.
     */
    public String getHeadline() {
        return "Ad headline";
    }

    public String getBody() {
        return "Ad body text";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Double getStarRating() {
        return 4.0;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidEventListener = listener;
    }

    public void destroy() {
        // Only a flag is set, which silences later impressions and clicks; the SDK also releases
        // the ad's resources.
        destroyed = true;
    }

    /** The first time the ad is put in a view: impression, then its (zero) value. */
    void recordImpression() {
        MobileAds.post(() -> {
            if (destroyed || impressionRecorded) {
                return;
            }
            impressionRecorded = true;
            adListener.onAdImpression();
            if (paidEventListener != null) {
                paidEventListener.onPaidEvent(new AdValue(0, "USD", 0L));
            }
        });
    }

    /** A tap on an asset: clicked, then the (empty) landing overlay opens and closes. */
    void performClick() {
        if (destroyed) {
            return;
        }
        adListener.onAdClicked();
        adListener.onAdOpened();
        MobileAds.post(adListener::onAdClosed);
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
