/*
 * Click listener for the server list. Mode 0 marks a server as chosen and finishes, mode 1
 * refreshes at most once a minute, mode 2 reloads servers, and any other mode restores the saved
 * servers and ends the cooldown. A refresh backs up the servers in filteredServers, empties
 * serverList, calls loadServers and starts a ServerListTimeoutTimer. The default mode copies
 * filteredServers back, resets lastRefreshTime to 0 and posts ServerListRefreshRunnable mode 4.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.dralatec.quicklinkvpn.activities.ServerListActivity;
import com.dralatec.quicklinkvpn.views.CountdownDialog;

import resources.ResourceUtils;

public final class ServerListClickListener implements View.OnClickListener {
    private final int mode;
    private final ServerListActivity activity;
    public ServerListClickListener(final ServerListActivity activity, final int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                activity.serverChosen = true;
                activity.finish();
                break;
            }
            case 1: {
                try {
                    // A refresh is allowed once 60000 ms (one minute) have passed since the last
                    // one.
                    if (System.currentTimeMillis() - activity.lastRefreshTime >= 60000L) {
                        // Set before loading starts, so taps within the next minute show the
                        // countdown instead.
                        activity.lastRefreshTime = System.currentTimeMillis();
                        ((ImageView) activity.binding.refreshButton).setBackground(ResourceUtils.getDrawable(activity.activity, 2131165386));
                        // Keep a copy of the current servers so they can be restored when the timer ends.
                        if (activity.filteredServers.isEmpty()) {
                            activity.filteredServers.addAll(activity.serverList);
                        }
                        activity.serverList.clear();
                        // Notifying right after clearing shows the list empty while loadServers
                        // runs.
                        activity.serverAdapter.notifyDataSetChanged();
                        activity.loadServers();
                        activity.countDownTimer = new ServerListTimeoutTimer(activity).start();
                    } else {
                        if (activity.countdownDialog == null) {
                            activity.countdownDialog = new CountdownDialog(activity.activity);
                        }
                        // Worked case: 59,900 ms elapsed gives 60 - 59 = 1 second left.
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
            case 2: {
                activity.loadServers();
                break;
            }
            default: {
                activity.serverList.addAll(activity.filteredServers);
                // Zero makes the next refresh tap pass the one-minute check at once.
                activity.lastRefreshTime = 0L;
                // Cancelled without a null check, so this mode expects a refresh to have set
                // countDownTimer first.
                activity.countDownTimer.cancel();
                // Mode 4 puts back the refresh button's background and redraws the list.
                activity.handler.post(new ServerListRefreshRunnable(activity, 4));
                break;
            }
        }
    }
}
