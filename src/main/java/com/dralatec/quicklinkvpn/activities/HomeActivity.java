/*
 * Main screen of the VPN app: a three-page ViewPager2 with swiping turned off, which starts on the
 * middle page. It registers with VpnStatus for connection status and traffic in onResume and
 * removes itself in onDestroy. On the first CONNECTED status of a connection it marks App as
 * connected and reports the connect through the home fragment's executor. If an ad is pending at
 * that point, it also shows the shared interstitial. NOPROCESS resets the connection state and the
 * timer page. The static instance and selectedServer let other code reach this screen and the
 * chosen server.
 */
package com.dralatec.quicklinkvpn.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.ad.OpenAdManager;
import com.dralatec.quicklinkvpn.models.ServerParam;
import com.dralatec.quicklinkvpn.views.MessageDialog;
import com.dralatec.quicklinkvpn.vpn.core.QuickLinkConnectionStatus;
import com.dralatec.quicklinkvpn.vpn.core.QuickLinkOpenVPNService;
import com.dralatec.quicklinkvpn.vpn.core.VpnProcessState;
import com.dralatec.quicklinkvpn.vpn.core.VpnStatus;

import adapters.HomePagerAdapter;

import binding.HomeBinding;

import app.ads2.AdReportTask;
import app.ads2.HomeAdFragment;
import app.ads2.HomeFragment;
import app.ads2.UiStateUpdater;
import app.ads2.VpnStatusFragment;

import app.callbacks.NavClickListener;
import app.callbacks.TrafficUpdateRunnable;

import app.input.CallbackDispatcher;

import layout.ViewLookup;

