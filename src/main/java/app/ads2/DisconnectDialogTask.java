/*
 * Shows disconnect confirmation dialogs, or applies a typeface. Modes 0 and 1 build a
 * MessageDialog on the HomeFragment's activity with a connecting or a disconnect message. In both,
 * the positive button gets a DisconnectClickListener carrying the index and the other mode: mode 0
 * passes 1 and mode 1 passes 0. Any other mode hands target and index to
 * VpnServiceState.TypefaceCallback.applyTypeface.
 */
package app.ads2;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.views.MessageDialog;

import app.compat.VpnServiceState;

public final class DisconnectDialogTask implements Runnable {

    public final int mode;
    /**
     * Its required type depends on mode: a HomeFragment for modes 0 and 1, a
     * VpnServiceState.TypefaceCallback otherwise.
     */
    public final Object target;
    /**
     * Passed through unchanged to the click listener or to applyTypeface.
     */
    public final int index;

    public DisconnectDialogTask(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // The cast sits outside the try, so a target of the wrong type is not caught by
                // the handler below.
                HomeFragment fragment = (HomeFragment) target;
                try {
                    MessageDialog dialog = new MessageDialog(fragment.getHomeActivity());
                    dialog.setMessage(App.instance.getString(R.string.server_connecting));
                    dialog.setCancelable(true);
                    // The dialog can be cancelled, but a touch outside it does not close it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setPositiveButton("Disconnect", true, new DisconnectClickListener(fragment, index, 1));
                    dialog.setNegativeButton("Cancel", null);
                    // The fragment keeps the shown dialog, replacing any earlier reference.
                    fragment.alertDialog = dialog;
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 1: {
                HomeFragment fragment = (HomeFragment) target;
                try {
                    MessageDialog dialog = new MessageDialog(fragment.getHomeActivity());
                    dialog.setMessage(App.instance.getString(R.string.server_disconnect));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setPositiveButton("Disconnect", true, new DisconnectClickListener(fragment, index, 0));
                    dialog.setNegativeButton("Cancel", null);
                    fragment.alertDialog = dialog;
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            default:
                // No dialog is built in this mode; target must be a TypefaceCallback.
                VpnServiceState.TypefaceCallback.applyTypeface((VpnServiceState.TypefaceCallback) target, this.index);
                break;

        }
    }
}
