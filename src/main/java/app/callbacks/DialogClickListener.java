/*
 * Click listener whose action depends on mode. Mode 0 checks the two feedback fields and sends
 * feedback. Mode 1 runs an optional listener and then closes a dialog. Any other mode clears the
 * saved last profile, stops the VPN service and destroys the stored VPN process. The targets are
 * fixed at construction, so one instance behaves the same on every click.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.dralatec.quicklinkvpn.activities.BaseServerActivity;
import com.dralatec.quicklinkvpn.activities.SuggestActivity;
import com.dralatec.quicklinkvpn.views.MessageDialog;
import com.dralatec.quicklinkvpn.vpn.core.QuickLinkOpenVPNService;
import com.dralatec.quicklinkvpn.vpn.servercontroller.DisconnectVpn;

import binding.ScreenBinding;
import app.task.ActionTask;

/**
 * The meaning of first and second depends on mode: SuggestActivity and ScreenBinding for 0, a
 * MessageDialog and an optional listener for 1, and a DisconnectVpn and a Context otherwise.
 */
public final class DialogClickListener implements View.OnClickListener {
    private final Object first;
    private final Object second;
    private final int mode;
    public DialogClickListener(Object first, Object second, int mode) {
        super();
        this.mode = mode;
        this.first = first;
        this.second = second;
    }
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                // The message field is checked before the contact field, so at most one warning
                // shows per click. Each warning is a string resource, posted through ActionTask
                // mode 8 only if it is non-empty.
                SuggestActivity activity = (SuggestActivity) first;
                ScreenBinding holder = (ScreenBinding) second;
                try {
                    if (((android.widget.EditText) holder.messageInput).getText() == null || ((android.widget.EditText) holder.messageInput).getText().length() == 0) {
                        String text = activity.activity3.getString(2131689791);
                        if (text != null && text.length() != 0) {
                            activity.runOnUiThread(new ActionTask(activity, text, 8));
                        }
                    } else if (((android.widget.EditText) holder.contactInput).getText() == null || ((android.widget.EditText) holder.contactInput).getText().length() == 0) {
                        String text = activity.activity3.getString(2131689790);
                        if (text != null && text.length() != 0) {
                            activity.runOnUiThread(new ActionTask(activity, text, 8));
                        }
                    } else {
                        // Both fields are joined with a six-dash separator; for example, "hello"
                        // and "me" are sent as "hello------me".
                        activity.sendFeedbackEmail(((android.widget.EditText) holder.messageInput).getText() + "------" + ((android.widget.EditText) holder.contactInput).getText());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                // A null listener is allowed and the dialog is still dismissed; otherwise the
                // listener runs first, before dismiss.
                MessageDialog dialog = (MessageDialog) first;
                View.OnClickListener l = (View.OnClickListener) second;
                if (l != null) {
                    l.onClick(view);
                }
                dialog.dismiss();
                break;
            }
            default: {
                // The first object must be a DisconnectVpn; it is used through its
                // BaseServerActivity type to reach vpnService.
                BaseServerActivity activity = (DisconnectVpn) first;
                Context context = (Context) second;
                SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
                android.content.SharedPreferences.Editor editor = prefs.edit();
                // Putting null removes the lastConnectedProfile key, and apply writes the change
                // asynchronously without blocking the click.
                editor.putString("lastConnectedProfile", null);
                editor.apply();
                // The service is stopped before the process is destroyed; either may be null and
                // is then skipped.
                QuickLinkOpenVPNService service = activity.vpnService;
                if (service != null) {
                    service.stopVpn();
                }
                // Only the process teardown is wrapped in a try, so a failure there is logged and
                // the click still completes.
                try {
                    Process process = com.dralatec.quicklinkvpn.vpn.core.VpnProcessState.process;
                    if (process != null) {
                        process.destroy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
