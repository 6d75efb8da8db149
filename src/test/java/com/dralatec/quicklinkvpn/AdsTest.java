/*
 * Runs the app under Robolectric against local servers that Device starts, and checks each ad
 * position through BackendServer.events, the pipe-separated reports the app sends, and through the
 * app's analytics event list. Static state that outlives a test in this JVM is reset around each
 * one, and the default remote config is restored afterwards. Loads and reports arrive
 * asynchronously, so tests poll with Device.waitFor and assert exact counts only after the wait
 * passes.
 */
package com.dralatec.quicklinkvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.viewpager2.widget.ViewPager2;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.SplashActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;

/** J14: the ads on the ads stand-in, from the app's start, and what they report. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Device.startServers();
        MobileAds.noFill = false;
        App.vpnState = 0;
        App.vpnConnected = false;
        HomeActivity.selectedServer = null;
    }

    @After
    public void tearDown() throws Exception {
        Device.stopServers();
        MobileAds.noFill = false;
        BackendServer.setConfigFile(BackendServer.DEFAULT_CONFIG);
    }

    /** Event reports of the ad at this position (ad_json dataName3): 1 loaded, 2 shown, 3 clicked. */
    private static long reports(int position, int code) {
        // Streams a snapshot of the list, so entries appended while counting do not disturb the
        // stream. Only entries whose third field is "0" count; for example, an entry ending
        // "|0|3|2" counts for reports(3, 2), the status slot shown.
        return new ArrayList<>(BackendServer.events).stream()
                .filter(e -> e.split("\\|")[2].equals("0") && e.endsWith("|0|" + position + "|" + code)).count();
    }

    /** Paid-event reports of this ad unit. */
    private static long paid(String unit) {
        // A third field of "2" marks a paid event, and the unit is matched with '-' turned into
        // '+', so paid("local-home-native") looks for "|local+home+native|" inside the entry.
        return new ArrayList<>(BackendServer.events).stream()
                .filter(e -> e.split("\\|")[2].equals("2") && e.contains("|" + unit.replace('-', '+') + "|")).count();
    }

    private static long analytics(String name) {
        return new ArrayList<>(App.instance.analytics.events).stream().filter(e -> e.first.equals(name)).count();
    }

    /** Opens Home's status page (page 2) with the home page's button. */
    private static ViewGroup statusSlot(HomeActivity home) throws InterruptedException {
        // The status page's fragment is resumed only once it is the current page, so waiting for
        // isResumed confirms the switch before its ad slot is returned.
        home.homeFragment.binding.homeActionButton.performClick();
        assertTrue(Device.waitFor(() -> home.timerFragment.isResumed()));
        return home.timerFragment.binding.adContainer;
    }

    /** Back to the home page, once page 2 is no longer the resumed one. */
    private static void leaveStatusPage(HomeActivity home) throws InterruptedException {
        home.timerFragment.binding.firstButton.performClick();
        assertTrue(Device.waitFor(() -> !home.timerFragment.isResumed()));
    }

    /**
     * The process starts afresh for this test's application (the JVM keeps androidx.startup and
     * the process lifecycle of earlier tests otherwise), so the app's going to the background and
     * back reaches ProcessLifecycleOwner.
     */
    private static void freshProcess() throws Exception {
        set(AppInitializer.class, null, "sInstance", null);
        // ProcessLifecycleOwner.get() is JVM-wide; zeroing its counters, marking pause and stop as
        // sent and giving it a new registry make it treat this test's first activity start as the
        // process coming up.
        Object owner = ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, owner, "startedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "resumedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "pauseSent", true);
        set(ProcessLifecycleOwner.class, owner, "stopSent", true);
        set(ProcessLifecycleOwner.class, owner, "registry", new LifecycleRegistry((LifecycleOwner) owner));
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // The field names must match the library's private fields; if one is renamed there,
        // getDeclaredField throws NoSuchFieldException and the test fails before the app starts.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void splashAndAppOpenInterstitials() throws Exception {
        freshProcess();
        Device.bootProviders();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = Device.nextActivity();
        // The splash interstitial: loaded, shown, paid, then Home.
        assertTrue(Device.waitFor(() -> reports(0, 1) == 1 && reports(0, 2) == 1 && paid("local-splash-interstitial") == 1));
        assertEquals(1, analytics("ad_load_success_0"));
        assertEquals(1, analytics("ad_show_success_0"));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        splash.pause().stop().destroy();
        // Home asks for the app-open ad (same position 0) twice as it starts, and it loads once.
        assertTrue(Device.waitFor(() -> reports(0, 1) == 2));

        // The app goes to the background and comes back: the app-open ad shows, and its dismissal
        // loads the next one.
        home.pause().stop();
        // One second of idle lets the process lifecycle's delayed pause and stop dispatch, so the
        // app counts as backgrounded before the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.restart().resume();
        // The app-open show is paid under the same unit as the splash interstitial, so that count
        // goes from 1 to 2.
        assertTrue(Device.waitFor(() -> reports(0, 2) == 2 && paid("local-splash-interstitial") == 2));
        // The wait accepts 3 or more, so an extra load fails at the equality check with the count
        // shown, not as a timeout.
        assertTrue(Device.waitFor(() -> reports(0, 1) >= 3));
        assertEquals(3, reports(0, 1));
        assertEquals(2, analytics("ad_show_success_0"));
    }

    @Test
    public void connectInterstitialClosesOntoTheStatusPage() throws Exception {
        HomeActivity home = Device.startToHome();
        ViewPager2 pager = home.findViewById(R.id.home_viewpager);
        // Preloaded at the splash.
        assertTrue(Device.waitFor(() -> reports(1, 1) == 1 && HomeActivity.selectedServer != null));
        Device.connect(home);
        assertTrue(Device.waitFor(() -> pager.getCurrentItem() == 2));
        // Shown and paid; its dismissal preloads the next one.
        assertTrue(Device.waitFor(() -> reports(1, 2) == 1 && paid("local-connect-interstitial") == 1 && reports(1, 1) == 2));
        assertEquals(1, analytics("ad_show_success_1"));
    }

    @Test
    public void nativeSlotsShowFreshAdsAndReportClicks() throws Exception {
        HomeActivity home = Device.startToHome();
        ViewGroup main = home.findViewById(R.id.main_fragment_native);
        Device.menuEntry(home, R.id.menu_fragment_return).performClick();
        ViewGroup menu = home.findViewById(R.id.menu_native_layout);
        ViewGroup status = statusSlot(home);
        // Once shown, the slot takes a fresh ad each time its page shows again.
        assertTrue(Device.waitFor(() -> reports(3, 2) >= 1));
        // The load count is taken before leaving, so a strictly larger count after returning
        // proves a new ad was requested.
        long shown = reports(3, 1);
        leaveStatusPage(home);
        statusSlot(home);
        assertTrue(Device.waitFor(() -> reports(3, 1) > shown));

        // Each row is position, container and ad unit; the row {3, status, "local-status-native"}
        // waits for a shown report ending "|0|3|2" and a paid entry holding
        // "|local+status+native|".
        Object[][] slots = {{2, main, "local-home-native"}, {3, status, "local-status-native"}, {4, menu, "local-menu-native"}};
        for (Object[] slot : slots) {
            int position = (int) slot[0];
            ViewGroup container = (ViewGroup) slot[1];
            // Exactly one child that is a NativeAdView shows that the slot replaces its ad rather
            // than stacking a new one.
            assertTrue(Device.waitFor(() -> reports(position, 2) >= 1 && paid((String) slot[2]) >= 1
                    && container.getChildCount() == 1 && container.getChildAt(0) instanceof NativeAdView));
            long loads = reports(position, 1);
            ((NativeAdView) container.getChildAt(0)).getHeadlineView().performClick();
            // The click is reported; closing its landing page brings a fresh ad.
            assertTrue(Device.waitFor(() -> reports(position, 3) == 1 && reports(position, 1) > loads));
            assertEquals(1, analytics("ad_click_" + position));
        }
    }

    @Test
    public void withoutFillEverySlotFailsAndTheScreensStillWork() throws Exception {
        // Set before Home starts so the splash's loads fail as well, which the loop over positions
        // 0 to 4 relies on.
        MobileAds.noFill = true;
        HomeActivity home = Device.startToHome();
        ViewPager2 pager = home.findViewById(R.id.home_viewpager);
        TextView server = home.findViewById(R.id.main_fragment_servername);
        assertTrue(Device.waitFor(() -> HomeActivity.selectedServer != null && server.getText().length() > 0));
        ViewGroup main = home.findViewById(R.id.main_fragment_native);
        Device.menuEntry(home, R.id.menu_fragment_return).performClick();
        ViewGroup menu = home.findViewById(R.id.menu_native_layout);

        // Page 2 covers itself with the loading dialog while it has no ad, for global param2 (3 s).
        ViewGroup status = statusSlot(home);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Idling exactly 3 s must be enough to hide it, so a longer delay in the app fails here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(loading.isShowing());
        // A failed slot asks again the next time its page shows.
        leaveStatusPage(home);
        // Taken while away from the page, so a larger count after returning belongs to the new
        // request.
        long failed = analytics("ad_load_failed_3");
        statusSlot(home);
        assertTrue(Device.waitFor(() -> analytics("ad_load_failed_3") > failed));
        leaveStatusPage(home);

        // The connect interstitial is not ready: the status page opens at once, and it loads again.
        long connectFailed = analytics("ad_load_failed_1");
        Device.connect(home);
        assertTrue(Device.waitFor(() -> pager.getCurrentItem() == 2 && analytics("ad_load_failed_1") > connectFailed));

        // Positions 0 to 4 are the splash or app-open ad, the connect interstitial, and the home,
        // status and menu natives, as in the slots table above.
        for (int position = 0; position <= 4; position++) {
            assertTrue("ad_load_failed_" + position, analytics("ad_load_failed_" + position) >= 1);
        }
        assertEquals(0, main.getChildCount());
        assertEquals(0, menu.getChildCount());
        assertEquals(0, status.getChildCount());
        // Only entries with a third field of "1" may remain; an ad report ("0") or a paid event
        // ("2") would land in the list and break the equality with the empty list.
        List<String> adReports = new ArrayList<>(BackendServer.events).stream()
                .filter(e -> !e.split("\\|")[2].equals("1")).collect(Collectors.toList());
        assertEquals(List.of(), adReports);
    }

    /** Serves the default remote config with this ad_json. */
    private void serveAdJson(String adJson) throws Exception {
        File config = folder.newFile();
        // Only lines starting with "ad_json=" are replaced; all others are copied, and a config
        // without that line is served unchanged.
        List<String> lines = Files.readAllLines(BackendServer.DEFAULT_CONFIG.toPath()).stream()
                .map(line -> line.startsWith("ad_json=") ? "ad_json=" + adJson : line)
                .collect(Collectors.toList());
        Files.write(config.toPath(), lines);
        BackendServer.setConfigFile(config);
    }

    @Test
    public void adUnitsComeFromAdJsonElseFromTheBuiltInDefaults() throws Exception {
        // dataName1 is the unit and dataName3 the position, 4 being the menu slot, so only the
        // menu should switch to the served unit.
        serveAdJson("{'dataList':[{'dataName1':'remote-menu-native','dataName2':'admob','dataName3':4,'dataName4':2}]}");

        Device.startToHome();
        // Menu from ad_json; splash and home page from the built-in units.
        assertTrue(Device.waitFor(() -> paid("remote-menu-native") >= 1 && paid("local-open-ad") >= 1
                && paid("local-home-native") >= 1));
        // Zero paid events for the built-in menu unit and for the splash interstitial show that
        // the served list replaced the menu unit and that the splash used the app-open unit
        // instead.
        assertEquals(0, paid("local-menu-native"));
        assertEquals(0, paid("local-splash-interstitial"));
    }

    @Test
    public void anEmptyAdJsonTakesTheBuiltInUnits() throws Exception {
        serveAdJson("");
        Device.startToHome();
        // The splash's and Home's app-open ads, the connect interstitial and the home page's native ad.
        assertTrue(Device.waitFor(() -> reports(0, 1) >= 2 && reports(1, 1) >= 1 && paid("local-home-native") >= 1));
    }
}
