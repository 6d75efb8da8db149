package scratche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.SplashActivity;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.ads2.VpnStatusFragment;
import app.ads2.HomeAdFragment;

@RunWith(RobolectricTestRunner.class)
public class ScratchETest {
    void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    void waitIdle(long ms) throws Exception { long end = System.currentTimeMillis() + ms; while (System.currentTimeMillis() < end) { idle(); Thread.sleep(100);} }

    @Test
    public void flow() throws Exception {
        ShadowLog.stream = System.out;
        backend.BackendServer.start(8080);
        try {
            org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.dralatec.quicklinkvpn.androidx-startup");
            System.out.println("PLO state " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
            ActivityController<SplashActivity> sc = Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = null;
            for (int i = 0; i < 300 && next == null; i++) { waitIdle(100); next = shadowOf(sc.get()).getNextStartedActivity(); }
            System.out.println("splash next " + next);
            System.out.println("events so far " + backend.BackendServer.events.size());
            ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity h = hc.get();
            waitIdle(1500);
            System.out.println("PLO after home " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
            hc.pause().stop();
            sc.pause().stop();
            waitIdle(1500);
            System.out.println("PLO after stop " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
            hc.restart().resume();
            waitIdle(1500);
            System.out.println("PLO after restart " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
            App.instance.getLangHelper().showInterstitial(h, true);
            waitIdle(1500);
            ViewPager2 pager = h.findViewById(2131231004);
            pager.setCurrentItem(0, false);
            waitIdle(1000);
            HomeAdFragment menu = h.homeFragment;
            System.out.println("menu ad children " + menu.binding.adContainer.getChildCount());
            int[] ids = {R.id.menu_fragment_apps, R.id.menu_fragment_privacy, R.id.menu_fragment_qa, R.id.menu_fragment_suggest, R.id.menu_fragment_like, R.id.menu_fragment_setting};
            for (int id : ids) {
                menu.getView().findViewById(id).performClick();
                waitIdle(200);
                Intent in = shadowOf(h).getNextStartedActivity();
                System.out.println("menu click -> " + in);
            }
            menu.getView().findViewById(R.id.menu_fragment_return).performClick();
            waitIdle(300);
            System.out.println("page after return " + pager.getCurrentItem());
            pager.setCurrentItem(2, false);
            waitIdle(1500);
            VpnStatusFragment st = h.timerFragment;
            System.out.println("timer " + st.binding.timerView.getText() + " down " + st.binding.downloadView.getText() + " up " + st.binding.uploadView.getText());
            System.out.println("web " + shadowOf((WebView) st.binding.webView).getLastLoadedUrl());
            System.out.println("status ad children " + st.binding.adContainer.getChildCount());
            st.binding.secondButton.performClick();
            waitIdle(1500);
            System.out.println("web after refresh " + shadowOf((WebView) st.binding.webView).getLastLoadedUrl());
            st.binding.secondButton.performClick();
            waitIdle(300);
            Dialog d = ShadowDialog.getLatestDialog();
            System.out.println("countdown dialog " + d + " showing " + (d != null && d.isShowing()));
            // native ad click
            View adv = st.binding.adContainer.getChildAt(0);
            if (adv != null) { adv.findViewById(R.id.small_ad_headline).performClick(); waitIdle(300); }
            MobileAds.noFill = true;
            pager.setCurrentItem(1, false); waitIdle(500);
            pager.setCurrentItem(0, false); waitIdle(500);
            pager.setCurrentItem(2, false); waitIdle(500);
            App.instance.getLangHelper().showInterstitial(h, true);
            waitIdle(1500);
            System.out.println("after nofill page " + pager.getCurrentItem());
            System.out.println("events " + backend.BackendServer.events.size());
            for (String e : backend.BackendServer.events) System.out.println("EV " + e);
        } finally {
            backend.BackendServer.stop();
        }
    }
}
