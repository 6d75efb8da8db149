/*
 * Sixty-second timer started by a proxy-apps refresh. Ticks are ignored. On finish it cancels the
 * activity's stored timer, posts a follow-up task to the activity handler, and dismisses and
 * clears any countdown dialog, so the next early tap builds a new one.
 */
package app.callbacks;

import android.os.CountDownTimer;

import com.dralatec.quicklinkvpn.activities.ProxyAppsActivity;
import com.dralatec.quicklinkvpn.views.CountdownDialog;

public final class ProxyAppsCountDownTimer extends CountDownTimer {
    public final ProxyAppsActivity activity;

    public ProxyAppsCountDownTimer(final ProxyAppsActivity act) {
        // 60,200 ms in total with 1,000 ms ticks, slightly longer than the 60,000 ms refresh
        // limit.
        super(60200L, 1000L);
        activity = act;
    }

    @Override
    public final void onFinish() {
        try {
            activity.countDownTimer.cancel();
            activity.handler.post(new androidx.activity.qer_2(this, 7));
            CountdownDialog helper = activity.countdownDialog;
            if (helper != null) {
                helper.dismissDialog();
                activity.countdownDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTick(long l) {
    }
}