import results.ResultContract;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements VpnStatus.StatusListener,
        VpnStatus.TrafficListener {
    public HomeBinding binding;
    /**
     * Latest non-zero running totals from onTrafficStats; a report of zero keeps the previous
     * value.
     */
    public long totalIn;
    public long totalOut;
    /**
     * Largest per-interval difference seen since this activity was created, e.g. inDiff values 5,
     * 12, 3 leave peakIn at 12.
     */
    public long peakIn;
    public long peakOut;
    public MessageDialog exitDialog2;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public HomeAdFragment menuFragment;
    public HomeFragment homeFragment;
    /**
     * Read when CONNECTED arrives: if true, the home page switches to its loading state and the
     * interstitial is shown; volatile so a write on one thread is seen by the status callback on
     * another.
     */
    public volatile boolean adPending = false;
    public ActivityResultLauncher resultLauncher;
    public VpnStatusFragment timerFragment;
    public static HomeActivity instance;
    /**
     * Set from the server list result when return_view is "node", and by the home page's ping
     * round while it is still null; volatile so a write from any thread is seen by the others.
     */
    public static volatile ServerParam selectedServer;
    public HomeActivity() {
        // Registered in the constructor because a launcher must be registered before the activity
        // reaches STARTED.
        resultLauncher = registerForActivityResult(new ServerResultContract(), new CallbackDispatcher(this, 10));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131427358, null, false);
        // A null pager fails here, with the view's resource name in the message, rather than later
        // inside the binding.
        ViewPager2 pager = (ViewPager2) ViewLookup.findChildViewById(2131231004, view);
        if (pager == null) {
            String resourceName = view.getResources().getResourceName(2131231004);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new HomeBinding((ConstraintLayout) view, pager, 3);
        setContentView(binding.root);
        // Published before the fragments are built so code outside this class can reach the screen
        // through HomeActivity.instance.
        instance = this;
        activity = this;
        menuFragment = new HomeAdFragment();
        menuFragment.homeActivity = this;
        homeFragment = new HomeFragment();
        homeFragment.activity = this;
        timerFragment = VpnStatusFragment.getInstance(HomeActivity.this);
        // The order fixes the page indices: 0 menuFragment, 1 homeFragment, 2 timerFragment;
        // onBackPressed and showHomePage depend on index 1 being the home page.
        fragments = new ArrayList<>();
        fragments.add(menuFragment);
        fragments.add(homeFragment);
        fragments.add(timerFragment);
        HomePagerAdapter adapter = new HomePagerAdapter(this, fragments);
        ((ViewPager2) binding.content).setAdapter(adapter);
        ((ViewPager2) binding.content).setUserInputEnabled(false);
        ((ViewPager2) binding.content).setCurrentItem(1);
        // The getClass call only forces the shared interstitial holder to be created now, before
        // the CONNECTED handling needs it.
        App.instance.getInterstitialHolder().getClass();
        // Starts loading an app-open ad through OpenAdManager each time this screen is created.
        new OpenAdManager(App.instance).loadAd();
    }
    @Override
    public final void onResume() {
        // Listeners are added in onResume but removed only in onDestroy, so updates keep arriving
        // while the screen is paused.
        VpnStatus.addStatusListener(this);
        VpnStatus.addTrafficListener(this);
        // Failures while dropping the splash screen are only logged, so super.onResume is still
        // called, which the framework requires.
        try {
            for (Activity activity : App.activityStack) {
                // getLocalClassName drops the app package prefix, so the splash screen in the
                // activities subpackage reads as "activities.SplashActivity".
                String name = "activities.SplashActivity";
                String fullName = activity.getLocalClassName();
                if (name.equals(fullName)) {
                    App.activityStack.remove(activity);
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public final void onPause() {
        try {
            if (exitDialog2 != null) {
                exitDialog2.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        try {
            // Back from either side page (index 0 or 2) returns to the home page at index 1; only
            // on the home page does it offer to exit.
            if (((ViewPager2) binding.content).getCurrentItem() == 2) {
                showHomePage();
                return;
            }
            if (((ViewPager2) binding.content).getCurrentItem() == 0) {
                showHomePage();
                return;
            }
            // A second back press while the exit dialog is showing just closes the dialog.
            if (exitDialog2 != null && exitDialog2.dialog != null && exitDialog2.dialog.isShowing()) {
                exitDialog2.dismiss();
                return;
            }
            // A new dialog is built on each press; its Exit button uses NavClickListener with mode
            // 1, unlike FaqActivity's back button, which uses 0.
            exitDialog2 = new MessageDialog(activity);
            exitDialog2.setMessage("Would you like to exit the current application?");
            exitDialog2.setPositiveButton("Exit", true, new NavClickListener(this, 1));
            exitDialog2.setNegativeButton("Cancel", null);
            exitDialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        // Removes both listeners so VpnStatus keeps no reference to the destroyed screen.
        synchronized (VpnStatus.class) {
            VpnStatus.statusListeners.remove(this);
        }
        synchronized (VpnStatus.class) {
            VpnStatus.trafficListeners.remove(this);
        }
        super.onDestroy();
    }


    public final void showHomePage(){
        try {
            ((ViewPager2) binding.content).setCurrentItem(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onTrafficStats(long in, long out, long inDiff, long outDiff) {
        // A zero total counts as no data and keeps the previous total; peaks only grow, e.g.
        // inDiff 40 after a peak of 25 sets peakIn to 40, while a later 10 leaves it at 40.
        try {
            if (in != 0) {
                this.totalIn = in;
            }
            if (out != 0) {
                this.totalOut = out;
            }
            if (inDiff > peakIn) {
                this.peakIn = inDiff;
            }
            if (outDiff > peakOut) {
                this.peakOut = outDiff;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view update runs on the UI thread through runOnUiThread, carrying this interval's
        // differences rather than the totals.
        runOnUiThread(new TrafficUpdateRunnable(HomeActivity.this, inDiff, outDiff));

    }

    @Override
    public final void onStatusChanged(String status, QuickLinkConnectionStatus level) {
        switch (status) {
            case "CONNECTED":
                try {
                    // App.vpnConnected makes this block run once per connection; repeated
                    // CONNECTED reports only restart the timer below.
                    if (!App.vpnConnected) {
                        App.vpnConnected = true;
                        App.vpnState = 2;
                        homeFragment.connectedTime = System.currentTimeMillis();
                        // connectedTime is stamped first; AdReportTask then gets the attempt's
                        // start time and runs on the home fragment's executor instead of in this
                        // callback.
                        homeFragment.executor.execute(new AdReportTask(homeFragment, homeFragment.connectStartTime));
                        if (adPending) {
                            // With an ad pending, the home page is moved to its loading state
                            // (UiStateUpdater mode 1) before the shared interstitial is shown.
                            homeFragment.isLoading = true;
                            homeFragment.myHandler.post(new UiStateUpdater(homeFragment, 1));
                            App.instance.getInterstitialHolder().showInterstitial(HomeActivity.instance, true);
                        }
                    }
                    // Reset on every CONNECTED report, so the timer counts from the latest one,
                    // not from the first.
                    VpnStatusFragment.timerStartTime = System.currentTimeMillis();
                    timerFragment.initTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "NOPROCESS":
                try {
                    // The flags are only cleared if a connection had been marked; the home page
                    // and timer are reset on every NOPROCESS.
                    if (App.vpnConnected) {
                        App.vpnConnected = false;
                        App.vpnState = 0;
                    }
                    try {
                        Handler myHandler = homeFragment.myHandler;
                        // While myHandler is null the home page update is skipped, but the timer
                        // below is still reset.
                        if (myHandler != null) {
                            myHandler.post(new UiStateUpdater(homeFragment, 0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timerFragment.defaultTimer();

                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Destroys the VPN process first and then stops the service, each only if VpnProcessState
     * holds one; an exception in the first step skips the second and is only logged.
     */
    public static void stopVpnProcesses() {
        try {
            Process process = VpnProcessState.process;
            if (process != null) {
                process.destroy();
            }
            QuickLinkOpenVPNService service = VpnProcessState.service;
            if (service != null) {
                service.stopVpn();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
    /**
     * Launches with the caller's Intent as given and turns the result into the name of the view to
     * return to, or null when the result is not RESULT_OK.
     */
    public final class ServerResultContract extends ResultContract {
        @Override
        public final Intent createIntent(Context context, Object input) {
            return (Intent) input;
        }
        @Override
        public final Object parseResult(int resultCode, Intent intentData) {
            String result = null;
            if (resultCode == RESULT_OK) {
                if (intentData == null) {
                    // An OK result with no data maps to "server_vpn".
                    result = "server_vpn";
                } else {
                    String returnView = intentData.getStringExtra("return_view");
                    // For "node", the chosen server comes as JSON in the fastedServer extra and
                    // replaces selectedServer; a parse exception is logged and leaves
                    // selectedServer unchanged.
                    if (returnView.equals("node")) {
                        try {
                            selectedServer = JSON.parseObject(intentData.getStringExtra("fastedServer"), ServerParam.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Every OK result with data returns its return_view value, "node" included.
                    result = intentData.getStringExtra("return_view");
                }
            }
            return result;
        }
    }
}
