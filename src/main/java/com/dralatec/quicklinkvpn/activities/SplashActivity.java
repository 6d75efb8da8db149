/*
 * Shows the startup screen and drives the app's startup. On the first resume it posts a
 * SplashStartupTask, and the rest of the flow runs through tasks and listeners that call back into
 * this activity's public methods. checkRegionAndFetchConfig checks the network and the region,
 * then either runs a task directly or fetches Firebase Remote Config. The config strings are
 * decrypted with DecryptManager, parsed by fastjson and stored on the App's app state. Ad loading
 * is gated by adRequestState, and navigation to HomeActivity waits on canNavigate. onDestroy
 * cancels the timers, clears the handler and dismisses the dialog.
 */
package com.dralatec.quicklinkvpn.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.qer_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.qui_2;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.models.AdModel;
import com.dralatec.quicklinkvpn.models.AdvertiseData;
import com.dralatec.quicklinkvpn.models.GlobalModel;
import com.dralatec.quicklinkvpn.models.GlobalParam;
import com.dralatec.quicklinkvpn.models.ServerModel;
import com.dralatec.quicklinkvpn.models.ServerParam;
import com.dralatec.quicklinkvpn.utils.DecryptManager;
import com.dralatec.quicklinkvpn.views.MessageDialog;

import ui.ViewFinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

import binding.ScreenBinding;

import app.input.CallbackDispatcher;

import androidx.core.os.ConfigurationCompat;

import app.task.ActionTask;

