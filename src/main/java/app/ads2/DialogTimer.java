/*
 * Runs a 60.2-second countdown whose one-second ticks do nothing. When it ends, it cancels the
 * owner's countDownTimer, posts a task to the owner's handler and dismisses any open countdown
 * dialog.
 */
package app.ads2;

import android.os.CountDownTimer;

import com.dralatec.quicklinkvpn.views.CountdownDialog;

public final class DialogTimer extends CountDownTimer {
    public final VpnStatusFragment owner;

    @Override
    public final void onFinish() {
        try {
            owner.countDownTimer.cancel();
            owner.myHandler.post(new androidx.activity.qer_2(this, 14));
            CountdownDialog countdownDialog = owner.countdownDialog;
            if (countdownDialog != null) {
                countdownDialog.dismissDialog();
                // Clearing the field makes ThrottledClickListener build a fresh dialog on the next
                // throttled click.
                owner.countdownDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    public DialogTimer(VpnStatusFragment owner) {
        super(60200L, 1000L);
        this.owner = owner;
    }
}
