/*
 * Counts down about a minute on a ServerListActivity. When it ends, it stops the activity's
 * countDownTimer, posts a follow-up task to its handler and closes the countdown dialog.
 */
package app.callbacks;

import android.os.CountDownTimer;

import com.dralatec.quicklinkvpn.activities.ServerListActivity;

public final class ServerListTimeoutTimer extends CountDownTimer {
	public final ServerListActivity activity;

	public ServerListTimeoutTimer(ServerListActivity activity) {
		// The timer runs 60200 ms in total with a 1000 ms tick, and onTick ignores every tick.
		super(60200L, 1000L);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
public void onFinish() {
    try {
        this.activity.countDownTimer.cancel();
        this.activity.handler.post(new androidx.activity.qer_2(this, 9));
        // countdownDialog is nulled after dismissal, so a later finish will not dismiss it again.
        if (this.activity.countdownDialog != null) {
            this.activity.countdownDialog.dismissDialog();
            this.activity.countdownDialog = null;
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}
}
