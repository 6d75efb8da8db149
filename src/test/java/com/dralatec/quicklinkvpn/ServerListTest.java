/*
 * Tests the server list screen. Picking a server returns it to Home, refreshes are limited to once
 * a minute with a countdown dialog, a missing remote config raises a retry and cancel dialog, and
 * priority servers keep their place ahead of ping order. Screens are opened from Home's
 * server-list button, keeping the for-result request in a one-element array so the test can hand
 * the result back to Home. Where no Home is needed, they are built directly. pingedRows polls
 * until every row shows a ping ending in "ms", and the sort test feeds applySortedServers
 * hand-made ServerParam entries whose name3 and name8 take the country and the ping.
 */
package com.dralatec.quicklinkvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.ServerListActivity;
import com.dralatec.quicklinkvpn.models.ServerParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.support.AppPrefs;

/** J5: the server list opened from Home, its refresh throttle, its error dialog and its order. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    /**
     * setUp only starts the servers; each test decides whether to reach Home.
     */
    @Before
    public void setUp() throws Exception {
        Device.startServers();
    }

    @After
    public void tearDown() throws Exception {
        Device.stopServers();
    }

    /** Opens the list from Home's server-list button, as the system starts it for a result. */
    private static ServerListActivity open(HomeActivity home, ShadowActivity.IntentForResult[] request) {
        home.findViewById(R.id.main_serevrlist_layout).performClick();
        request[0] = shadowOf(home).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ServerListActivity.class, request[0].intent).setup().get();
    }

    /** The countries the rows show, once every row shows its ping. */
    private static List<String> pingedRows(ServerListActivity list, int count) throws InterruptedException {
        // Main-thread work queued within the next 100 ms runs first, so the list has been filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rows = list.findViewById(R.id.servers_recycle_list);
        List<String> countries = new ArrayList<>();
        assertTrue(Device.waitFor(() -> {
            countries.clear();
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView speed = rows.getChildAt(i).findViewById(R.id.item_servers_speed);
                // A row counts only once its speed view is visible and ends in "ms", so rows still
                // waiting for a ping are skipped.
                if (speed.getVisibility() == View.VISIBLE && speed.getText().toString().endsWith("ms")) {
                    countries.add(((TextView) rows.getChildAt(i).findViewById(R.id.item_servers_country)).getText().toString());
                }
            }
            // Both counts must match: every row has pinged and no extra row is present.
            return countries.size() == count && rows.getChildCount() == count;
        }));
        return countries;
    }

    private static String shownText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedServerGoesBackToHome() throws Exception {
        HomeActivity home = Device.startToHome();
        // TCP: type 1 only (USA, Germany; Japan is type 2). Germany is the config's priority country.
        home.findViewById(R.id.main_tcp_layout).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ServerListActivity list = open(home, request);
        // After the TCP tap, Home asks for type 1 in the server_type extra; the -1 default would
        // show the extra is missing.
        assertEquals(1, request[0].intent.getIntExtra("server_type", -1));
        assertEquals(Arrays.asList("Germany", "USA"), pingedRows(list, 2));

        RecyclerView rows = list.findViewById(R.id.servers_recycle_list);
        // Row 1 is USA, second in the order just checked.
        rows.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The list's result code and intent are handed to Home as the system would deliver them.
        shadowOf(home).receiveResult(request[0].intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        TextView name = home.findViewById(R.id.main_fragment_servername);
        // The name view is compared ignoring case, while getName3 must match exactly.
        assertTrue(Device.waitFor(() -> name.getText().toString().equalsIgnoreCase("USA")));
        assertEquals("USA", HomeActivity.selectedServer.getName3());
    }

    @Test
    public void refreshRunsAtMostOnceAMinute() throws Exception {
        // The request slot is discarded because this test never returns a result.
        ServerListActivity list = open(Device.startToHome(), new ShadowActivity.IntentForResult[1]);
        // All types; priority first, the others by country (as saved), then by ping.
        assertEquals(Arrays.asList("Germany", "Japan", "USA"), pingedRows(list, 3));
        View refresh = list.findViewById(R.id.servers_view_refresh);
        View icon = list.findViewById(R.id.servers_image_refresh);

        refresh.performClick();
        // The first refresh runs and switches the icon to icon_refresh_limited.
        assertTrue(Device.shows(icon, R.drawable.icon_refresh_limited));
        assertEquals(Arrays.asList("Germany", "Japan", "USA"), pingedRows(list, 3));

        // Too soon: the countdown dialog counts the rest of the minute down, each second.
        refresh.performClick();
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertTrue(countdown.isShowing());
        // Right after a refresh the countdown starts at 59s and drops one per second of looper
        // time, so one more second shows 58s.
        assertTrue(Device.waitFor(() -> shownText(countdown, R.id.count_dialog_message).equals("Next refresh time:59s")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Next refresh time:58s", shownText(countdown, R.id.count_dialog_message));

        // The minute ends (60.2 s): the dialog goes and the icon is ready again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(countdown.isShowing());
        assertTrue(Device.shows(icon, R.drawable.icon_refresh));
        // The app stamps refreshes with System.currentTimeMillis, the host's clock in app classes:
        // move the stamp back by the minute the device clock has just run.
        list.lastRefreshTime -= 61000L;
        refresh.performClick();
        // No new dialog appears, so the latest dialog is still the closed countdown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Device.shows(icon, R.drawable.icon_refresh_limited));
    }

    @Test
    public void configWithoutServersOffersRetryAndCancel() throws Exception {
        // As after the system restarted the process on this screen: cached servers, but no remote
        // config fetched (no splash ran).
        AppPrefs.saveString("all_servers", JSON.toJSONString(Arrays.asList(server("USA", 999))));
        // Built without an intent, so no server type is requested.
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class).setup().get();
        assertEquals(Arrays.asList("USA"), pingedRows(list, 1));

        list.findViewById(R.id.servers_view_refresh).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(list.getString(R.string.get_data_error), shownText(error, R.id.tv_message_content));
        // Right is Retry and left is Cancel, and both are visible, unlike the single-button
        // warning on the apps screen.
        assertEquals("Retry", shownText(error, R.id.btn_message_bottom_right));
        assertEquals("Cancel", shownText(error, R.id.btn_message_bottom_left));
        assertEquals(View.VISIBLE, error.findViewById(R.id.btn_message_bottom_left).getVisibility());

        // Retry loads again and fails again: a new dialog replaces the old one.
        error.findViewById(R.id.btn_message_bottom_right).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The old dialog is closed once the retry's dialog appears.
        assertFalse(error.isShowing());
        assertTrue(again.isShowing());

        // Cancel restores the servers shown before and lets the next refresh run at once.
        again.findViewById(R.id.btn_message_bottom_left).performClick();
        assertFalse(again.isShowing());
        assertEquals(Arrays.asList("USA"), pingedRows(list, 1));
        // Cancel also resets the refresh limit: the icon is icon_refresh again, and the next click
        // goes straight to the error, not to the countdown.
        assertTrue(Device.shows(list.findViewById(R.id.servers_image_refresh), R.drawable.icon_refresh));
        list.findViewById(R.id.servers_view_refresh).performClick();
        Dialog third = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.get_data_error), shownText(third, R.id.tv_message_content));
    }

    @Test
    public void priorityServersStayFirstAndTheRestSortByPing() throws Exception {
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class).setup().get();
        List<ServerParam> servers = Arrays.asList(server("Germany", 300), server("UK", 80), server("USA", 200), server("Japan", 40));
        // A matchedServerCount of 2 keeps the first two entries, Germany 300 and UK 80, in place
        // and sorts the rest by ping: Japan 40 before USA 200.
        App.instance.getAppState().matchedServerCount = 2;
        // Each call gets a fresh copy, so the second call starts from the same input order
        // whatever the first did to its list.
        list.applySortedServers(new ArrayList<>(servers));
        assertEquals(Arrays.asList("Germany", "UK", "Japan", "USA"), countries(list.serverList));

        // With no priority entries all four sort by ping: Japan 40, UK 80, USA 200, Germany 300.
        App.instance.getAppState().matchedServerCount = 0;
        list.applySortedServers(new ArrayList<>(servers));
        assertEquals(Arrays.asList("Japan", "UK", "USA", "Germany"), countries(list.serverList));
    }

    /**
     * Builds a server on the loopback address with the given country and ping; setName7 is 1 for
     * every entry.
     */
    private static ServerParam server(String country, int ping) {
        ServerParam server = new ServerParam();
        server.setName1("127.0.0.1");
        server.setName3(country);
        server.setName7(1);
        server.setName8(ping);
        return server;
    }

    /**
     * Collects getName3 of each entry in order, for comparison with the expected country lists.
     */
    private static List<String> countries(List<ServerParam> servers) {
        List<String> countries = new ArrayList<>();
        for (ServerParam server : servers) {
            countries.add(server.getName3());
        }
        return countries;
    }
}
