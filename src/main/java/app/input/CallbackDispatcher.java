/*
 * Dispatches callbacks from several libraries to one target object, since this one class
 * implements Firebase, task, datatransport, activity-result, paid-ad and input-method content
 * interfaces. Each instance pairs a target with a kind. execute, then(Task) and onPaidEvent branch
 * on kind, while the other methods ignore it and cast target to the one type they need. The splash
 * path reads remote config keys in a fixed order and can end before the interstitial preload.
 * ContentInputConnection calls commitContent and falls back to the wrapped connection when it
 * returns false.
 */
package app.input;

import android.app.Dialog;
import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.SplashActivity;
import com.dralatec.quicklinkvpn.ad.OpenAdManager;
import com.dralatec.quicklinkvpn.models.AdModel;
import com.dralatec.quicklinkvpn.views.MessageDialog;

import app.ads.InterstitialAdManager;
import app.ads.InterstitialAdState;
import app.callbacks.SplashStartupTask;
import app.events.EventReporter;
import app.events.TypedHolder;
import app.support.AnalyticsLogger;
import app.ads2.AdEventTask;
import app.ads2.HomeFragment;
import app.ads2.StatsReporter;
import app.ads2.UiStateUpdater;
import app.callbacks.DismissDispatcher;
import app.callbacks.HomeActionTask;

import java.util.concurrent.CountDownLatch;

import content.ContentInfoBuilder;
import content.ViewContentReceiver;