import app.callbacks.SplashTimeoutTimer;
import app.callbacks.SplashStartupTask;
import app.callbacks.SplashTimer;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {
    public ScreenBinding binding;
    /**
     * Main-looper handler created in onResume on the first launch. loadInterstitialAd, loadAd and
     * tryNavigateHome post to it, so they rely on onResume having run. onDestroy clears its queue
     * and nulls it.
     */
    public Handler handler2;
    public InterstitialAd interstitialAd;
    /**
     * tryNavigateHome opens HomeActivity only while this is true; otherwise it posts the mode 5
     * task instead.
     */
    public boolean canNavigate = false;
    public SplashTimer countDownTimer;
    /**
     * Taken from param1 of the global config, or set to DEFAULT_AD_TIMEOUT_MS when that config is
     * missing or when loadAd finds it still 0.
     */
    public long timeoutMillis = 0;
    /**
     * Static, so it outlives a finished SplashActivity; startup is scheduled only on the first
     * resume in the process, and again for a splash recreated by a configuration change.
     */
    public static boolean isFirstLaunch = true;
    public SplashTimeoutTimer fetchTimer;
    public long adRequestTime = 0;
    /**
     * Self reference set in onCreate and used as the Context for strings and the HomeActivity
     * intent.
     */
    public SplashActivity activity2;
    public MessageDialog messageDialog;
    private static final long DEFAULT_AD_TIMEOUT_MS = 15000;
    private static final long FETCH_TIMEOUT_MS = 15000;
    private static final long RETRY_DELAY_MS = 3000;
    private static final int INITIAL_LOAD_DELAY = 100;
    public long startTimeMillis = 0;
    /**
     * Holds 0 while no interstitial has been requested and AD_STATE_LOADING once one has. Any
     * non-zero value makes loadInterstitialAd return early.
     */
    public int adRequestState = 0;
    private static final int AD_STATE_LOADING = 1;
    public int retryCount = 0;
    public boolean skipAds = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131427448, null, false);
        // id always holds the view being looked up, so the exception names the first missing view.
        // If the first text view is absent, id is 2131231290 when the throw runs.
        int id = 2131231289;
        LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findById(2131231289, view);
        if (animationView != null) {
            id = 2131231290;
            TextView textView = (TextView) ViewFinder.findById(2131231290, view);
            if (textView != null) {
                id = 2131231291;
                ImageView imageView = (ImageView) ViewFinder.findById(2131231291, view);
                if (imageView != null) {
                    id = 2131231292;
                    TextView textView2 = (TextView) ViewFinder.findById(2131231292, view);
                    if (textView2 != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        binding = new ScreenBinding(root, animationView, textView, imageView, textView2, 3);
                        setContentView(root);
                        // Both self references are set, because fetchRemoteAdModel reads the
                        // inherited activity field while other methods read activity2.
                        activity2 = this;
                        activity = this;
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null. The constructed binding and the
        // content view are never set in that case.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        try {
            if (messageDialog != null) {
                messageDialog.dismiss();
            }

            if (interstitialAd != null) {
                interstitialAd = null;
            }

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            if (fetchTimer != null) {
                fetchTimer.cancel();
            }

            if (handler2 != null) {
                // Drops any startup or ad tasks still queued, so none of them run against the
                // destroyed activity.
                handler2.removeCallbacksAndMessages(null);
                handler2 = null;
            }
            // A splash recreated for a configuration change (a rotation) starts up again: the
            // steps and listeners dropped with this one would never reach it.
            if (isChangingConfigurations()) {
                isFirstLaunch = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (isFirstLaunch) {
                // The flag is cleared before posting, so later resumes, such as returning from
                // HomeActivity, do not schedule startup again.
                isFirstLaunch = false;
                handler2 = new Handler(Looper.getMainLooper());
                handler2.postDelayed(new SplashStartupTask(this, 0), INITIAL_LOAD_DELAY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Static; an empty or null string leaves the map untouched. Each AdModel is stored under its
     * getDataName3 key, so a duplicate key keeps the last model. On a parse failure, models stored
     * before it remain.
     */
    public static void parseAdData(String config) {
        try {
            if (config == null || config.length() == 0) {
                return;
            }
            AdvertiseData advertiseData = JSON.parseObject(DecryptManager.sanitizeAndDecrypt(config), AdvertiseData.class);
            for (AdModel adModel : advertiseData.getDataList()) {
                App.instance.getAppState().adModels.put(adModel.getDataName3(), adModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void parseGlobalConfig(String config) {
        try {
            // The literal string "null" also counts as missing. Defaults of 15000, 3000 and 15000
            // ms are applied, and the mode 4 task is not started on this path.
            if (config == null || config.length() == 0 || config.equals("null")) {
                timeoutMillis = DEFAULT_AD_TIMEOUT_MS;
                App.instance.getAppState().globalParam = new GlobalParam(DEFAULT_AD_TIMEOUT_MS, RETRY_DELAY_MS, FETCH_TIMEOUT_MS, false, true);
                return;
            }

            String decrypted = DecryptManager.sanitizeAndDecrypt(config);
            GlobalModel objGlobal = JSON.parseObject(decrypted, GlobalModel.class);
            // Any exception from the parse or from a null param list skips both the timeout update
            // and the mode 4 thread.
            App.instance.getAppState().globalParam = objGlobal.getParamList();
            timeoutMillis = objGlobal.getParamList().getParam1();
            // Runs the mode 4 task on a new background thread, not on handler2.
            new Thread(new SplashStartupTask(this, 4)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    public final void loadInterstitialAd(AdModel adModel) {
        try {
            // A second call while a request is pending returns here, so only one request starts
            // per activity.
            if (adRequestState != 0) {
                return;
            }
            adRequestState = AD_STATE_LOADING;
            // Records the request start, available for later timeout checks against timeoutMillis.
            adRequestTime = System.currentTimeMillis();
            AdRequest request = new AdRequest.Builder().build();
            handler2.post(new qui_2(this, adModel, request, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void loadAd() {
        try {
            // Key 0 is the same key fetchRemoteAdModel searches for. An entry without getDataName1
            // is treated as absent.
            AdModel adModel = App.instance.getAppState().adModels.get(0);
            if (adModel == null || adModel.getDataName1() == null) {
                adModel = fetchRemoteAdModel();
            }

            if (timeoutMillis == 0) {
                timeoutMillis = DEFAULT_AD_TIMEOUT_MS;
            }

            // Queued ahead of the qui_2 post made by loadInterstitialAd on the same handler, so it
            // runs first on the main thread.
            handler2.post(new SplashStartupTask(this, 1));
            loadInterstitialAd(adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "ad_json", decrypts and parses it, and stores each model until the first one keyed 0,
     * which it returns. Models after that one are not stored. If parsing fails or no model has key
     * 0, it builds a fallback: the open_ad string, key 0, dataName4 2 and "admob".
     */
    public final AdModel fetchRemoteAdModel() {
        try {
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            String adJson = firebaseRemoteConfig.getString("ad_json");
            String decJson = DecryptManager.sanitizeAndDecrypt(adJson);
            AdvertiseData advertiseData = JSON.parseObject(decJson, AdvertiseData.class);
            for (AdModel model : advertiseData.getDataList()) {
                App.instance.getAppState().adModels.put(model.getDataName3(), model);
                if (model.getDataName3() == 0) {
                    return model;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback to default model
        AdModel adModel = new AdModel();
        adModel.setDataName1(activity.getString(R.string.open_ad));
        adModel.setDataName3(0);
        adModel.setDataName4(2);
        adModel.setDataName2("admob");
        return adModel;
    }

    /**
     * Returns true only after starting the worker threads. Empty or "null" input, an empty server
     * list, or any exception shows get_data_error and returns false.
     */
    public final boolean parseServerConfig(String config) {
        try {
            if (config == null || config.length() == 0 || config.equals("null")) {
                showError(activity2.getString(R.string.get_data_error));
                return false;
            }
            String decJson = DecryptManager.sanitizeAndDecrypt(config);
            ServerModel serverModel = JSON.parseObject(decJson, ServerModel.class);
            ArrayList<ServerParam> serverParams = serverModel.getNameSet();
            if (serverParams == null || serverParams.size() <= 0) {
                showError(activity2.getString(R.string.get_data_error));
                return false;
            }
            // A set removes duplicate names: params named "a", "a" and "" yield {"a"}, so
            // ActionTask receives one entry.
            HashSet<String> processedData = new HashSet<>();
            for (ServerParam param : serverParams) {
                if (param.getName5() != null && param.getName5().length() > 0) processedData.add(param.getName5());
            }
            if (processedData.size() > 0) {
                new Thread(new ActionTask(this, processedData, 6)).start();
            }
            // qer_2 always receives the full list, including params whose getName5 is empty.
            new Thread(new qer_2(serverParams, 10)).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            showError(activity2.getString(R.string.get_data_error));
            return false;
        }
    }

    public final void tryNavigateHome() {
        if (canNavigate) {
            openHomeActivity();
        } else {
            handler2.post(new SplashStartupTask(this, 5));
        }
    }

    public final void openHomeActivity() {
        try {
            startActivity(new Intent(activity2, HomeActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a network connection, only the no_net_connection error is shown and no fetch
     * happens.
     */
    public final void checkRegionAndFetchConfig() {
        if (App.instance.getAppState().isNetworkConnected()) {
            TelephonyManager telephonyManager = (TelephonyManager) App.instance.getAppState().app.getSystemService(Context.TELEPHONY_SERVICE);
            boolean isCN = false;
            try {
                // CN is detected from the SIM country, the operator code or the system locale
                if (telephonyManager.getSimCountryIso() != null && telephonyManager.getSimCountryIso().contains("CN")) {
                    isCN = true;
                } else if (Objects.requireNonNull(telephonyManager.getSimCountryIso()).contains("cn") || (telephonyManager.getSimOperator() != null && telephonyManager.getSimOperator().contains("460"))) {
                    isCN = true;
                } else {
                    Locale locale = null;
                    try {
                        // Uses the first locale of the system configuration. If reading it throws,
                        // it falls back to the process default locale.
                        locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
                    } catch (Exception ignored) {
                        locale = Locale.getDefault();
                    }
                    if (locale != null && (locale.getCountry().equals("CN") || locale.getCountry().equals("cn"))) {
                        isCN = true;
                    }
                }
            } catch (Exception e) {
                // Any exception during detection leaves isCN false, so the remote config fetch
                // path is taken.
                e.printStackTrace();
            }
            if (isCN) {
                // The CN path skips Firebase entirely and runs the mode 3 task on the UI thread.
                runOnUiThread(new SplashStartupTask(this, 3));
            } else {
                final SplashActivity activity = this.activity2;
                CallbackDispatcher completeListener = new CallbackDispatcher(this, 11);

                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                // With a 3600-second minimum interval, fetches within an hour of the last
                // successful one are served from the cache.
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600)
                        .build();

                firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                // The XML defaults answer getString for any key the fetch did not provide.
                firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

                Task<Boolean> task = firebaseRemoteConfig.fetchAndActivate();
                // Registering with an activity makes the Tasks API drop the listener when the
                // activity stops. The CallbackDispatcher in mode 11 handles the result.
                task.addOnCompleteListener(activity, completeListener);
            }
        } else {
            showError(activity2.getString(R.string.no_net_connection));
        }
    }

    /**
     * Callable from worker threads, because the ActionTask in mode 5 is run on the UI thread.
     */
    public final void showError(String message) {
        runOnUiThread(new ActionTask(this, message, 5));
    }
}
