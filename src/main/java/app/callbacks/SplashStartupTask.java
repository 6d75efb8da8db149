/*
 * Carries out one splash-screen job on a SplashActivity, chosen by the step code fixed at
 * construction. Step 0 starts the animation and version label, initializes ads, tunes the shared
 * NetworkClient and fires an IP lookup, then asks the activity to check the region and fetch
 * config. Step 1 starts the timer that watches that fetch. Steps 2 and 3 show blocking dialogs,
 * one offering update or exit and one offering only exit, and each replaces the dialog held in
 * exitDialog. Step 4 records installed network-using packages through AppPrefs, and any other step
 * starts a SplashTimer.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.http.HttpRequest;
import app.network.NetworkClient;
import app.support.AppPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.MobileAds;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.SplashActivity;
import com.dralatec.quicklinkvpn.models.GlobalParam;
import com.dralatec.quicklinkvpn.views.MessageDialog;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class SplashStartupTask implements Runnable {
	public final int step;
	public final SplashActivity activity;

	public SplashStartupTask(SplashActivity activity, int step) {
		this.step = step;
		this.activity = activity;
	}

	@Override
public void run() {
    switch (step) {
        case 0: {
            try {
                ((LottieAnimationView) activity.binding.animationView).setVisibility(View.VISIBLE);
                ((LottieAnimationView) activity.binding.animationView).playAnimation();
                String versionLabel = "App version:" + App.instance.getAppState().getAppVersion();
                ((TextView) activity.binding.versionText).setText(versionLabel);
                App app = App.instance;
                try {
                    MobileAds.initialize(app, new AdsInitListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The static context is set before getInstance is called, and then the singleton's
                // builder and retry fields are edited in place.
                NetworkClient.context = App.instance;
                NetworkClient client = NetworkClient.getInstance();
                OkHttpClient.Builder builder = client.clientBuilder;
                // Reads may wait up to 60000 ms, ten times the 6000 ms limit set for writes and
                // connects.
                TimeUnit unit = TimeUnit.MILLISECONDS;
                builder.readTimeout(60000L, unit);
                client.clientBuilder.writeTimeout(6000L, unit);
                client.clientBuilder.connectTimeout(6000L, unit);
                // Up to 2 retries with a 500 ms delay and a 500 ms step; how the delay and step
                // combine is decided inside NetworkClient.
                client.maxRetries = 2;
                client.retryDelay = 500;
                client.retryDelayStep = 500;
                try {
                    // A failed IP lookup is only logged, and checkRegionAndFetchConfig runs
                    // regardless.
                    String requestString = activity.activity2.getString(2131689586);
                    new HttpRequest(requestString).request(new IpInfoCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.checkRegionAndFetchConfig();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        case 1: {
            try {
                // The timer is kept in fetchTimer because SplashTimeoutTimer cancels it through
                // that field once adRequestState reaches 2 or 3.
                activity.fetchTimer = new SplashTimeoutTimer(activity, activity.timeoutMillis);
                activity.fetchTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        case 2: {
            // Update dialog
            try {
                if (activity.exitDialog != null) {
                    activity.exitDialog.dismiss();
                }
                ((LottieAnimationView) activity.binding.animationView).setVisibility(View.GONE);
                MessageDialog dialog = new MessageDialog(activity.activity2);
                dialog.setMessage(activity.activity2.getString(2131689802));
                dialog.setCancelable(false);
                // Update and Exit clicks go to SplashClickListener with codes 3 and 4.
                dialog.setPositiveButton("Update", false, new SplashClickListener(activity, 3));
                dialog.setNegativeButton("Exit", new SplashClickListener(activity, 4));
                activity.exitDialog = dialog;
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        case 3: {
            try {
                // The previous exitDialog is dismissed and replaced, so at most one is tracked.
                if (activity.exitDialog != null) {
                    activity.exitDialog.dismiss();
                }
                MessageDialog dialog = new MessageDialog(activity.activity2);
                dialog.setMessage(activity.activity2.getString(2131689581));
                dialog.setCancelable(false);
                dialog.setSelectedState(true);
                // The only button, Exit, goes to SplashClickListener with code 0.
                dialog.setPositiveButton("Exit", true, new SplashClickListener(activity, 0));
                activity.exitDialog = dialog;
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        case 4: {
            // Collect the installed packages that may use the network
            Context context = activity.activity;
            // A HashSet drops repeated names, so each package name is saved once.
            HashSet<String> packages = new HashSet<>();
            try {
                String[] internetOnly = {"android.permission.INTERNET"};
                // On API 30 and later the query also returns packages holding QUERY_ALL_PACKAGES,
                // because getPackagesHoldingPermissions matches any of the given permissions.
                String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? new String[]{"android.permission.INTERNET", "android.permission.QUERY_ALL_PACKAGES"}
                        : internetOnly;
                List<PackageInfo> installed = context.getPackageManager()
                        .getPackagesHoldingPermissions(permissions, 0);
                // param4 decides whether this app's own package is kept, and param5 decides
                // whether the com.google.android.gms and com.android.vending entries are kept.
                GlobalParam param = App.instance.getAppState().getGlobalParam();
                boolean param4 = param.isParam4();
                boolean param5 = param.isParam5();
                for (PackageInfo info : installed) {
                    try {
                        // Example: with param4 false and param5 true, this app's entry is skipped
                        // but com.google.android.gms is kept. An entry with an empty or null
                        // versionName is always skipped.
                        if (TextUtils.isEmpty(info.versionName)
                                || !param4 && info.packageName.equals(context.getPackageName())
                                || !param5 && info.packageName.equals("com.google.android.gms")
                                || !param5 && info.packageName.equals("com.android.vending")) {
                            continue;
                        }
                        packages.add(info.packageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called only after the full scan; if anything above throws, saveStringSet is not
                // called.
                AppPrefs.saveStringSet(packages);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        default: {
            try {
                // Any other step stores a new SplashTimer in countDownTimer and starts it.
                activity.countDownTimer = new SplashTimer(activity);
                activity.countDownTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }
}
}
