/*
 * Turns one View.OnClickListener type into several close actions, chosen by the integer kind given
 * to the constructor. onClick casts the stored target to the type that kind expects, then finishes
 * that activity, calls killApp on the home activity, or dismisses the dialog held by a
 * ConnectionErrorDialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.dralatec.quicklinkvpn.activities.BaseActivity;
import com.dralatec.quicklinkvpn.activities.FaqActivity;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.PrivacyActivity;
import com.dralatec.quicklinkvpn.activities.SettingsActivity;
import com.dralatec.quicklinkvpn.activities.SuggestActivity;
import com.dralatec.quicklinkvpn.views.ConnectionErrorDialog;

// Shared click listener: "kind" selects which screen to close or which dialog to dismiss.
public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Nothing checks the target against the kind here, so a mismatched pair fails only on click,
     * with a ClassCastException from the cast.
     */
    public NavClickListener(Object target,int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 2, 3 and 4 all call finish. Only kind 1 calls killApp instead.
        switch (this.kind) {
            case 0: {
                BaseActivity activity = (FaqActivity) this.target;
                activity.finish();
                return;
            }
            case 1: {
                BaseActivity activity = (HomeActivity) this.target;
                activity.killApp();
                return;
            }
            case 2: {
                BaseActivity activity = (PrivacyActivity) this.target;
                activity.finish();
                return;
            }
            case 3: {
                BaseActivity activity = (SettingsActivity) this.target;
                activity.finish();
                return;
            }
            case 4: {
                BaseActivity activity = (SuggestActivity) this.target;
                activity.finish();
                return;
            }
            // Any kind outside 0 to 4 lands here, so the target must then be a
            // ConnectionErrorDialog.
            default: {
                ConnectionErrorDialog errorDialog = (ConnectionErrorDialog) this.target;
                errorDialog.getClass();
                // A null dialog field is skipped, and any exception from dismiss is printed rather
                // than thrown.
                try { Dialog dialog = errorDialog.dialog; if (dialog != null) dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
                return;
            }
        }
    }
}
