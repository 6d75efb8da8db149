/*
 * Handles taps on the VPN status fragment. Mode 0 returns to the home page; any other mode
 * refreshes the IP location at most once per 60 seconds. A refresh records the time, posts a
 * DialogTask, starts the location load and swaps the button background. It then starts a
 * DialogTimer whose end dismisses the countdown dialog.
 */
package app.ads2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.views.CountdownDialog;

import resources.ResourceUtils;

public final class ThrottledClickListener implements View.OnClickListener {
    public final int mode;
    public final VpnStatusFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                VpnStatusFragment statusFragment = fragment;
                statusFragment.getHomeActivity().showHomePage();
                return;
            default:
                VpnStatusFragment statusFragment2 = fragment;
                try {
                    // Allow a new lookup at most once per minute; otherwise show the remaining wait
                    if (System.currentTimeMillis() - statusFragment2.lastLookupTime < 60000) {
                        if (statusFragment2.countdownDialog == null) {
                            // Created lazily and reused across throttled clicks until DialogTimer
                            // clears it.
                            statusFragment2.countdownDialog = new CountdownDialog(statusFragment2.context);
                        }
                        // The remaining seconds come from integer division of the elapsed time;
                        // 15,500 ms since the last lookup gives 60 - 15 = 45.
                        statusFragment2.countdownDialog.startCountdown(60 - ((System.currentTimeMillis() - statusFragment2.lastLookupTime) / 1000));
                        Dialog dialog = statusFragment2.countdownDialog.dialog;
                        if (dialog != null) {
                            dialog.show();
                            return;
                        }
                        return;
                    }
                    // Stamped before the lookup starts, so rapid repeat taps take the throttle
                    // branch even while the load is running.
                    statusFragment2.lastLookupTime = System.currentTimeMillis();
                    if (statusFragment2.myHandler == null) {
                        // Created on the main looper if absent, so the posted task runs on the UI
                        // thread.
                        statusFragment2.myHandler = new Handler(Looper.getMainLooper());
                    }
                    statusFragment2.myHandler.post(new DialogTask(statusFragment2, 0));
                    statusFragment2.loadIpLocation();
                    statusFragment2.binding.backgroundView.setBackground(ResourceUtils.getDrawable(statusFragment2.context, R.drawable.icon_refresh_limited));
                    // A new timer is made for each refresh and stored where DialogTimer.onFinish
                    // cancels it.
                    statusFragment2.countDownTimer = new DialogTimer(statusFragment2);
                    statusFragment2.countDownTimer.start();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    public ThrottledClickListener(VpnStatusFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
