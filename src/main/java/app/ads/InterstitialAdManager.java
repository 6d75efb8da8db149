package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.models.AdModel;
import com.dralatec.quicklinkvpn.models.AdvertiseData;
import com.dralatec.quicklinkvpn.utils.DecryptManager;

import java.util.ArrayList;

public final class InterstitialAdManager extends InterstitialAdState {

    public InterstitialAdManager(App context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The cached entry under key 1 wins if its name is non-empty. Otherwise remote config is
     * parsed, and a built-in default is returned when no entry has key 1 (or the config is empty).
     */
    public AdModel loadAdModel() {
        AdModel cachedAd = App.instance.getAppState().adModels.get(1);
        if (cachedAd != null) {
            if (cachedAd.getDataName1() != null && cachedAd.getDataName1().length() > 0) {
                return cachedAd;
            }
        }
        String rawAdData = DecryptManager.sanitizeAndDecrypt(FirebaseRemoteConfig.getInstance().getString("ad_json"));
        AdvertiseData advertiseData = JSON.parseObject(rawAdData, AdvertiseData.class);
        // Entries are cached by getDataName3 up to the first one with value 1. Entries after it
        // are not cached.
        for (AdModel ad : advertiseData == null ? new ArrayList<AdModel>() : advertiseData.getDataList()) {
            App.instance.getAppState().adModels.put(ad.getDataName3(), ad);
            if (ad.getDataName3() == 1) {
                return ad;
            }
        }
        AdModel defaultAd = new AdModel();
        defaultAd.setDataName1(App.instance.getString(R.string.pags_interstitial));
        defaultAd.setDataName3(1);
        defaultAd.setDataName4(2);
        defaultAd.setDataName2("admob");
        return defaultAd;
    }

    public void loadAd() {
        try {
            // Nothing to do while a loaded ad is waiting to be shown
            if (!(interstitialAd == null || isShowing)) {
                return;
            }
            // Only an idle manager starts a load; a loading or loaded manager returns early.
            if (state != 0) {
                return;
            }
            state = 1;
            adModel = loadAdModel();
            isShowing = false;
            loadStartTime = System.currentTimeMillis();
            // The load is posted to the main-looper handler, not run on the caller's thread.
            handler.post(new androidx.activity.qer_2(this, 11));
        } catch (Exception e) {
            e.printStackTrace();
            // Back to idle, so a later loadAd can start again.
            state = 0;
        }
    }
}
