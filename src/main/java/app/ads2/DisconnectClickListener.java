/*
 * Handles the disconnect button of HomeFragment. Both modes run the same teardown in order: clear
 * App's VPN flags, cancel the fragment's two timers, stop the VPN processes through HomeActivity's
 * static method, and redraw with refreshUi. After that, reporting work is handed to the fragment's
 * executor. mode only chooses that follow-up and whether an interstitial may be shown.
 */
package app.ads2;

import android.view.View;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.HomeActivity;

/**
 * Mode 0 stops the VPN and reports session stats; any other mode stops it and reports an ad event.
 */
public final class DisconnectClickListener implements View.OnClickListener {
    /**
     * Read on each click. Every value other than 0 takes the default branch.
     */
    public final int mode;
    public final HomeFragment fragment;
    /**
     * Passed unchanged to StatsReporter or AdEventTask.
     */
    public final int connectType;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                HomeFragment homeFragment = fragment;
                // Any exception skips the remaining steps and is only printed.
                try {
                    // Shared state is cleared before stopping, so code reading App.vpnState sees 0
                    // from here on.
                    App.vpnState = 0;
                    App.vpnConnected = false;
                    homeFragment.progressTimer.cancel();
                    homeFragment.connectTimer.cancel();
                    homeFragment.getHomeActivity().getClass();
                    HomeActivity.stopVpnProcesses();
                    homeFragment.refreshUi();
                    // connectedTime is read at the click and passed in, so the report uses the
                    // value at disconnect.
                    homeFragment.executor.execute(new StatsReporter(homeFragment, connectType, homeFragment.connectedTime));
                    // isLoading is cleared before the call, so the interstitial is shown once per
                    // load.
                    if (homeFragment.isLoading) {
                        App app = App.instance;
                        homeFragment.isLoading = false;
                        app.getInterstitialHolder().showInterstitial(homeFragment.getHomeActivity(), false);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Same teardown as mode 0, but no StatsReporter runs and no interstitial is shown.
            default:
                HomeFragment homeFragment2 = fragment;
                try {
                    App.vpnState = 0;
                    App.vpnConnected = false;
                    homeFragment2.progressTimer.cancel();
                    homeFragment2.connectTimer.cancel();
                    homeFragment2.getHomeActivity().getClass();
                    HomeActivity.stopVpnProcesses();
                    homeFragment2.refreshUi();
                    // This mode measures from connectStartTime rather than connectedTime.
                    long cTime2 = homeFragment2.connectStartTime;
                    homeFragment2.executor.execute(new AdEventTask(connectType, cTime2, 1));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * The three values are kept without any checks. mode chooses the branch in onClick.
     */
    public DisconnectClickListener(HomeFragment fragment, int connectType, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.connectType = connectType;
    }
}
