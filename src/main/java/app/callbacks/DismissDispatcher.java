/*
 * Dismiss listener that picks its action by mode. Mode 0 makes the home fragment connect with
 * argument 2, mode 1 forwards the dismiss to another listener when one is given, and any other
 * mode finishes a DisconnectVpn activity. The target is cast to the type its mode expects, so a
 * mismatched pair throws ClassCastException when the dialog closes.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.vpn.servercontroller.DisconnectVpn;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    private final int mode;
    private final Object target;
    public DismissDispatcher(final Object target, final int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        switch (mode) {
            case 0: {
                HomeActivity h = (HomeActivity) target;
                h.homeFragment.connect(2);
                break;
            }
            case 1: {
                DialogInterface.OnDismissListener listener = (DialogInterface.OnDismissListener) target;
                if (listener != null) {
                    listener.onDismiss(dialogInterface);
                }
                break;
            }
            default: {
                DisconnectVpn d = (DisconnectVpn) target;
                d.finish();
                break;
            }
        }
    }
}
