/*
 * Click listener for the proxy-apps screen. Mode 0 saves and exits, mode 1 refreshes at most once
 * a minute, and any other mode posts the select-all toggle (AppLoadRunnable mode 5) to the UI
 * thread. A refresh shows the loading dialog, clears every selection and starts a
 * ProxyAppsCountDownTimer stored on the activity.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.dralatec.quicklinkvpn.activities.ProxyAppsActivity;
import com.dralatec.quicklinkvpn.models.AppInfos;
import com.dralatec.quicklinkvpn.views.CountdownDialog;

import resources.ResourceUtils;

public final class ProxyAppsClickHandler implements View.OnClickListener {
    private final int mode;
    private final ProxyAppsActivity activity;
    public ProxyAppsClickHandler(final ProxyAppsActivity activity, final int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                activity.saveAndExit();
                break;
            }
            case 1: {
                try {
                    // The app list may be reloaded at most once per minute; otherwise show the remaining wait.
                    if (System.currentTimeMillis() - activity.lastRefreshTime >= 60000L) {
                        // The timestamp is set first, so a second tap within the minute takes the
                        // countdown branch.
                        activity.lastRefreshTime = System.currentTimeMillis();
                        // Mode 0 only shows the loading dialog and schedules its dismissal; it
                        // does not rebuild allApps itself.
                        activity.runOnUiThread(new AppLoadRunnable(activity, 0));
                        activity.binding.refreshIcon.setBackground(ResourceUtils.getDrawable(activity.activity, 2131165386));
                        // Selection is cleared across all of allApps, not just the adapter items,
                        // and the select-all control is reset to off.
                        activity.selectAll = false;
                        for (AppInfos infos : activity.allApps) {
                            infos.setAchoose(false);
                        }
                        activity.selectedPkgs.clear();
                        activity.updateSelectAllUi(false);
                        activity.appAdapter.notifyDataSetChanged();
                        activity.countDownTimer = new ProxyAppsCountDownTimer(activity).start();
                    } else {
                        if (activity.countdownDialog == null) {
                            activity.countdownDialog = new CountdownDialog(activity.activity);
                        }
                        // Remaining seconds use integer division: 25,400 ms since the last refresh
                        // gives 60 - 25 = 35.
                        activity.countdownDialog.startCountdown(60L - (System.currentTimeMillis() - activity.lastRefreshTime) / 1000L);
                        Dialog dialog = (Dialog) activity.countdownDialog.dialog;
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                activity.runOnUiThread(new AppLoadRunnable(activity, 5));
                break;
            }
        }
    }
}
