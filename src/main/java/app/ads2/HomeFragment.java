/*
 * Drives the home screen. onCreateView binds the layout, wires one HomeClickListener per button
 * and fills serverList from the server cache; the click codes then call selectServer, connect,
 * confirmCancel or confirmDisconnect. A connect checks the server and the network, asks for VPN
 * consent, sets App.vpnState to 1, reports the attempt on the executor and starts a progress timer
 * and a watchdog. The static HomeActivity.selectedServer and App.vpnState are shared with other
 * tasks, and UI work from other threads is posted through myHandler. A native ad loads on resume
 * and reloads when closed, and onDestroy stops the timers and the executor.
 */
package app.ads2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.models.ServerParam;
import com.dralatec.quicklinkvpn.views.ConnectionErrorDialog;
import com.dralatec.quicklinkvpn.views.MessageDialog;

import app.events.ServerManager;
import app.task.ActionTask;
import androidx.emoji2.text.qui_2;
import com.dralatec.quicklinkvpn.R;
import databinding.HomeBinding;
import utils.CallbackDispatcher;
import resources.ResourceUtils;
import drawables.DrawableUtils;
import sorting.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeFragment extends BaseAdFragment {
    /**
     * Initial value of selectedType and connectType; because selectServer ignores a request equal
     * to selectedType, a fresh fragment treats type 0 as already chosen.
     */
    public static final int NONE = 0;
    public HomeActivity activity;
    /**
     * Set in onCreateView; every method that touches views goes through it, so those methods need
     * the view to exist first.
     */
    public HomeBinding binding;
    public MessageDialog alertDialog;
    /**
     * Time of the last list rebuild in loadServerList; it stays unchanged when the cache is empty.
     */
    public long lastListTime;
    /**
     * Working copy built from the cached servers; loadServerList clears and refills it in place
     * and never replaces it.
     */
    public ArrayList<ServerParam> serverList = new ArrayList<>();
    /**
     * Type last chosen by selectServer: 0 for the first server after sorting, or a getName7 value
     * such as 1 or 2.
     */
    public int selectedType = NONE;
    /**
     * Caller code of the latest connect, kept after the method returns.
     */
    public int connectType = NONE;
    public ConnectionErrorDialog errorDialog;
    /**
     * Five worker threads run the report, ping and stats tasks; onDestroy shuts the pool down and
     * sets this field to null.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(5, Executors.defaultThreadFactory());
    public ConnectWatchdog connectTimer;
    /**
     * Declared volatile, so a value written on one thread is seen by reads on others.
     */
    public volatile long pingTime;
    /**
     * Reset to 0 at the start of each attempt in startConnection.
     */
    public int progress = 0;
    /**
     * Set only by startConnection, so it is 0 before the first attempt.
     */
    public long connectStartTime = 0;
    public long connectedTime = 0;
    public ProgressTimer progressTimer;
    public boolean isLoading = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);

        // Every child view is required; the first missing one aborts with its resource name
        ImageView loadingIcon = (ImageView) CallbackDispatcher.findChildView(2131231048, view);
        if (loadingIcon == null) throw missingView(view, 2131231048);
        ImageView connectImage = (ImageView) CallbackDispatcher.findChildView(2131231049, view);
        if (connectImage == null) throw missingView(view, 2131231049);
        LinearLayout autoServerButton = (LinearLayout) CallbackDispatcher.findChildView(2131231050, view);
        if (autoServerButton == null) throw missingView(view, 2131231050);
        TextView autoServerText = (TextView) CallbackDispatcher.findChildView(2131231051, view);
        if (autoServerText == null) throw missingView(view, 2131231051);
        LinearLayout connectButton = (LinearLayout) CallbackDispatcher.findChildView(2131231052, view);
        if (connectButton == null) throw missingView(view, 2131231052);
        TextView statusText = (TextView) CallbackDispatcher.findChildView(2131231053, view);
        if (statusText == null) throw missingView(view, 2131231053);
        View firstDivider = CallbackDispatcher.findChildView(2131231054, view);
        if (firstDivider == null) throw missingView(view, 2131231054);
        View secondDivider = CallbackDispatcher.findChildView(2131231055, view);
        if (secondDivider == null) throw missingView(view, 2131231055);
        FrameLayout homeActionButton = (FrameLayout) CallbackDispatcher.findChildView(2131231056, view);
        if (homeActionButton == null) throw missingView(view, 2131231056);
        FrameLayout menuButton = (FrameLayout) CallbackDispatcher.findChildView(2131231057, view);
        if (menuButton == null) throw missingView(view, 2131231057);
        FrameLayout headerFrame = (FrameLayout) CallbackDispatcher.findChildView(2131231058, view);
        if (headerFrame == null) throw missingView(view, 2131231058);
        ImageView serverFlag = (ImageView) CallbackDispatcher.findChildView(2131231059, view);
        if (serverFlag == null) throw missingView(view, 2131231059);
        TextView serverName = (TextView) CallbackDispatcher.findChildView(2131231060, view);
        if (serverName == null) throw missingView(view, 2131231060);
        FrameLayout shareButton = (FrameLayout) CallbackDispatcher.findChildView(2131231061, view);
        if (shareButton == null) throw missingView(view, 2131231061);
        ImageView idleIcon = (ImageView) CallbackDispatcher.findChildView(2131231062, view);
        if (idleIcon == null) throw missingView(view, 2131231062);
        LinearLayout connectingLayout = (LinearLayout) CallbackDispatcher.findChildView(2131231063, view);
        if (connectingLayout == null) throw missingView(view, 2131231063);
        TextView progressLabel = (TextView) CallbackDispatcher.findChildView(2131231064, view);
        if (progressLabel == null) throw missingView(view, 2131231064);
        TextView progressText = (TextView) CallbackDispatcher.findChildView(2131231065, view);
        if (progressText == null) throw missingView(view, 2131231065);
        LinearLayout serverListButton = (LinearLayout) CallbackDispatcher.findChildView(2131231066, view);
        if (serverListButton == null) throw missingView(view, 2131231066);
        ImageView backgroundView = (ImageView) CallbackDispatcher.findChildView(2131231067, view);
        if (backgroundView == null) throw missingView(view, 2131231067);
        LinearLayout freeServerButton = (LinearLayout) CallbackDispatcher.findChildView(2131231068, view);
        if (freeServerButton == null) throw missingView(view, 2131231068);
        TextView freeServerText = (TextView) CallbackDispatcher.findChildView(2131231069, view);
        if (freeServerText == null) throw missingView(view, 2131231069);
        ImageView vipServerIcon = (ImageView) CallbackDispatcher.findChildView(2131231070, view);
        if (vipServerIcon == null) throw missingView(view, 2131231070);
        LinearLayout vipServerButton = (LinearLayout) CallbackDispatcher.findChildView(2131231071, view);
        if (vipServerButton == null) throw missingView(view, 2131231071);
        TextView vipServerText = (TextView) CallbackDispatcher.findChildView(2131231072, view);
        if (vipServerText == null) throw missingView(view, 2131231072);

        binding = new HomeBinding((LinearLayout) view, loadingIcon, connectImage, autoServerButton, autoServerText,
                connectButton, statusText, firstDivider, secondDivider, homeActionButton, menuButton, headerFrame,
                serverFlag, serverName, shareButton, idleIcon, connectingLayout, progressLabel, progressText,
                serverListButton, backgroundView, freeServerButton, freeServerText, vipServerIcon, vipServerButton,
                vipServerText);

        // These codes must match the switch in HomeClickListener.onClick; code 7 is the connect
        // toggle.
        menuButton.setOnClickListener(new HomeClickListener(this, 0));
        binding.shareButton.setOnClickListener(new HomeClickListener(this, 1));
        binding.homeActionButton.setOnClickListener(new HomeClickListener(this, 2));
        binding.topBackground.setOnClickListener(new HomeClickListener(this, 3));
        binding.topButton.setOnClickListener(new HomeClickListener(this, 4));
        binding.bottomBackground.setOnClickListener(new HomeClickListener(this, 5));
        binding.serverListButton.setOnClickListener(new HomeClickListener(this, 6));
        binding.connectButton.setOnClickListener(new HomeClickListener(this, 7));

        // Tints the ic_vpn_sel drawable black through DrawableUtils.wrap and uses the result as
        // the background view's background.
        Drawable drawable = ResourceUtils.getDrawable(getHomeActivity(), R.drawable.ic_vpn_sel);
        View btnFrame= binding.backgroundView;
        Drawable tinted = DrawableUtils.wrap(drawable);
        tinted.setTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
        btnFrame.setBackground(tinted);

        // Load server list
        loadServerList();
        // Allows the first loadNativeAd call, which onResume makes after this view is created.
        canLoadAd = true;
        // showMessage, confirmCancel and confirmDisconnect post through this handler without a
        // null check, so they rely on it being set here.
        this.myHandler = new Handler(Looper.getMainLooper());

        return binding.rootView;
    }

    /**
     * Builds the exception for an absent child view and names the view by its resource entry name.
     */
    private static NullPointerException missingView(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Caches HomeActivity.instance on first use; later calls return that same object even if the
     * static field changes.
     */
    public final HomeActivity getHomeActivity() {
        if (activity == null) activity = HomeActivity.instance;
        return activity;
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Ad load errors are printed, so resuming the screen does not fail because of them.
            loadNativeAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any open message dialog first, then posts ActionTask with code 10 to the main thread,
     * so callers on worker threads can use it.
     */
    public final void showMessage(String message) {
        if (alertDialog != null) alertDialog.dismiss();
        myHandler.post(new ActionTask(this, message, 10));
    }

    /**
     * serverType 0 picks the first server after sorting, and 1 or 2 picks the first server whose
     * getName7() matches. Re-selecting the current type does nothing. While vpnState is 1 or 2,
     * the tap only calls confirmCancel(3) or confirmDisconnect(3) and the selection stays.
     */
    public final void selectServer(int serverType) {
        if (selectedType == serverType) {
            return;
        }
        if (App.vpnState == 1) {
            confirmCancel(3);
            return;
        }
        if (App.vpnState == 2) {
            confirmDisconnect(3);
            return;
        }
        if (serverList.size() > 0) {
            // The sort runs before either pick, so type 0 gets the first server in
            // SortComparator(8) order, and serverList stays reordered.
            Collections.sort(serverList, new SortComparator(8));
            if (serverType == 0) {
                selectedType = serverType;
                HomeActivity.selectedServer = serverList.get(0);
                refreshSelectedServer();
                // Only the type 0 path returns here; types 1 and 2, found or not, and an empty
                // list all fall through to reload the list.
                return;
            }
            ServerParam selectServer = null;
            for (ServerParam server : serverList) {
                if (server.getName7() == serverType) {
                    selectServer = server;
                    break;
                }
            }
            if (selectServer != null) {
                selectedType = serverType;
                HomeActivity.selectedServer = selectServer;
                refreshSelectedServer();
            } else {
                // Example: serverType 2 with no server whose getName7() is 2 shows this message
                // and keeps the old selection and selectedType.
                showMessage(App.instance.getString(R.string.no_server_data));
            }
        }
        loadServerList();
    }

    /**
     * Switches from the disconnected layout to the connected one and starts the img_rotate
     * animation on the spinner; failures are printed and ignored.
     */
    public final void showConnectingState() {
        try {
            binding.disconnectedLayout.setVisibility(View.GONE);
            binding.connectedLayout.setVisibility(View.VISIBLE);
            Animation loadAnimation = AnimationUtils.loadAnimation(getHomeActivity(), R.anim.img_rotate);
            binding.spinner.startAnimation(loadAnimation);
            binding.serverName.setVisibility(View.VISIBLE);
            binding.serverName.setText("0");
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.ipText.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * connectType is stored in the field and also passed to the connect request, the timers and any
     * error report.
     */
    public final void connect(int connectType) {
        try {
            this.connectType = connectType;
            // Without a selected server the method only shows a message, and vpnState stays
            // unchanged.
            if (HomeActivity.selectedServer == null) {
                showMessage(activity.getString(R.string.getting_data));
                return;
            }

            if (App.instance.getAppState().isNetworkConnected())
            {
                // VpnService.prepare returns null when the app already holds VPN consent;
                // otherwise the returned consent intent is launched and no connection starts here.
                Intent vp = VpnService.prepare(getHomeActivity());
                if (vp == null) {
                    // vpnState becomes 1 before any timer runs, so a connect-button tap during the
                    // permission prompt reaches confirmCancel rather than a second connect.
                    App.vpnState = 1;
                    // The attempt is reported on a worker thread, so the report does not run on
                    // the UI thread.
                    executor.execute(new ConnectTask(connectType));

                    // Both callbacks start the connection, so the notification permission result
                    // never decides whether the VPN starts.
                    XXPermissions.with(getHomeActivity()).permission("android.permission.POST_NOTIFICATIONS").request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            startConnection(HomeFragment.this, connectType);
                            CallbackDispatcher.notifyConnecting(HomeFragment.this.getHomeActivity(), HomeActivity.selectedServer);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            startConnection(HomeFragment.this, connectType);
                            CallbackDispatcher.notifyConnecting(HomeFragment.this.getHomeActivity(), HomeActivity.selectedServer);
                        }
                    });
                } else {
                    this.getHomeActivity().resultLauncher.launch(vp);
                }
            }
            else
            {
                showMessage(activity.getString(R.string.no_net_connection));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorDialog();
            // connectStartTime here comes from the previous attempt, or is 0, because
            // startConnection has not yet set it for this one.
            executor.execute(new StatsReporter(connectType, connectStartTime, e.getMessage()));
        }
    }

    /**
     * A new ConnectionErrorDialog is created on every call and kept in errorDialog, so onPause and
     * onDestroy can dismiss it.
     */
    public final void showErrorDialog() {
        try {
            if (alertDialog != null) alertDialog.dismiss();
            errorDialog = new ConnectionErrorDialog(getHomeActivity());
            try {
                Dialog dialog = errorDialog.dialog;
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startConnection(HomeFragment f, int connectType) {
        try {
            f.connectStartTime = System.currentTimeMillis();
            f.showConnectingState();
            // param3 sets the duration: 0 means 15000 ms, values under 60 are taken as seconds,
            // and larger values are used as given. Example: 20 gives 20000 ms, and the progress
            // timer gets 20000 / 110 = 181 as its second argument; 0 gives 15000 and 136.
            long time = App.instance.getAppState().getGlobalParam().getParam3();
            if (time == 0) {
                time = 15 * 1000L;
            } else if (time < 60) {
                time = time * 1000L;
            }
            // Each attempt starts with a fresh progress count and new timer objects.
            f.progress = 0;
            f.progressTimer = new ProgressTimer(f, time, time / 110);
            f.progressTimer.start();
            // The watchdog gets the caller's connectType, which connect also stored in the field.
            f.connectTimer = new ConnectWatchdog(f, connectType);
            f.connectTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts DisconnectDialogTask with mode 0; the argument is the caller code: 0 from the connect
     * button, 1 from the server-list button, 3 from a server-type tap.
     */
    public final void confirmCancel(int connectType) {
        if (alertDialog != null) alertDialog.dismiss();
        myHandler.post(new DisconnectDialogTask(connectType, 0, this));
    }

    /**
     * Rebuilds serverList from ServerManager's cache and queues one qui_2 task for each server
     * kept.
     */
    public final void loadServerList() {
        try {
            ArrayList<ServerParam> list = ServerManager.getCachedServers();
            // An empty cache leaves serverList with its previous contents.
            if (list.isEmpty()) return;

            serverList.clear();
            if (App.instance.getAppState().getGlobalParam().getParamArray().isEmpty()) {
                serverList.addAll(list);
            } else {
                // With a non-empty paramArray, only the first matchedServerCount cached servers
                // are kept. Example: a count of 3 with 10 cached servers keeps servers 0 to 2; a
                // count of 0 keeps none, and the branch below restores them all.
                for (int i = 0; i < App.instance.getAppState().matchedServerCount && i < list.size(); i++) {
                    serverList.add(list.get(i));
                }
            }

            if (serverList.isEmpty()) {
                // List is empty, re-add all
                serverList.addAll(list);
            } else if (serverList.size() < list.size()) {
                // Runs only when some servers were dropped, so the filtered list still offers each
                // type; any server whose getName7() is not 2 counts as free.
                boolean hasVIP = false;
                boolean hasFree = false;
                for (ServerParam mode : serverList) {
                    if (mode.getName7() == 2) {
                        hasVIP = true;
                    } else {
                        hasFree = true;
                    }
                }
                if (!hasVIP) {
                    // Add the first server of type 2 if none was taken
                    for (ServerParam mode : list) {
                        if (mode.getName7() == 2) {
                            serverList.add(mode);
                            break;
                        }
                    }
                }
                if (!hasFree) {
                    // Add the first server of type 1 if only type 2 was taken
                    for (ServerParam mode : list) {
                        if (mode.getName7() == 1) {
                            serverList.add(mode);
                            break;
                        }
                    }
                }
            }

            lastListTime = System.currentTimeMillis();
            // A one-element array, so every queued qui_2 task shares the same counter object.
            int[] count = {0};
            for (ServerParam server : serverList) {
                executor.execute(new qui_2(this, count, server, 4));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void refreshSelectedServer() {
        try {
            if (HomeActivity.selectedServer == null) return;
            // Creates the main-thread handler if onCreateView has not set it yet, then posts
            // UiStateUpdater with code 4.
            if (this.myHandler == null) this.myHandler = new Handler(Looper.getMainLooper());
            myHandler.post(new UiStateUpdater(this, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void confirmDisconnect(int connectType) {
        if (alertDialog != null) alertDialog.dismiss();
        // Mode 1 counterpart of confirmCancel; callers pass 0 from the connect button, 2 from the
        // server-list button and 3 from a server-type tap.
        myHandler.post(new DisconnectDialogTask(connectType, 1, this));
    }

    @Override
    public final void onDestroy() {
        try {
            // Stops both timers and closes both dialogs before shutting down the executor; tasks
            // already submitted still run after shutdown.
            if (progressTimer != null)
            {
                progressTimer.cancel();
            }

            if (connectTimer != null)
            {
                connectTimer.cancel();
            }

            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            if (errorDialog != null)
            {
                try {
                    Dialog dialog = errorDialog.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (executor != null)
            {
                executor.shutdown();
                executor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called outside the try, so the parent cleanup runs even if a step above throws.
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Only the dialogs are dismissed here; the timers keep running until onDestroy cancels
        // them.
        try {
            if (alertDialog != null) alertDialog.dismiss();
            if (errorDialog != null) {
                try {
                    Dialog dialog = errorDialog.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    public final void refreshUi() {
        if (this.myHandler == null) this.myHandler = new Handler(Looper.getMainLooper());
        // Uses the same handler guard as refreshSelectedServer, but posts UiStateUpdater with code
        // 3.
        myHandler.post(new UiStateUpdater(this, 3));
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void loadNativeAd() {
        try {
            // canLoadAd stops a second load while one is pending or shown. It turns true again
            // only on close or load failure, not on success, so after a successful load onResume
            // does nothing until the ad is closed.
            if (!canLoadAd) return;

            canLoadAd = false;
            // Ad model 2 supplies the ad unit id through getDataName1().
            adModel = getAdModel(2);
            // Every callback below reports its elapsed time measured from this moment.
            startLoadTime = System.currentTimeMillis();

            AdLoader.Builder builder = new AdLoader.Builder(activity, adModel.getDataName1());
            builder.forNativeAd(new HomePageNativeAdListener(this));

            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    adClick(adModel, System.currentTimeMillis() - startLoadTime);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {
                    // Loading is re-enabled before the recursive call, which the canLoadAd guard
                    // would otherwise skip.
                    canLoadAd = true;
                    // Free native ad when closed
                    if (currentAd != null) currentAd.destroy();
                    loadNativeAd();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    canLoadAd = true;
                    adLoadFailed(adModel, System.currentTimeMillis() - startLoadTime, loadAdError.getMessage());
                }

                @Override
                public void onAdImpression() {
                    // Records when the ad was shown; the reported time still counts from the start
                    // of the load.
                    startShowTime = System.currentTimeMillis();
                    adShowSuccess(adModel, System.currentTimeMillis() - startLoadTime);
                }

                @Override
                public void onAdLoaded() {
                    adLoadSuccess(adModel, System.currentTimeMillis() - startLoadTime);
                }
            }).build();

            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
