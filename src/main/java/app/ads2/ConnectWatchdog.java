/*
 * Watches a connection attempt for 60 seconds, polling every 200 ms. A tick that sees App.vpnState
 * equal to 2 cancels the owner's connectTimer. If the timer runs out with any other state,
 * onFinish does the following: it resets the shared VPN flags, stops the VPN processes, posts the
 * disconnected UI and shows an error dialog. It then queues an AdEventTask on the owner's executor
 * with the attempt's start time.
 */
package app.ads2;

import android.os.CountDownTimer;
import android.os.Handler;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.HomeActivity;

public final class ConnectWatchdog extends CountDownTimer {
    public final HomeFragment owner;
    public final int connectType;

    @Override
    public final void onFinish() {
        try {
            // State 2 ends the watch with no action; every other value counts as a timeout.
            if (App.vpnState != 2) {
                App.vpnConnected = false;
                App.vpnState = 0;
                HomeFragment homeFragment = owner;
                homeFragment.getHomeActivity().getClass();
                HomeActivity.stopVpnProcesses();
                HomeFragment homeFragment2 = owner;
                try {
                    Handler handler = homeFragment2.myHandler;
                    if (handler != null) {
                        handler.post(new UiStateUpdater(homeFragment2, 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                owner.showErrorDialog();
                HomeFragment homeFragment3 = owner;
                long cTime = homeFragment3.connectStartTime;
                homeFragment3.executor.execute(new AdEventTask(connectType, cTime, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        try {
            if (App.vpnState == 2) {
                owner.connectTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConnectWatchdog(HomeFragment owner, int connectType) {
        // 60,000 ms in total with 200 ms between ticks gives about 300 polls before onFinish.
        super(60000L, 200L);
        this.owner = owner;
        this.connectType = connectType;
    }
}
