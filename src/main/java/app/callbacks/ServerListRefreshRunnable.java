/*
 * Redraws the server list when posted to its handler. Modes 0 to 3 only notify the adapter; any
 * other mode also resets the refresh button's background first. ServerListClickListener posts mode
 * 4 when a refresh cooldown ends.
 */
package app.callbacks;

import com.dralatec.quicklinkvpn.activities.ServerListActivity;

import resources.ResourceUtils;

public final class ServerListRefreshRunnable implements Runnable {
    private final int mode;
    private final ServerListActivity activity;
    public ServerListRefreshRunnable(final ServerListActivity activity, final int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                activity.serverAdapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                activity.serverAdapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                activity.serverAdapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                activity.serverAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                ServerListActivity act = activity;
                ((android.widget.ImageView) act.binding.refreshButton).setBackground(ResourceUtils.getDrawable(act.activity, 2131165385));
                act.serverAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
