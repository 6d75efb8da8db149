package app.callbacks;

import android.os.CountDownTimer;

import com.dralatec.quicklinkvpn.activities.SplashActivity;

public final class SplashTimer extends CountDownTimer {
    public final SplashActivity activity;
    /**
     * Runs for 30000 ms with a tick every 200 ms, giving up to 150 checks of canNavigate.
     */
    public SplashTimer(SplashActivity activity) { super(30000L, 200L); this.activity = activity; }
    // Leaves the splash screen as soon as navigation is allowed.
    @Override
    public final void onTick(long ms) { try { if (this.activity.canNavigate) { this.activity.countDownTimer.cancel(); this.activity.openHomeActivity(); } } catch (Exception e) { e.printStackTrace(); } }
    // On timeout, navigate if allowed, otherwise show the error message.
    @Override
    public final void onFinish() { try { this.activity.countDownTimer.cancel(); if (this.activity.canNavigate) this.activity.openHomeActivity(); else { this.activity.skipAds = true; this.activity.showError(this.activity.activity2.getString(2131689571)); } } catch (Exception e) { e.printStackTrace(); } }
}
