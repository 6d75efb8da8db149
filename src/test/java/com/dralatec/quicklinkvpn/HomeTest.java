/*
 * Drives the home screen of a started app whose backend serves a server list chosen by each test.
 * serveServers writes the default config, with a new nameSet and no priority countries, to a
 * temporary file, and tearDown restores the default. Tests click views on the home page and then
 * idle the main looper so the posted work has run before they assert. The traffic test pushes byte
 * counts through VpnStatus, and the formatting test calls the service's static formatter directly.
 */
package com.dralatec.quicklinkvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.ServerListActivity;
import com.dralatec.quicklinkvpn.vpn.core.QuickLinkOpenVPNService;
import com.dralatec.quicklinkvpn.vpn.core.VpnStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.support.PingTester;
import backend.BackendServer;

/** J2 Home page: selected server, type buttons, list, share, pages, back and exit; type pick, traffic, byte format. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Gives each test a fresh folder for the configs it writes and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Device.startServers();
    }

    @After
    public void tearDown() throws Exception {
        // The config file is held by the backend as static state, so it is put back before
        // stopping; otherwise a rewritten list would reach later tests.
        BackendServer.setConfigFile(BackendServer.DEFAULT_CONFIG);
        Device.stopServers();
    }

    /** Serves the default remote config with these servers and no priority countries. */
    private void serveServers(String nameSet) throws Exception {
        List<String> lines = new ArrayList<>();
        // Copies the default config line by line, so every line other than the two rewritten ones
        // stays as it was.
        for (String line : Files.readAllLines(BackendServer.DEFAULT_CONFIG.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("server_json=")) {
                line = "server_json={'nameSet':[" + nameSet + "]}";
            } else if (line.startsWith("global_json=")) {
                // Empties only the bracketed list: "'paramArray':['x','y']" becomes
                // "'paramArray':[]".
                line = line.replaceAll("'paramArray':\\[[^]]*]", "'paramArray':[]");
            }
            lines.add(line);
        }
        File config = folder.newFile();
        Files.write(config.toPath(), lines, StandardCharsets.UTF_8);
        BackendServer.setConfigFile(config);
    }

    private static String server(String ip, String country, int type) {
        return "{'name1':'" + ip + "','name3':'" + country + "','name4':'City','name5':'" + country.toLowerCase()
                + ".ovpn_1','name7':" + type + "}";
    }

    private View view(int id) {
        return Device.homeView(home, id);
    }

    /**
     * The label shows the selected server's name3 in upper case, as homePage asserts.
     */
    private String shownServer() {
        return ((TextView) view(R.id.main_fragment_servername)).getText().toString();
    }

    @Test
    public void homePage() throws Exception {
        // Both servers are type 1, so TCP finds one and UDP finds none.
        serveServers(server("127.0.0.1", "USA", 1) + "," + server("127.0.0.1", "Germany", 1));
        home = Device.startToHome();
        // The list comes from the backend after start, so the test waits for a selection and for
        // the label to show it.
        assertTrue(Device.waitFor(() -> HomeActivity.selectedServer != null && shownServer().equals(
                HomeActivity.selectedServer.getName3().toUpperCase())));

        // Type buttons: TCP picks a TCP server; there is no UDP server, so UDP only tells so.
        view(R.id.main_tcp_layout).performClick();
        // Idling lets the work posted by the click run before the selection is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, HomeActivity.selectedServer.getName7());
        String tcp = HomeActivity.selectedServer.getName3();
        assertEquals(tcp.toUpperCase(), shownServer());
        view(R.id.main_udp_layout).performClick();
        Dialog noServer = Device.latestDialog();
        assertEquals(home.getString(R.string.no_server_data), Device.message(noServer));
        // A one-button dialog hides its left button, as setSelectedState(true) does.
        assertEquals("a one-button message", View.GONE, noServer.findViewById(R.id.btn_message_bottom_left).getVisibility());
        assertEquals(tcp.toUpperCase(), shownServer());

        // The server list opens for a result, told the selected type.
        view(R.id.main_serevrlist_layout).performClick();
        // The list is opened for a result, and the server_type extra carries the selected type 1;
        // the default -1 would reveal a missing extra.
        Intent list = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ServerListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("server_type", -1));

        // Share offers the app's text to other apps.
        view(R.id.main_fragment_share).performClick();
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; the shared text is
        // share_self followed by the package name.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.share_self) + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // Menu page and status page; back returns to the home page.
        ViewPager2 pager = home.findViewById(R.id.home_viewpager);
        // The pager's pages are 0 menu, 1 home and 2 status; back from either side page returns to
        // page 1.
        view(R.id.main_fragment_menu).performClick();
        assertEquals(0, pager.getCurrentItem());
        home.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        view(R.id.main_fragment_location).performClick();
        assertEquals(2, pager.getCurrentItem());
        home.onBackPressed();
        assertEquals(1, pager.getCurrentItem());

        // Back on the home page asks before leaving; back again closes the question.
        home.onBackPressed();
        // On page 1, back opens the exit question instead of finishing, and a second back only
        // closes it.
        Dialog exit = Device.latestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Would you like to exit the current application?", Device.message(exit));
        home.onBackPressed();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }

    /** Auto takes the lowest ping; TCP / UDP the lowest ping of their type; the same type again changes nothing. */
    @Test
    public void typePick() throws Exception {
        // Measured pings, as the host's ping would give them: list order differs from ping order.
        serveServers(server("127.0.0.2", "USA", 1) + "," + server("127.0.0.3", "Germany", 2) + ","
                + server("127.0.0.4", "Japan", 1));
        // With these values Germany's 20 is the lowest of all, so Auto shows GERMANY. Among type 1
        // servers Japan's 50 beats USA's 80, so TCP shows JAPAN.
        PingTester.pingCache.put("127.0.0.2", 80);
        PingTester.pingCache.put("127.0.0.3", 20);
        PingTester.pingCache.put("127.0.0.4", 50);
        home = Device.startToHome();
        assertTrue(Device.waitFor(() -> shownServer().equals("GERMANY")));

        view(R.id.main_tcp_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("JAPAN", shownServer());
        // Tapping the same type again leaves the latest dialog unchanged, so it neither reselects
        // nor shows a message.
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.main_tcp_layout).performClick();
        assertEquals("JAPAN", shownServer());
        assertEquals(before, Device.latestDialog());

        // The tap reloaded the list; Auto sorts it once its ping round is done.
        assertTrue(Device.waitFor(() -> home.homeFragment.pingTime >= home.homeFragment.lastListTime));
        view(R.id.main_auto_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GERMANY", shownServer());
        // Type 0 is Auto.
        assertEquals(0, home.homeFragment.selectedType);

        view(R.id.main_udp_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Germany is the only type 2 server and is already shown, so UDP keeps it and only the
        // type changes.
        assertEquals("GERMANY", shownServer());
        assertEquals(2, home.homeFragment.selectedType);
    }

    /** More priority servers counted than the list holds: the whole list is taken and pinged. */
    @Test
    public void priorityCountBeyondTheList() throws Exception {
        home = Device.startToHome();
        assertTrue(Device.waitFor(() -> HomeActivity.selectedServer != null));
        // A count of 4 is above the 3 servers in the default config; the whole list is still
        // taken.
        App.instance.getAppState().matchedServerCount = 4;
        // Read before the call, so lastListTime >= before shows that this call set the time.
        long before = System.currentTimeMillis();
        home.homeFragment.loadServerList();
        assertEquals(3, home.homeFragment.serverList.size());
        assertTrue(home.homeFragment.lastListTime >= before);
    }

    /** Totals keep the last reading that is not zero; peaks keep the largest step. */
    @Test
    public void trafficTotalsAndPeaks() throws Exception {
        home = Device.startToHome();
        view(R.id.main_fragment_location).performClick();
        assertTrue(Device.waitFor(() -> home.timerFragment.getView() != null));
        TextView down = home.timerFragment.getView().findViewById(R.id.map_server_datadowm);
        // Readings are running totals. From 5 to 17 is 12 bytes over 2 s, which is 6 B/s, and 6 ×
        // 8 gives 48 bit/s.
        VpnStatus.updateByteCount(5, 5);
        VpnStatus.updateByteCount(17, 17);
        shadowOf(Looper.getMainLooper()).idle();
        // 12 bytes in the 2 s between readings.
        assertEquals("\u219348 bit/s", down.getText().toString());
        VpnStatus.updateByteCount(20, 20);
        // The zero reading leaves the totals at 20. Peaks stay at 12, because the step from 17 to
        // 20 is only 3.
        VpnStatus.updateByteCount(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, home.totalIn);
        assertEquals(20, home.totalOut);
        assertEquals(12, home.peakIn);
        assertEquals(12, home.peakOut);
        // In and out apart: 50 bytes received, 25 sent since the last reading.
        VpnStatus.updateByteCount(50, 25);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, home.totalIn);
        assertEquals(25, home.totalOut);
        assertEquals(50, home.peakIn);
        assertEquals(25, home.peakOut);
        assertEquals("\u2193200 bit/s", down.getText().toString());
    }

    /** Speeds in bit/s by 1000s, volumes in bytes by 1024s, never past giga. */
    @Test
    public void byteFormatting() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Speeds multiply by 8: 125 B is 1000 bit, shown as 1.0 kbit/s, and 187500 B is 1.5
        // Mbit/s.
        assertEquals("0 bit/s", QuickLinkOpenVPNService.formatByteCount(0, true, res));
        assertEquals("1.0 kbit/s", QuickLinkOpenVPNService.formatByteCount(125, true, res));
        assertEquals("1.5 Mbit/s", QuickLinkOpenVPNService.formatByteCount(187500, true, res));
        // 10^12 × 8 bits stays in giga and shows as 8000.0 Gbit/s, since no larger unit is used.
        assertEquals("8000.0 Gbit/s", QuickLinkOpenVPNService.formatByteCount(1000000000000L, true, res));
        // Below 1024 the plain byte count is shown with no decimal. 1536 / 1024 gives 1.5 kB, and
        // 2^40 / 2^30 gives 1024.0 GB.
        assertEquals("1023 B", QuickLinkOpenVPNService.formatByteCount(1023, false, res));
        assertEquals("1.5 kB", QuickLinkOpenVPNService.formatByteCount(1536, false, res));
        assertEquals("1024.0 GB", QuickLinkOpenVPNService.formatByteCount(1099511627776L, false, res));
    }
}