public final class CallbackDispatcher implements ContentCommitListener, SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, Continuation, SuccessContinuation, ActivityResultCallback, OnCompleteListener, OnPaidEventListener {
    /**
     * Chooses the branch in execute (1, 2, 3, otherwise WorkInitializer), then(Task) (6, 7,
     * otherwise FirebaseRemoteConfig) and onPaidEvent (12, 13, otherwise OpenAdManager); any
     * unlisted value takes the default branch of whichever method is called.
     */
    public final int kind;
    /**
     * Callback receiver, whose runtime type must match the cast in the called method or kind
     * branch, or that cast throws ClassCastException.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 1 -> {
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            }
            case 2 -> {
                return ((EventStore) this.target).cleanUp();
            }
            case 3 -> {
                return Uploader.qpa((Uploader) this.target);
            }
            default -> {
                return WorkInitializer.qwe((WorkInitializer) this.target);
            }
        }
    }

    @Override
    public final void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.qwe((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }

    @Override
    public final void onComplete(Task task) {
        SplashActivity activity = (SplashActivity) this.target;
        try {
            if (!task.isSuccessful()) {
                if (task.getException() != null) {
                    AnalyticsLogger.logRequestFailed("error" + task.getException().getMessage());
                } else {
                    AnalyticsLogger.logRequestFailed("request failed.");
                }
                activity.showError(activity.activity2.getString(2131689571));
                return;
            }
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            String forceUpdate = remoteConfig.getString("force_update");
            // A null value or the literal text "null" skips the version check; any other value
            // must split into integer parts.
            if (forceUpdate != null && !forceUpdate.equals("null")) {
                try {
                    // The dot-separated parts are compared as numbers, first to last, a missing
                    // part counting as 0: "1.10" is newer than "1.9", "2.0" than "1.10.3". A parse
                    // failure is caught below, and startup continues as if no update were required.
                    String[] requiredVersion = forceUpdate.split("\\.");
                    String[] installedVersion = App.instance.getAppState().getAppVersion().split("\\.");
                    int order = 0;
                    // Stops at the first unequal part, order taking the sign of installed minus
                    // required. Installed "2.1" against required "2.1.0": 2 vs 2, 1 vs 1, then the
                    // absent installed part counts as 0 against 0, so order stays 0 and no update
                    // is forced.
                    for (int i = 0; order == 0 && i < Math.max(requiredVersion.length, installedVersion.length); i++) {
                        order = Integer.compare(i < installedVersion.length ? Integer.parseInt(installedVersion[i]) : 0, i < requiredVersion.length ? Integer.parseInt(requiredVersion[i]) : 0);
                    }
                    // Only a strictly older installed version posts SplashStartupTask(activity, 2)
                    // to the UI thread and returns, leaving the remaining config unparsed and no
                    // ad loaded.
                    if (order < 0) {
                        activity.runOnUiThread(new SplashStartupTask(activity, 2));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            activity.parseGlobalConfig(remoteConfig.getString("global_json"));
            // A false result stops startup here, and canNavigate is left unchanged.
            if (!activity.parseServerConfig(remoteConfig.getString("server_json"))) {
                return;
            }
            // Once set here, canNavigate stays true even if the ad steps below fail.
            activity.canNavigate = true;
            // With skipAds the home screen opens at once, so ad_json is never read and no
            // interstitial is preloaded.
            if (activity.skipAds) {
                activity.openHomeActivity();
                return;
            }
            String adJson = remoteConfig.getString("ad_json");
            try {
                // The ad config must be parsed before loadAd. If either step throws, startup
                // returns before the interstitial preload.
                SplashActivity.parseAdData(adJson);
                activity.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Reached only when every step above succeeded. The manager lives in the App's holder
            // and is created on first use, so a later completion reuses it and only calls loadAd
            // again.
            TypedHolder adRegistry = App.instance.getInterstitialHolder();
            if (adRegistry.value == null) {
                adRegistry.value = new InterstitialAdManager(App.instance);
            }
            ((InterstitialAdManager) adRegistry.value).loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Task then(Object obj) {
        return ConfigFetchHandler.qty((ConfigFetchHandler.FetchResponse) this.target, (ConfigContainer) obj);
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 6 -> {
                return SessionReportingCoordinator.qwe((SessionReportingCoordinator) this.target, task);
            }
            case 7 -> {
                return Utils.qrt((CountDownLatch) this.target, task);
            }
            default -> {
                return FirebaseRemoteConfig.qop((Task) this.target, task);
            }
        }
    }

    @Override
    public final void onActivityResult(Object object) {
        HomeActivity activity = (HomeActivity) this.target;
        String result = (String) object;
        if (result != null) {
            switch (result) {
                case "server_vpn" -> {
                    HomeFragment connection = activity.homeFragment;
                    connection.connect(connection.connectType);
                }
                case "apps" -> {
                    try {
                        // With vpnState 0 the break leaves the switch at once: no home page, no
                        // dialog and no delayed task.
                        if (App.vpnState == 0) {
                            break;
                        }
                        activity.showHomePage();
                        // States 2 and 1 both reset the state to 0, clear vpnConnected, stop the
                        // VPN processes and refresh the UI. Because the first block sets vpnState
                        // to 0, at most one of the two blocks runs per result.
                        if (App.vpnState == 2) {
                            App.vpnState = 0;
                            App.vpnConnected = false;
                            HomeActivity.stopVpnProcesses();
                            activity.homeFragment.refreshUi();
                            HomeFragment connection = activity.homeFragment;
                            // connectedTime is read after refreshUi(), so the task gets the
                            // value current at that point.
                            connection.executor.execute(new StatsReporter(connection, 2, connection.connectedTime));
                        }
                        if (App.vpnState == 1) {
                            App.vpnState = 0;
                            App.vpnConnected = false;
                            HomeActivity.stopVpnProcesses();
                            activity.homeFragment.refreshUi();
                            HomeFragment connection = activity.homeFragment;
                            // State 1 queues an AdEventTask built from connectStartTime instead of
                            // a StatsReporter.
                            long recordId = connection.connectStartTime;
                            connection.executor.execute(new AdEventTask(2, recordId, 1));
                        }
                        // The dialog is built on HomeActivity.instance, kept in exitDialog2 and
                        // shown whenever the state was not 0.
                        MessageDialog messageDialog = new MessageDialog(HomeActivity.instance);
                        messageDialog.setCancelable(true);
                        messageDialog.setPositiveButton("OK", true, null);
                        messageDialog.setSelectedState(true);
                        messageDialog.setMessage("Enabling settings...");
                        DismissDispatcher dismissCallback = new DismissDispatcher(activity, 0);
                        Dialog platformDialog = messageDialog.dialog;
                        // DismissDispatcher(activity, 0) is wrapped in a kind 1 DismissDispatcher
                        // and attached only when the platform dialog exists; without it the dialog
                        // is still stored and shown.
                        if (platformDialog != null) {
                            platformDialog.setOnDismissListener(new DismissDispatcher(dismissCallback, 1));
                        }
                        activity.exitDialog2 = messageDialog;
                        messageDialog.show();
                        // The handler is created lazily on the main looper. The HomeActionTask runs
                        // 2000 ms after the dialog is shown.
                        if (activity.handler == null) {
                            activity.handler = new Handler(Looper.getMainLooper());
                        }
                        activity.handler.postDelayed(new HomeActionTask(activity, 2), 2000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                case "node" -> {
                    try {
                        HomeFragment connection = activity.homeFragment;
                        // post only queues the runnable. connect(1) is called without waiting
                        // for it.
                        connection.myHandler.post(new UiStateUpdater(connection, 2));
                        activity.homeFragment.connect(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Any other result string is ignored.
                default -> {
                }
            }
        }
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // Kind 12 takes the ad name from an AdModel, and kind 13 from an InterstitialAdManager.
        // Every other kind uses an OpenAdManager.
        switch (this.kind) {
            case 12 -> {
                AdModel adModel = (AdModel) this.target;
                try {
                    EventReporter revenueTracker = App.instance.getEventReporter();
                    String dataName1 = adModel.getDataName1();
                    int precisionType = adValue.getPrecisionType();
                    revenueTracker.sendPayload(adValue.getValueMicros(), dataName1, adValue.getCurrencyCode(), precisionType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            case 13 -> {
                InterstitialAdState adLoader = (InterstitialAdManager) this.target;
                try {
                    EventReporter revenueTracker = App.instance.getEventReporter();
                    String dataName1 = adLoader.adModel.getDataName1();
                    int precisionType = adValue.getPrecisionType();
                    revenueTracker.sendPayload(adValue.getValueMicros(), dataName1, adValue.getCurrencyCode(), precisionType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            default -> {
                InterstitialAdState adLoader = (OpenAdManager) this.target;
                try {
                    EventReporter revenueTracker = App.instance.getEventReporter();
                    String dataName1 = adLoader.adModel.getDataName1();
                    int precisionType = adValue.getPrecisionType();
                    revenueTracker.sendPayload(adValue.getValueMicros(), dataName1, adValue.getCurrencyCode(), precisionType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns content committed by an input method into a ContentInfo and offers it to the target
     * View; returns true exactly when performReceiveContent returns null. kind is not read.
     */
    public final boolean commitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        View view = (View) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 25, when the input method sets the read-URI grant flag, permission is requested
        // first; if that throws, nothing is offered and false is returned.
        if (sdkInt >= 25 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfoCompat.impl.requestPermission();
            }
            catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentInfoCompat.impl.getInputContentInfo();
            // The caller's bundle is copied, not changed, before the platform InputContentInfo is
            // added under the androidx extra key.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        // A single ClipData item holds the content URI, described by the input method's
        // ClipDescription.
        ClipData clipData = new ClipData(inputContentInfoCompat.impl.getDescription(), new ClipData.Item(inputContentInfoCompat.impl.getContentUri()));
        ContentInfoBuilder.Builder builder;
        // API 31 and up uses the platform builder and older levels the compat one; both mark the
        // source as an input method and get the same link URI and extras.
        if (sdkInt >= 31) {
            builder = new ContentInfoBuilder.PlatformBuilder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        } else {
            builder = new ContentInfoBuilder.CompatBuilder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        }
        builder.setLinkUri(inputContentInfoCompat.impl.getLinkUri());
        builder.setExtras(bundle);
        return ViewContentReceiver.performReceiveContent(view, builder.build()) == null;
    }
}
