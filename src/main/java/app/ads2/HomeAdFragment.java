/*
 * Builds the home screen and loads one native ad into it. onCreateView inflates the binding, wires
 * seven views to MenuClickListener with indices 0 to 6, and starts the first load. onResume tries
 * again. The inherited canLoadAd flag lets only one request run: loadAd2 clears it before
 * requesting, and only an ad close or a load failure sets it again. Each callback reports elapsed
 * milliseconds since startLoadTime to the base class helpers.
 */
package app.ads2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.dralatec.quicklinkvpn.activities.HomeActivity;

import app.bindings.HomeFragmentBinding;

@SuppressWarnings("WeakerAccess")
public class HomeAdFragment extends BaseAdFragment {

    /**
     * Filled on first use from HomeActivity.instance.
     */
    public HomeActivity homeActivity;
    public HomeFragmentBinding binding;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomeFragmentBinding.inflate(inflater, container, false);

        context = getContext();

        binding.menuLayout1.setOnClickListener(new MenuClickListener(this, 0));
        binding.menuLayout2.setOnClickListener(new MenuClickListener(this, 1));
        binding.menuLayout3.setOnClickListener(new MenuClickListener(this, 2));
        binding.menuLayout4.setOnClickListener(new MenuClickListener(this, 3));
        binding.menuIcon.setOnClickListener(new MenuClickListener(this, 4));
        binding.menuLayout5.setOnClickListener(new MenuClickListener(this, 5));
        binding.menuLayout6.setOnClickListener(new MenuClickListener(this, 6));

        // The flag is set so that this first load proceeds even when the view is recreated while
        // an earlier request left it false.
        canLoadAd = true;
        loadAd2();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Right after onCreateView the flag is still false, so this returns early unless the
            // first request has already failed or closed.
            loadAd2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HomeActivity getHomeActivity() {
        // If HomeActivity.instance is still null, the field stays null and the lookup repeats on
        // the next call.
        if (homeActivity == null) {
            homeActivity = HomeActivity.instance;
        }
        return homeActivity;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void loadAd2() {
        try {
            if (!canLoadAd) return;
            // The flag is cleared before the request is built; an exception after this point
            // leaves it false until onCreateView runs again.
            canLoadAd = false;
            // The model comes from the base class with key 4, and its getDataName1 value is passed
            // to AdLoader.Builder as the ad unit id.
            adModel = getAdModel(4);

            // Reset for each request, so every callback below measures from this load.
            startLoadTime = System.currentTimeMillis();

            AdLoader.Builder builder = new AdLoader.Builder(getHomeActivity(), adModel.getDataName1());

            builder.forNativeAd(new NativeAdListener(this));

            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad allows a new load, destroys the current ad and immediately
                    // requests the next one.
                    canLoadAd = true;
                    if (currentAd != null) {
                        currentAd.destroy();
                    }
                    loadAd2();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError e) {
                    // A failure allows loading again but does not retry; the next attempt comes
                    // from onResume.
                    canLoadAd = true;
                    adLoadFailed(adModel, System.currentTimeMillis() - startLoadTime, e.getMessage());
                }

                @Override
                public void onAdImpression() {
                    // startShowTime is recorded, but the reported duration still runs from the
                    // start of the load.
                    startShowTime = System.currentTimeMillis();
                    adShowSuccess(adModel, System.currentTimeMillis() - startLoadTime);
                }

                @Override
                public void onAdClicked() {
                    adClick(adModel, System.currentTimeMillis() - startLoadTime);
                }

                @Override
                public void onAdLoaded() {
                    adLoadSuccess(adModel, System.currentTimeMillis() - startLoadTime);
                }

            }).build();

            // The load is asynchronous; the listener callbacks arrive later.
            adLoader.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
