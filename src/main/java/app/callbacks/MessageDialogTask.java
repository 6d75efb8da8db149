/*
 * Shows a message dialog on a ServerListActivity and replaces whatever dialog its exitDialog field
 * holds. Type 0 builds a dialog with only an Ok button. Any other type gives Retry and Cancel
 * buttons, whose clicks go to ServerListClickListener with codes 2 and 3. In both cases the old
 * dialog is dismissed first and the new one is stored before show, so the activity keeps a
 * reference to the one on screen. Errors while building or showing are printed and otherwise
 * dropped.
 */
package app.callbacks;

import com.dralatec.quicklinkvpn.activities.ServerListActivity;
import com.dralatec.quicklinkvpn.views.MessageDialog;

public final class MessageDialogTask implements Runnable {
	public final int type;
	public final ServerListActivity activity;
	public final String message;

	public MessageDialogTask(ServerListActivity activity, final String message, int type) {
		this.type = type;
		this.activity = activity;
		this.message = message;
	}

	@Override
public void run() {
    switch (this.type) {
        case 0:
            // Plain message with a single "Ok" button
            try {
                if (this.activity.exitDialog != null) {
                    this.activity.exitDialog.dismiss();
                }
                MessageDialog dialog = new MessageDialog(this.activity.activity);
                dialog.setMessage(this.message);
                dialog.setSelectedState(true);
                dialog.setPositiveButton("Ok", true, null);
                dialog.hideImage();
                this.activity.exitDialog = dialog;
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        // Every type other than 0 takes this branch, not just type 1.
        default:
            try {
                if (this.activity.exitDialog != null) {
                    this.activity.exitDialog.dismiss();
                }
                MessageDialog dialog = new MessageDialog(this.activity.activity);
                dialog.setMessage(this.message);
                dialog.setPositiveButton("Retry", true, new ServerListClickListener(this.activity, 2));
                dialog.setNegativeButton("Cancel", new ServerListClickListener(this.activity, 3));
                dialog.hideImage();
                this.activity.exitDialog = dialog;
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
    }
}
}
