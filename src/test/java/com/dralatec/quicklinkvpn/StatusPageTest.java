/*
 * Takes the app to HomeActivity through Device.startToHome and checks the VPN status page, page 2
 * of Home's ViewPager2. It covers the states that page shows: idle, connected, after the
 * connection ends, recreated with the screen, and during a refresh. Connections are made with
 * Device.connect and ended with OpenVpnServer.stop. The tests read the page through its
 * VpnStatusBinding and through the URL its WebView last loaded. App's VPN flags,
 * HomeActivity.selectedServer and VpnStatusFragment.timerStartTime are static, so setUp resets
 * them before each start to keep one test's connection out of the next.
 */
package com.dralatec.quicklinkvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.models.ServerParam;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ads2.VpnStatusFragment;
import app.databinding.VpnStatusBinding;
import app.support.AppPrefs;
import openvpn.OpenVpnServer;

/** J8: the status page (Home's page 2), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StatusPageTest {
    /** The map page for the location the stand-in backend gives 127.0.0.1 (the servers' address). */
    private static final String SERVER_MAP = "http://127.0.0.1:8080/map?latlon=40.7128,-74.006";

    private HomeActivity home;
    private ViewPager2 pager;

    @Before
    public void setUp() throws Exception {
        Device.startServers();
        App.vpnState = 0;
        App.vpnConnected = false;
        HomeActivity.selectedServer = null;
        VpnStatusFragment.timerStartTime = 0;
        home = Device.startToHome();
        pager = home.findViewById(R.id.home_viewpager);
        // The wait's result is not asserted, so a test can begin before a server is chosen if none
        // is chosen within the wait.
        Device.waitFor(() -> HomeActivity.selectedServer != null);
    }

    @After
    public void tearDown() throws Exception {
        Device.stopServers();
    }

    /** Opens page 2 with the home page's status button and waits until it shows. */
    private VpnStatusBinding openStatusPage() throws InterruptedException {
        // The home page's action button moves the pager to page 2. The wait holds until that
        // page's fragment is resumed, and only then is its binding read.
        home.homeFragment.binding.homeActionButton.performClick();
        assertTrue(Device.waitFor(() -> home.timerFragment.isResumed()));
        assertEquals(2, pager.getCurrentItem());
        return home.timerFragment.binding;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String map(VpnStatusBinding page) {
        // The map is the URL Robolectric records as last loaded into the WebView, not what the
        // page renders.
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void showsIdleThenConnectedState() throws Exception {
        // While idle, the page puts the saved coordinates into the map URL.
        AppPrefs.saveString("user_latlon", "10.5,20.5");
        VpnStatusBinding page = openStatusPage();
        assertEquals("00h 00m 00s", text(page.timerView));
        assertEquals("↓ 0kb/s", text(page.downloadView));
        assertEquals("↑ 0kb/s", text(page.uploadView));
        // INVISIBLE rather than GONE, so the name keeps its space in the layout while idle.
        assertEquals(View.INVISIBLE, page.serverNameView.getVisibility());
        assertEquals("http://127.0.0.1:8080/map?latlon=10.5,20.5", map(page));
        // Its native ad, in the layout with the icon.
        assertTrue(Device.waitFor(() -> page.adContainer.getChildCount() == 1));
        NativeAdView ad = (NativeAdView) page.adContainer.getChildAt(0);
        assertEquals(View.VISIBLE, ad.getIconView().getVisibility());
        assertFalse(text((TextView) ad.getHeadlineView()).isEmpty());
        // The first button goes back to page 1.
        page.firstButton.performClick();
        assertEquals(1, pager.getCurrentItem());

        ServerParam server = HomeActivity.selectedServer;
        Device.connect(home);
        // The connect interstitial closes onto the status page.
        assertTrue(Device.waitFor(() -> pager.getCurrentItem() == 2 && home.timerFragment.isResumed()));
        // Once connected, the flag row shows, and the name and location are the selected server's
        // name3 and name4.
        assertEquals(View.VISIBLE, page.flagLayout.getVisibility());
        assertEquals(server.getName3(), text(page.serverNameView));
        assertEquals(server.getName4(), text(page.serverLocationView));
        // The map goes to where the backend places the server's IP.
        assertTrue(Device.waitFor(() -> SERVER_MAP.equals(map(page))));
        assertTrue(Device.waitFor(() -> !text(page.timerView).equals("00h 00m 00s")));
        assertTrue(Device.waitFor(() -> !text(page.downloadView).equals("↓ 0kb/s")
                && !text(page.uploadView).equals("↑ 0kb/s")));
    }

    @Test
    public void timerCountsFromConnectedAndResetsWhenTheConnectionEnds() throws Exception {
        // Connected before page 2 has a view: its timer already ticks.
        Device.connect(home);
        assertTrue(Device.waitFor(() -> pager.getCurrentItem() == 2 && home.timerFragment.isResumed()));
        VpnStatusBinding page = home.timerFragment.binding;
        // Moving the start back by (10·3600 + 2·60 + 3)·1000 = 36123000 ms makes the next tick
        // read 10h 02m 03s. The pattern allows up to 09s for the time the wait itself takes.
        VpnStatusFragment.timerStartTime = System.currentTimeMillis() - (10 * 3600 + 2 * 60 + 3) * 1000L;
        assertTrue(Device.waitFor(() -> text(page.timerView).matches("10h 02m 0[3-9]s")));

        OpenVpnServer.stop();
        assertTrue(Device.waitFor(() -> App.vpnState == 0));
        // The test leaves page 2 and comes back, to see how the page is set up once the connection
        // has ended.
        page.firstButton.performClick();
        assertTrue(Device.waitFor(() -> !home.timerFragment.isResumed()));
        openStatusPage();
        assertEquals("00h 00m 00s", text(page.timerView));
        assertEquals(View.INVISIBLE, page.flagLayout.getVisibility());
        // Its timer has stopped (it ticks in real time).
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00h 00m 00s", text(page.timerView));
    }

    /** Page 2 as the system recreates it with the screen (through its empty constructor) finds its map location. */
    @Test
    public void recreatedPageFindsItsLocation() throws Exception {
        // The screen is built here rather than through startToHome, so the test holds its
        // controller for recreate().
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = screen.get();
        pager = home.findViewById(R.id.home_viewpager);
        AppPrefs.saveString("user_latlon", "10.5,20.5");
        Device.connect(home);
        assertTrue(Device.waitFor(() -> pager.getCurrentItem() == 2 && home.timerFragment.isResumed()));
        // Connected: where the server is.
        VpnStatusFragment page = recreatedPage(screen);
        assertTrue(Device.waitFor(() -> SERVER_MAP.equals(map(page.binding))));

        // Not connected, with no saved coordinates: where the device's own IP is.
        OpenVpnServer.stop();
        assertTrue(Device.waitFor(() -> App.vpnState == 0));
        AppPrefs.saveString("user_latlon", null);
        VpnStatusFragment idle = recreatedPage(screen);
        assertTrue(Device.waitFor(() -> SERVER_MAP.equals(map(idle.binding))));
    }

    /** Recreates the screen, as a rotation does, and gives its page 2 once it shows. */
    private static VpnStatusFragment recreatedPage(ActivityController<HomeActivity> screen) throws InterruptedException {
        HomeActivity recreated = screen.recreate().get();
        ((ViewPager2) recreated.findViewById(R.id.home_viewpager)).setCurrentItem(2, false);
        // The one-slot array lets the lambda below store the fragment it finds.
        VpnStatusFragment[] page = new VpnStatusFragment[1];
        assertTrue(Device.waitFor(() -> (page[0] = (VpnStatusFragment) recreated.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VpnStatusFragment && f.isResumed()).findFirst().orElse(null)) != null));
        // The resumed page is not the recreated activity's timerFragment field, so the test covers
        // the copy the fragment manager restored.
        assertNotSame(recreated.timerFragment, page[0]);
        return page[0];
    }

    @Test
    public void refreshesAtMostOnceAMinute() throws Exception {
        VpnStatusBinding page = openStatusPage();
        assertTrue(Device.waitFor(() -> page.adContainer.getChildCount() == 1));
        // The second button starts a refresh: a loading dialog shows, and the limited icon stays
        // while the minute runs.
        page.secondButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(Device.shows(page.backgroundView, R.drawable.icon_refresh_limited));

        // A second tap within the minute only counts down to the next allowed refresh.
        page.secondButton.performClick();
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertNotSame(loading, countdown);
        assertTrue(countdown.isShowing());
        TextView next = countdown.findViewById(R.id.count_dialog_message);
        // 5\d matches 50 to 59 seconds left, since the tap comes within a few seconds of the
        // refresh.
        assertTrue(Device.waitFor(() -> text(next).matches("Next refresh time:5\\ds")));

        // Idling the main looper for 61 s runs past the minute, which closes both dialogs and
        // restores the normal refresh icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(loading.isShowing());
        assertFalse(countdown.isShowing());
        assertTrue(Device.shows(page.backgroundView, R.drawable.icon_refresh));
    }
}
