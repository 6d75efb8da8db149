/*
 * Bundles an owner, a flag and a mode so one Runnable type can carry several posted actions; only
 * mode 2 has a body.
 */
package com.google.firebase.installations;

import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.ProxyAppsActivity;

import resources.ResourceUtils;

/**
 * Runs the posted action picked by mode on its owner with a flag. 2 shows the proxy-apps
 * select-all state: a check when every app is chosen, a ring otherwise.
 */
public final class SelectAllIconUpdate implements Runnable {
    public final int mode;
    public final Object owner;
    public final boolean flag;

    public SelectAllIconUpdate(Object owner, boolean flag, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 2: {
                // The owner must be a ProxyAppsActivity for this mode, or the cast throws
                // ClassCastException; a view is changed, so it must run on the main thread.
                ProxyAppsActivity activity = (ProxyAppsActivity) owner;
                activity.binding.selectAllButton.setBackground(ResourceUtils.getDrawable(activity, flag ? R.drawable.icon_duigou : R.drawable.icon_yuanhuan));
                return;
            }
            default:
                return;
        }
    }
}
