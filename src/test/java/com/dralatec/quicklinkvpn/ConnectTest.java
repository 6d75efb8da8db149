/*
 * Checks the connect path on the home page under Robolectric, with Device starting local backend
 * and VPN servers and bringing the app to Home. The tests move the main looper's clock by hand to
 * step through the progress count, the watchdog and the timeout rule. They read App.vpnState
 * alongside the views, using 0 for idle, 1 for connecting and 2 for connected. Two tests stop
 * OpenVpnServer so the attempt hangs; one lets the watchdog end it, and the other starts the
 * server again.
 */
package com.dralatec.quicklinkvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.models.ServerParam;
import com.dralatec.quicklinkvpn.vpn.core.QuickLinkOpenVPNService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.Locale;

import app.ads2.HomeFragment;
import app.support.PingTester;
import backend.BackendServer;
import openvpn.OpenVpnServer;

/** J3 Connect: consent, service start, progress, connected view and interstitial, watchdog, refusals; timeout rule. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Device.startServers();
    }

    @After
    public void tearDown() throws Exception {
        Device.stopServers();
    }

    /**
     * home is null until the test assigns it, so view and text work only after startToHome.
     */
    private View view(int id) {
        return Device.homeView(home, id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void connectsToTheSelectedServer() throws Exception {
        home = Device.startToHome();
        assertTrue(Device.waitFor(() -> HomeActivity.selectedServer != null));
        ServerParam server = HomeActivity.selectedServer;
        Application app = RuntimeEnvironment.getApplication();

        // Declined consent starts nothing; the next tap asks again.
        view(R.id.main_connect_switch).performClick();
        // The tap starts the VPN consent screen for a result, and the test answers it as the user
        // would.
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        // Cancelled consent leaves the state at 0 and, as the null below shows, starts no service.
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, App.vpnState);
        assertNull(shadowOf(app).getNextStartedService());
        view(R.id.main_connect_switch).performClick();
        consent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(0, App.vpnState);
        // With prepare returning null, VpnService reports consent as already given, so the app's
        // check after RESULT_OK passes.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, null);
        // The state turns 1 on the result itself, before the looper runs; the service intent
        // appears only after idling.
        assertEquals(1, App.vpnState);
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(QuickLinkOpenVPNService.class.getName(), start.getComponent().getClassName());
        assertEquals(server.getName1(), start.getStringExtra("host"));
        assertEquals(View.VISIBLE, view(R.id.main_progress_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.main_fragment_switch).getVisibility());

        // Three seconds in, the count must be strictly between 1 and 99, for example 40, showing
        // it runs but has not reached its 99 ceiling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int progress = Integer.parseInt(text(R.id.main_progress_text));
        assertTrue("progress " + progress, progress > 1 && progress < 99);

        // Robolectric records started services without running them, so the service is built by
        // hand from the captured intent and given one start command.
        Robolectric.buildService(QuickLinkOpenVPNService.class, start).create().startCommand(0, 1);
        assertTrue(Device.waitFor(() -> App.vpnState == 2));
        // Twelve more seconds let the connected view replace the progress before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // The country is shown in capitals by root-locale rules, so "Germany" must read "GERMANY".
        assertEquals(server.getName3().toUpperCase(Locale.ROOT), text(R.id.main_progress_text));
        assertEquals("IP:" + server.getName1(), text(R.id.main_fragment_ip));
        assertEquals(View.GONE, view(R.id.main_progress_percent).getVisibility());

        // The connect interstitial (ad slot 1) shows and, once closed, leads to the status page.
        ViewPager2 pager = home.findViewById(R.id.home_viewpager);
        assertTrue(Device.waitFor(() -> pager.getCurrentItem() == 2));
        // Ad report entries ending "|1|2" mean that position 1, the connect interstitial, was
        // shown.
        assertTrue(Device.waitFor(() -> Device.reported(0, 0) && Device.reported(1, 0)
                && BackendServer.events.stream().anyMatch(e -> e.split("\\|")[2].equals("0") && e.endsWith("|1|2"))));
    }

    @Test
    public void watchdogShowsTroubleshootingWhenTheServerDoesNotAnswer() throws Exception {
        home = Device.startToHome();
        assertTrue(Device.waitFor(() -> HomeActivity.selectedServer != null));
        // With the VPN server down the connection never completes, so only the watchdog can end
        // it.
        OpenVpnServer.stop();
        Device.connect(home);
        // From here frames run as the clock moves instead of moving it on: timers keep their length.
        ShadowChoreographer.setPaused(true);
        // After 55 s the attempt is still on and the service is running; 5 s more, 60 s in all,
        // must end both, so the watchdog fires between 55 and 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertEquals(1, App.vpnState);
        assertTrue(QuickLinkOpenVPNService.isRunning);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, App.vpnState);
        assertFalse(QuickLinkOpenVPNService.isRunning);
        Dialog troubleshooting = ShadowDialog.getLatestDialog();
        assertTrue(troubleshooting.isShowing());
        assertEquals(View.GONE, view(R.id.main_progress_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.main_fragment_switch).getVisibility());
        assertTrue(Device.waitFor(() -> Device.reported(3, 0)));

        // Its button shows after 3 s and closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, troubleshooting.findViewById(R.id.noconnect_button).getVisibility());
        troubleshooting.findViewById(R.id.noconnect_button).performClick();
        assertFalse(troubleshooting.isShowing());
    }

    /** CONNECTED after the progress has run out shows the connected view and the interstitial at once. */
    @Test
    public void lateConnectionShowsConnectedAtOnce() throws Exception {
        home = Device.startToHome();
        assertTrue(Device.waitFor(() -> HomeActivity.selectedServer != null));
        ServerParam server = HomeActivity.selectedServer;
        OpenVpnServer.stop();
        Device.connect(home);
        // Twenty seconds with no server holds the count at its 99 ceiling, with the percent sign
        // still shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, App.vpnState);
        assertEquals("99", text(R.id.main_progress_text));
        assertEquals(View.VISIBLE, view(R.id.main_progress_percent).getVisibility());

        // Starting the server again on the same port is all it takes for the state to reach 2
        // here; the test does not tap connect again.
        OpenVpnServer.start(Device.VPN_PORT);
        ViewPager2 pager = home.findViewById(R.id.home_viewpager);
        assertTrue(Device.waitFor(() -> App.vpnState == 2 && pager.getCurrentItem() == 2));
        assertEquals(server.getName3().toUpperCase(Locale.ROOT), text(R.id.main_progress_text));
        assertEquals("IP:" + server.getName1(), text(R.id.main_fragment_ip));
    }

    @Test
    public void refusesWithoutServerOrNetwork() throws Exception {
        // Pings take seconds when not cached: no server is picked yet.
        PingTester.pingCache.clear();
        home = Device.startToHome();
        view(R.id.main_connect_switch).performClick();
        // Before any server is picked, a tap shows the getting_data message instead of starting.
        assertEquals(home.getString(R.string.getting_data), Device.message(Device.latestDialog()));

        assertTrue(Device.waitFor(() -> HomeActivity.selectedServer != null));
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        // A null active network makes the app see no connection, so the tap ends at the
        // no_net_connection dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        view(R.id.main_connect_switch).performClick();
        assertEquals(home.getString(R.string.no_net_connection), Device.message(Device.latestDialog()));
        assertEquals(0, App.vpnState);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** Progress length: 0 means 15 s, below 60 seconds, from 60 on milliseconds. */
    @Test
    public void timeoutRule() throws Exception {
        home = Device.startToHome();
        HomeFragment fragment = home.homeFragment;
        ShadowChoreographer.setPaused(true);
        // Each row is param3 and the expected delay in ms: 59 gives 59000 but 60 gives only 60,
        // the point where the unit changes.
        long[][] cases = {{0, 15000}, {30, 30000}, {59, 59000}, {60, 60}, {1100, 1100}};
        for (long[] c : cases) {
            App.instance.getAppState().getGlobalParam().setParam3(c[0]);
            // Reset each round, since the previous round's timer has set it.
            home.adPending = false;
            HomeFragment.startConnection(fragment, 0);
            // Checking 10 ms before and 10 ms after the expected delay pins the timer to that 20
            // ms window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(c[1] - 10));
            assertFalse("param3 " + c[0], home.adPending);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue("param3 " + c[0], home.adPending);
            // Cancelled so this round's timer cannot fire during the next round.
            fragment.connectTimer.cancel();
        }
    }
}
