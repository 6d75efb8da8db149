/*
 * Applies the settings screen's notification switch in two steps. It first saves the choice under
 * show_notification in the apps_spf preferences. Then, if the activity holds a VPN service, it
 * copies the flag to that service and moves the service into or out of the foreground. Each step
 * has its own catch, so a failed preference write still lets the service update run.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.SettingsActivity;

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final SettingsActivity activity;

	public NotificationToggleListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    try {
        try {
            App.instance.getSharedPreferences("apps_spf", 0)
                .edit()
                .putBoolean("show_notification", isChecked)
                .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.activity.vpnService != null) {
            this.activity.vpnService.showNotification = isChecked;
            try {
                if (isChecked) {
                    this.activity.vpnService.startForeground(
                        this.activity.vpnService.notificationId,
                        this.activity.vpnService.notification
                    );
                } else {
                    // Passing true also removes the notification that startForeground showed.
                    this.activity.vpnService.stopForeground(true);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    } catch (Exception e3) {
        e3.printStackTrace();
    }
}
}
