/*
 * Drives SplashActivity under Robolectric against the local BackendServer and checks where the
 * start ends: on HomeActivity, or on one of the splash's message dialogs. Each test does one of
 * two things before building a splash. It points the backend at a remote config, which may be the
 * default file, a copy with one value changed, a missing file or a directory, or it changes the
 * shadowed network, SIM or locale. It then waits through Device for the next activity or for a
 * newly shown dialog. Dialogs are told apart by identity through ShadowDialog, so a retry must
 * produce a new dialog before dialogShowing returns it. The backend's config file is a static
 * field, which is why tearDown puts the default back for the next test.
 */
package com.dralatec.quicklinkvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.SplashActivity;
import com.dralatec.quicklinkvpn.models.ServerParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import app.ads.InterstitialAdManager;
import app.events.ServerManager;
import backend.BackendServer;

/** J1: the start from the splash to the home screen, its error dialogs and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        Device.startServers();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // setConfigFile writes a static field of BackendServer. Without this reset, one test's
        // changed, missing or unreadable config would be served to every later test.
        BackendServer.setConfigFile(BackendServer.DEFAULT_CONFIG);
        Device.stopServers();
    }

    @Test
    public void startSavesServersProfilesAndUserInfoThenOpensHome() throws Exception {
        // The installed version itself as force_update does not block the start.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // config gives the default file with only force_update replaced. Set to the installed
        // versionName itself, it must still let the start go on to Home.
        BackendServer.setConfigFile(config("force_update", version));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = Device.nextActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash shows versionName behind the fixed prefix "App version:", with no space after
        // the colon.
        assertEquals("App version:" + version, ((TextView) splash.binding.versionText).getText().toString());
        SharedPreferences prefs = app.getSharedPreferences("apps_spf", 0);
        String profile = defaults().getProperty("certificate_def");
        // The three saves are polled for rather than read at once, so the test passes whether or
        // not they finish before Home is started. The key usa.ovpn_1 must hold the config's
        // certificate_def text.
        assertTrue(Device.waitFor(() -> prefs.getString("user_latlon", null) != null
                && prefs.getString("all_servers", null) != null && profile.equals(prefs.getString("usa.ovpn_1", null))));
        // Germany is the config's priority country; the rest follow by country.
        List<ServerParam> servers = JSON.parseArray(prefs.getString("all_servers", null), ServerParam.class);
        assertEquals(Arrays.asList("Germany", "Japan", "USA"), countries(servers));
        // matchedServerCount counts the servers in priority countries, so 1 here means exactly one
        // saved server is in Germany. In the sorting test, Japan and Germany match three servers
        // and the count is 3.
        assertEquals(1, app.getAppState().matchedServerCount);
        for (ServerParam server : servers) {
            // Each server's name5 value is its own preferences key, and every one of them holds
            // the same certificate_def profile.
            assertEquals(profile, prefs.getString(server.getName5(), null));
        }
        assertEquals("127.0.0.1", prefs.getString("user_ip", null));
        assertEquals("us", prefs.getString("user_country_name", null));
        assertEquals("40.7128,-74.006", prefs.getString("user_latlon", null));
        // The splash interstitial loaded, and the home screen's one was requested and loaded.
        assertEquals(2, splash.adRequestState);
        assertEquals(2, ((InterstitialAdManager) app.getInterstitialHolder().value).state);
    }

    @Test
    public void missingOrUnreadableConfigShowsErrorAndRetryFetchesAgain() throws Exception {
        // A file that does not exist makes the backend answer 404, which the splash shows as the
        // get-data error.
        BackendServer.setConfigFile(new File("no-such-config.properties"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Passing null lets dialogShowing take whatever dialog shows first.
        Dialog missing = dialogShowing(null);
        assertEquals(app.getString(R.string.get_data_error), message(missing));
        assertEquals("Exit", button(missing, R.id.btn_message_bottom_left).getText().toString());

        // A directory exists but can't be read as a file, so the next fetch meets the backend's
        // 500 answer instead of the 404.
        BackendServer.setConfigFile(Files.createTempDirectory("config").toFile());
        // The right button retries the fetch; the left one is Exit.
        button(missing, R.id.btn_message_bottom_right).performClick();
        // Passing the first dialog makes the wait hold until a different dialog shows. The retry
        // must therefore open a fresh dialog rather than leave the old one up.
        Dialog unreadable = dialogShowing(missing);
        assertEquals(app.getString(R.string.get_data_error), message(unreadable));

        // With the default config back, one more retry gets through to Home.
        BackendServer.setConfigFile(BackendServer.DEFAULT_CONFIG);
        button(unreadable, R.id.btn_message_bottom_right).performClick();
        assertEquals(HomeActivity.class.getName(), Device.nextActivity().getComponent().getClassName());
    }

    @Test
    public void newerRequiredVersionShowsUpdateAndExit() throws Exception {
        // 99.0 is newer than the installed version, so the start stops at a dialog that can't be
        // cancelled.
        BackendServer.setConfigFile(config("force_update", "99.0"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = dialogShowing(null);
        assertEquals(app.getString(R.string.updateself), message(dialog));
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Exit", button(dialog, R.id.btn_message_bottom_left).getText().toString());

        // The right button opens this package's store page as a market: link. The assertNull below
        // shows that nothing else, Home included, was started.
        button(dialog, R.id.btn_message_bottom_right).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A splash recreated (a rotation) before its start-up step ran still goes on to Home. */
    @Test
    public void splashRecreatedBeforeStartupStillOpensHome() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup().recreate();
        assertEquals(HomeActivity.class.getName(), Device.nextActivity().getComponent().getClassName());
    }

    /** Versions compare part by part: "0.9.9" is older than the installed "1.0" and does not block the start. */
    @Test
    public void olderRequiredVersionWithMorePartsOpensHome() throws Exception {
        BackendServer.setConfigFile(config("force_update", "0.9.9"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), Device.nextActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsErrorAndRetryGoesOnOnceOnline() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The active network is kept so it can be put back before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the splash shows the no-connection message instead of fetching.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = dialogShowing(null);
        assertEquals(app.getString(R.string.no_net_connection), message(dialog));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The retry checks the network again and, now online, carries on to Home.
        button(dialog, R.id.btn_message_bottom_right).performClick();
        assertEquals(HomeActivity.class.getName(), Device.nextActivity().getComponent().getClassName());
    }

    @Test
    public void regionBlockedBySimCountryOperatorOrLocaleShowsOnlyExit() throws Exception {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        Dialog previous = null;
        // Each pass changes one signal while the other two stay at us and 31026. Pass 0 sets the
        // SIM country to cn, pass 1 sets only the SIM operator to 46001, and pass 2 sets only the
        // locale to zh-rCN.
        for (int blocked = 0; blocked < 3; blocked++) {
            shadowOf(telephony).setSimCountryIso(blocked == 0 ? "cn" : "us");
            shadowOf(telephony).setSimOperator(blocked == 1 ? "46001" : "31026");
            if (blocked == 2) {
                // The qualifier is not reset within the test, so it is applied on the last pass
                // only.
                RuntimeEnvironment.setQualifiers("zh-rCN");
            }
            // Reset on every pass so each new splash runs as a first launch.
            SplashActivity.isFirstLaunch = true;
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Each pass waits for a dialog other than the previous pass's, so no pass can succeed
            // on a dialog left over from an earlier one.
            Dialog dialog = dialogShowing(previous);
            assertEquals(app.getString(R.string.illegal_user), message(dialog));
            assertFalse(shadowOf(dialog).isCancelable());
            // Only the right button is left, and it reads Exit.
            assertEquals(View.GONE, button(dialog, R.id.btn_message_bottom_left).getVisibility());
            assertEquals("Exit", button(dialog, R.id.btn_message_bottom_right).getText().toString());
            previous = dialog;
        }
        // No pass started any activity, neither Home nor a store page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void configParsing() throws Exception {
        // The activity is only created, not taken through setup(), and the parse methods below are
        // called on it directly.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // A missing global config gives the defaults; a given one its values.
        splash.parseGlobalConfig("null");
        assertEquals(15000, splash.timeoutMillis);
        assertEquals(3000, app.getAppState().getGlobalParam().getParam2());
        // param1 becomes timeoutMillis and paramArray becomes the global param's list; the other
        // values are given but not checked here.
        splash.parseGlobalConfig("{'paramList':{'param1':9000,'param2':2000,'param3':8000,'param4':true,'param5':false,'paramArray':['Japan']}}");
        assertEquals(9000, splash.timeoutMillis);
        assertEquals(Arrays.asList("Japan"), app.getAppState().getGlobalParam().getParamArray());
        // No servers, none listed or unreadable: the start stops at the get-data error.
        for (String bad : new String[] {"null", "{'nameSet':[]}", "{'nameSet':"}) {
            // The latest dialog is noted first, so each bad input must show a get-data dialog of
            // its own.
            Dialog before = ShadowDialog.getLatestDialog();
            assertFalse(splash.parseServerConfig(bad));
            assertEquals(app.getString(R.string.get_data_error), message(dialogShowing(before)));
        }
        // One listed server is enough for true, and it is then saved as the whole server list,
        // which is polled for below.
        assertTrue(splash.parseServerConfig("{'nameSet':[{'name1':'127.0.0.1','name3':'USA','name5':'usa.ovpn_1','name7':1}]}"));
        SharedPreferences prefs = app.getSharedPreferences("apps_spf", 0);
        assertTrue(Device.waitFor(() -> prefs.getString("all_servers", null) != null));
        assertEquals(Arrays.asList("USA"), countries(JSON.parseArray(prefs.getString("all_servers", null), ServerParam.class)));
        // parseAdData is static and files each ad model by its dataName3, so the unit with
        // dataName3 3 is the one get(3) returns.
        SplashActivity.parseAdData("{'dataList':[{'dataName1':'unit-a','dataName2':'admob','dataName3':3,'dataName4':2}]}");
        assertEquals("unit-a", app.getAppState().adModels.get(3).getDataName1());
    }

    @Test
    public void priorityCountriesLeadInTheirOrderTheRestByCountry() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).create();
        // The name5 values are the input indexes, so the saved order below can be traced back to
        // the input.
        ArrayList<ServerParam> servers = servers("USA", "Germany", "Japan", "Germany", "Canada");
        ServerManager.sortAndSaveServers(servers, new ArrayList<>(Arrays.asList("Japan", "Germany")));
        List<ServerParam> saved = JSON.parseArray(app.getSharedPreferences("apps_spf", 0).getString("all_servers", null), ServerParam.class);
        // Tracing the result: Japan (index 2) comes first, then Germany (1 and 3, kept in input
        // order), then the rest by country, Canada (4) before USA (0). That gives the name5 order
        // 2, 1, 3, 4, 0, and 3 servers matched.
        assertEquals(Arrays.asList("Japan", "Germany", "Germany", "Canada", "USA"), countries(saved));
        assertEquals(Arrays.asList("2", "1", "3", "4", "0"), saved.stream().map(ServerParam::getName5).collect(Collectors.toList()));
        assertEquals(3, app.getAppState().matchedServerCount);
        // servers() never sets name8, yet every saved server has 999.
        assertTrue(saved.stream().allMatch(s -> s.getName8() == 999));

        // Without priority countries the servers keep their order.
        ServerManager.sortAndSaveServers(servers("USA", "Canada"), new ArrayList<>());
        saved = JSON.parseArray(app.getSharedPreferences("apps_spf", 0).getString("all_servers", null), ServerParam.class);
        // With an empty list, USA stays ahead of Canada, so the by-country order is not applied
        // when there are no priority countries.
        assertEquals(Arrays.asList("USA", "Canada"), countries(saved));
        assertEquals(0, app.getAppState().matchedServerCount);
    }

    private static ArrayList<ServerParam> servers(String... countries) {
        ArrayList<ServerParam> servers = new ArrayList<>();
        for (String country : countries) {
            ServerParam server = new ServerParam();
            server.setName3(country);
            // name5 is the server's index as text, used to trace where each server ends up after
            // sorting.
            server.setName5(String.valueOf(servers.size()));
            servers.add(server);
        }
        return servers;
    }

    private static List<String> countries(List<ServerParam> servers) {
        return servers.stream().map(ServerParam::getName3).collect(Collectors.toList());
    }

    private static Properties defaults() throws Exception {
        Properties values = new Properties();
        // The default config is read as UTF-8 text into Properties.
        try (Reader in = Files.newBufferedReader(BackendServer.DEFAULT_CONFIG.toPath(), StandardCharsets.UTF_8)) {
            values.load(in);
        }
        return values;
    }

    /** The default remote config with one value changed, as a file for the backend. */
    private static File config(String key, String value) throws Exception {
        Properties values = defaults();
        values.setProperty(key, value);
        // Each call writes a new temp file, which is removed when the JVM exits.
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            values.store(out, null);
        }
        return file;
    }

    /** The splash's dialog once one other than the given one shows. */
    private static Dialog dialogShowing(Dialog previous) throws InterruptedException {
        // The conditions are checked left to right. With previous null and no dialog yet, the
        // first check is false and isShowing is never called on null.
        assertTrue(Device.waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_message_content)).getText().toString();
    }

    private static TextView button(Dialog dialog, int id) {
        TextView button = dialog.findViewById(id);
        // A layout without the given id fails the test here rather than with a
        // NullPointerException at the click.
        assertNotNull(button);
        return button;
    }
}
