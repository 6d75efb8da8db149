/*
 * Advances the owner's progress counter on each tick. When the caller-chosen duration ends, it
 * either flags a pending ad on the home activity or, if App.vpnState is 2, posts the connected UI
 * and shows an interstitial.
 */
package app.ads2;

import android.os.CountDownTimer;

import com.dralatec.quicklinkvpn.App;

public final class ProgressTimer extends CountDownTimer {
    public final HomeFragment owner;

    @Override
    public final void onFinish() {
        try {
            if (App.vpnState != 2) {
                HomeFragment homeFragment = owner;
                homeFragment.getHomeActivity().adPending = true;
            } else {
                // Mode 0 sets isLoading and then posts the connected layout, so the view changes
                // run through the handler.
                owner.myHandler.post(new ProgressUpdater(this, 0));
                App app = App.instance;
                HomeFragment homeFragment2 = owner;
                app.getInterstitialHolder().showInterstitial(homeFragment2.getHomeActivity(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        try {
            HomeFragment homeFragment = owner;
            int count = homeFragment.progress;
            // Stops at 99: a count of 98 becomes 99 and later ticks leave it unchanged, so the
            // number shown never reaches 100 from here.
            if (count <= 98) {
                homeFragment.progress = count + 1;
                homeFragment.myHandler.post(new ProgressUpdater(this, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProgressTimer(HomeFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }
}
