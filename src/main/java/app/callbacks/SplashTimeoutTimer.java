/*
 * Polls the SplashActivity's adRequestState every 100 ms for the given duration; SplashStartupTask
 * step 1 stores this timer in fetchTimer. State 3 cancels it and tries to go home at once. State 2
 * cancels it, so onFinish never runs. Any other state waits for the end, where home is tried
 * unless the state is then 2.
 */
package app.callbacks;

import android.os.CountDownTimer;

import com.dralatec.quicklinkvpn.activities.SplashActivity;

public final class SplashTimeoutTimer extends CountDownTimer {
	public final SplashActivity activity;

	public SplashTimeoutTimer(final SplashActivity activity, final long millis) {
		super(millis, 100L);
		this.activity = activity;
	}

	@Override
	public void onTick(final long millis) {
		try {
			if (this.activity.adRequestState == 3) {
				this.activity.fetchTimer.cancel();
				this.activity.tryNavigateHome();
			} else if (this.activity.adRequestState == 2) {
				this.activity.fetchTimer.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		try {
			if (this.activity.adRequestState == 2) {
				return;
			}
			this.activity.tryNavigateHome();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
