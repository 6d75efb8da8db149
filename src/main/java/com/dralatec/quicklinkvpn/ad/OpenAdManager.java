/*
 * Shows one full-screen interstitial ad on the current activity, or loads one when none is ready.
 * The constructor registers for activity callbacks so the latest started or resumed activity is
 * tracked in activity, and onStart uses it as the host. loadAd uses the inherited state field (0
 * idle, 1 loading) so only one load runs at a time. It picks the ad entry through getAdModel and
 * passes the rest of the load to a task posted on the main-thread handler. getAdModel tries the
 * app's model map first, then remote config, then a fixed default.
 */
package com.dralatec.quicklinkvpn.ad;

import app.ads.InterstitialAdState;
import app.ads.OpenAdContentCallback;
import app.events.AppState;
import app.input.CallbackDispatcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.qer_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.qty_2;
import androidx.lifecycle.qzx_2;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.models.AdModel;
import com.dralatec.quicklinkvpn.models.AdvertiseData;
import com.dralatec.quicklinkvpn.utils.DecryptManager;

import java.util.ArrayList;

public class OpenAdManager extends InterstitialAdState implements Application.ActivityLifecycleCallbacks, qty_2 {
    /**
     * The latest started or resumed activity, which onStart uses as the host. It is set to null
     * whenever any activity is destroyed.
     */
    public Activity activity;


    public OpenAdManager(@NonNull App app) {
        // The handler is bound to the main looper, so the task that loadAd posts runs on the UI
        // thread whichever thread calls loadAd.
        handler =new Handler(Looper.getMainLooper());
        context = app.getApplicationContext();
        app.registerActivityLifecycleCallbacks(this);
        qzx_2.qsd.qop.qwe(this);
    }

    @Override
    public final void onStart() {
        try {
            InterstitialAd interstitialAd = this.interstitialAd;
            // With no ad loaded, or with the isShowing flag set, nothing can be shown now, so a
            // load is requested instead. loadAd returns early if a load is already running.
            if (interstitialAd == null || isShowing) {
                loadAd();
                return;
            }
            interstitialAd.setFullScreenContentCallback(new OpenAdContentCallback(this));

            // Wrapped on its own so that a failure while attaching the paid-event listener does
            // not stop the ad from being shown.
            try {
                this.interstitialAd.setOnPaidEventListener(new CallbackDispatcher(this,14));
            }catch (Exception e){
                e.printStackTrace();
            }

            boolean isAlive = AppState.isActivityAlive(activity);

            // If the tracked activity is gone, show is skipped and state goes back to 0, so later
            // loads are not blocked.
            if (isAlive) {
                this.interstitialAd.show(activity);
            } else {
                state = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            state = 0;
        }
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the reference whichever activity is destroyed; the next started or resumed
        // activity sets it again.
        this.activity =null;
    }

    @Override
    public final void qer() {

    }


    @Override
    public final void onResume() {

    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onStop() {

    }


    /**
     * Returns the entry keyed 0. The prefs cache is used when that entry has a non-empty
     * dataName1. Otherwise the decrypted remote config is used, and failing that (or when it is
     * empty) a built-in default.
     */
    public final AdModel getAdModel(){
        // Entry 0 of the app-wide model map acts as the cache. It counts only when dataName1 is
        // non-empty, so an entry with a null or empty dataName1 sends the lookup to remote config.
        AdModel itemModel = App.instance.getAppState().adModels.get(0);
        boolean cacheValid = itemModel != null && itemModel.getDataName1() != null && itemModel.getDataName1().length() > 0;

        if (cacheValid){
            return itemModel;
        }

        // Ad configuration is stored encrypted in remote config
        AdvertiseData advertiseData = JSON.parseObject(DecryptManager.sanitizeAndDecrypt(FirebaseRemoteConfig.getInstance()
                .getString("ad_json")), AdvertiseData.class);

        // Each parsed model is stored under its dataName3 before the key is checked, and the loop
        // returns on the first entry keyed 0, so later entries are not stored on this pass.
        // Example: a list keyed 3, 0, 5 stores 3 and 0 and returns the 0 entry.
        for (AdModel adModel : advertiseData == null ? new ArrayList<AdModel>() : advertiseData.getDataList()) {
            App.instance.getAppState().adModels.put(adModel.getDataName3(), adModel);
            if (adModel.getDataName3() ==0){
                return adModel;
            }
        }

        // No entry keyed 0 was found. A default built from a string resource is returned without
        // being put in the map, so the next call parses remote config again.
        itemModel = new AdModel();
        itemModel.setDataName1(App.instance.getString(2131689708));
        itemModel.setDataName3(0);
        itemModel.setDataName4(2);
        itemModel.setDataName2("admob");

        return itemModel;
    }


    public final void loadAd(){
        try {
            // A new load starts only when nothing is loaded or the ad is marked as showing, and
            // only from state 0.
            if (interstitialAd == null || isShowing) {
                if (state != 0) {
                    return;
                }
                // Set before the posted task runs, so calls that arrive in the meantime return at
                // the state check above.
                state = 1;
                adModel = getAdModel();
                isShowing =false;
                // The time is taken when the load is queued, not when the posted task starts.
                loadStartTime =System.currentTimeMillis();
                handler.post(new qer_2(this,12));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Back to idle, so a later loadAd can start again.
            state = 0;
        }
    }

}
