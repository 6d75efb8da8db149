/*
 * Shows the fragment's loading dialog and hides it again after a timeout. Mode 0 creates the
 * LoadingDialog if needed, shows it, and schedules a mode-1 DialogTask on the fragment's handler.
 * Any other mode dismisses the dialog. Both modes share fragment.loadingDialog.
 */
package app.ads2;

import android.app.Dialog;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.views.LoadingDialog;

public final class DialogTask implements Runnable {

    public final int mode;
    public final VpnStatusFragment fragment;

    public DialogTask(VpnStatusFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {

            case 0:
                if (fragment.loadingDialog == null) {
                    fragment.loadingDialog = new LoadingDialog(fragment.context);
                }
                Dialog dia = fragment.loadingDialog.dialog;
                if (dia != null) {
                    dia.show();
                }

                // values below 60 are taken as seconds, anything else as milliseconds
                long timeout = App.instance.getAppState().getGlobalParam().getParam2();
                // For example, 0 gives 3000 ms, 5 gives 5000 ms, and 1500 stays 1500 ms.
                if (timeout == 0) {
                    timeout = 3000;
                } else if (timeout < 60) {
                    timeout = timeout * 1000;
                }

                // The hide task runs after the delay even if the dialog is already gone; the null
                // check below makes that case do nothing.
                fragment.myHandler.postDelayed(new DialogTask(fragment, 1), timeout);
                break;

            default:
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismissDialog();
                    // Clearing the field makes the next mode-0 run build a fresh dialog.
                    fragment.loadingDialog = null;
                }
                break;

        }
    }

}
