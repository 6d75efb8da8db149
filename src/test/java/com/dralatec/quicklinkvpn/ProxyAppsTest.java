/*
 * Covers the screen that chooses which installed apps go through the VPN. setUp installs two fake
 * apps that request internet access before Home starts, so the list always holds exactly those two
 * rows. open taps the apps entry and builds the screen from the for-result request Home made. rows
 * polls the list until it shows a given number of rows, reading each label and whether its select
 * icon shows icon_duigou. The tests then check the preferences and result the screen leaves on
 * return, the refusal of an empty choice, and the one-minute limit on refresh.
 */
package com.dralatec.quicklinkvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.ProxyAppsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J6: the apps that go through the VPN, chosen from the menu page. */
@RunWith(RobolectricTestRunner.class)
public class ProxyAppsTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Device.startServers();
        install("org.example.beta", "Beta Browser");
        // This label is lower-case, so the expected order "alpha Mail", "Beta Browser" shows a
        // sort that ignores case, not install order.
        install("org.example.alpha", "alpha Mail");
        home = Device.startToHome();
    }

    @After
    public void tearDown() throws Exception {
        Device.stopServers();
    }

    /**
     * Installs a minimal package with a label and the internet permission into the shadow package
     * manager; the label is the text its row shows.
     */
    private static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.requestedPermissions = new String[] {Manifest.permission.INTERNET};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens the screen from the menu page, as the system starts it for Home's result. */
    private ProxyAppsActivity open() throws InterruptedException {
        Device.menuEntry(home, R.id.menu_fragment_apps).performClick();
        // Reading the request from Home's shadow consumes it, so each open call sees only the tap
        // it just made.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ProxyAppsActivity.class, request).setup().get();
    }

    /** The labels the rows show, with "+" before each chosen one, once there are this many rows. */
    private static List<String> rows(ProxyAppsActivity apps, int count) throws InterruptedException {
        RecyclerView list = apps.findViewById(R.id.apps_recycle_list);
        List<String> shown = new ArrayList<>();
        // Runs main-thread work queued within the next 100 ms before polling, so list updates
        // posted to the looper have landed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The polling result is not asserted: on a timeout the partial list comes back and the
        // caller's equality check fails instead.
        Device.waitFor(() -> {
            shown.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // A row counts as chosen when its select image shows icon_duigou, and its label
                // then gets a "+" prefix.
                boolean chosen = Device.shows(row.findViewById(R.id.item_apps_select), R.drawable.icon_duigou);
                shown.add((chosen ? "+" : "") + ((TextView) row.findViewById(R.id.item_apps_name)).getText());
            }
            // Stops only at the exact row count, so a list still being filtered keeps the loop
            // polling.
            return shown.size() == count;
        });
        return shown;
    }

    /**
     * The index is the child position on screen, which matches list order here because both rows
     * fit on screen.
     */
    private static View row(ProxyAppsActivity apps, int index) {
        return ((RecyclerView) apps.findViewById(R.id.apps_recycle_list)).getChildAt(index);
    }

    private static boolean allChosenIcon(ProxyAppsActivity apps) {
        // The all toggle counts as on only when its image shows icon_duigou.
        return Device.shows(apps.findViewById(R.id.proxy_all_image), R.drawable.icon_duigou);
    }

    @Test
    public void chosenAppsAreSavedAndReported() throws Exception {
        ProxyAppsActivity apps = open();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The electric_fan_view marks this dialog as the loading one.
        assertTrue(loading.findViewById(R.id.electric_fan_view) != null);
        // By label, ignoring case; all chosen by default.
        assertEquals(Arrays.asList("+alpha Mail", "+Beta Browser"), rows(apps, 2));
        // The loading dialog stays until the main looper runs ahead; three seconds of looper time
        // is enough for it to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(loading.isShowing());

        EditText search = apps.findViewById(R.id.search_other_apps);
        // "BRO" matches "Browser" whatever the case, leaving one row that keeps its chosen mark.
        search.setText("BRO");
        assertEquals(Collections.singletonList("+Beta Browser"), rows(apps, 1));
        search.setText("");
        // Clearing the search brings both rows back.
        assertEquals(2, rows(apps, 2).size());

        row(apps, 0).performClick();
        assertEquals(Arrays.asList("alpha Mail", "+Beta Browser"), rows(apps, 2));
        // Unchoosing any single row also turns the all icon off.
        assertFalse(allChosenIcon(apps));

        apps.findViewById(R.id.apps_view_return).performClick();
        assertTrue(apps.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(apps).getResultCode());
        // return_view "apps" is the extra Home's result handler receives; RunningVpnTest feeds
        // Home the same extra.
        assertEquals("apps", shadowOf(apps).getResultIntent().getStringExtra("return_view"));
        SharedPreferences saved = apps.getSharedPreferences("apps_list_spf", 0);
        // With one app left out, select_all_apps is stored false and selected_apps holds only the
        // chosen package.
        assertFalse(saved.getBoolean("select_all_apps", true));
        assertEquals(Collections.singleton("org.example.beta"), saved.getStringSet("selected_apps", null));

        // Opened again: the saved choice, and back without a change reports nothing.
        ProxyAppsActivity again = open();
        assertEquals(Arrays.asList("alpha Mail", "+Beta Browser"), rows(again, 2));
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // Going back with the stored choice unchanged yields RESULT_CANCELED, so Home has nothing
        // to act on.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void anEmptyChoiceIsRefusedAndAFullOneIsNoChange() throws Exception {
        ProxyAppsActivity apps = open();
        assertEquals(Arrays.asList("+alpha Mail", "+Beta Browser"), rows(apps, 2));

        View all = apps.findViewById(R.id.proxy_all_text);
        // The all text turns every row off at once, because all of them started chosen.
        all.performClick();
        assertEquals(Arrays.asList("alpha Mail", "Beta Browser"), rows(apps, 2));
        assertFalse(allChosenIcon(apps));

        // Nothing chosen: a single-button warning, and the screen stays.
        apps.onBackPressed();
        // Back with nothing chosen leaves the screen open.
        assertFalse(apps.isFinishing());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("Unable to save changes, please select at least one application.",
                ((TextView) warning.findViewById(R.id.tv_message_content)).getText().toString());
        // The left button is gone, leaving only the right one, which closes the warning.
        assertEquals(View.GONE, warning.findViewById(R.id.btn_message_bottom_left).getVisibility());
        warning.findViewById(R.id.btn_message_bottom_right).performClick();
        assertFalse(warning.isShowing());

        // Under a search, the one row shown and chosen is not every app.
        EditText search = apps.findViewById(R.id.search_other_apps);
        search.setText("BRO");
        assertEquals(Collections.singletonList("Beta Browser"), rows(apps, 1));
        row(apps, 0).performClick();
        assertEquals(Collections.singletonList("+Beta Browser"), rows(apps, 1));
        // Only the filtered row is chosen and alpha is still not, so all stays off.
        assertFalse(allChosenIcon(apps));
        // Unchoosing it again before clearing the search returns both rows to unchosen.
        row(apps, 0).performClick();
        search.setText("");
        assertEquals(Arrays.asList("alpha Mail", "Beta Browser"), rows(apps, 2));

        // Choosing every row one by one turns "all" back on: the same as stored, so no change.
        row(apps, 0).performClick();
        assertEquals(Arrays.asList("+alpha Mail", "Beta Browser"), rows(apps, 2));
        row(apps, 1).performClick();
        assertEquals(Arrays.asList("+alpha Mail", "+Beta Browser"), rows(apps, 2));
        // Choosing the last unchosen row turns all back on.
        assertTrue(allChosenIcon(apps));
        apps.onBackPressed();
        assertTrue(apps.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(apps).getResultCode());
        // When nothing changed, no result intent is set at all.
        assertNull(shadowOf(apps).getResultIntent());
    }

    @Test
    public void refreshClearsTheChoiceAtMostOnceAMinute() throws Exception {
        ProxyAppsActivity apps = open();
        assertEquals(2, rows(apps, 2).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View refresh = apps.findViewById(R.id.apps_view_refresh);
        View icon = apps.findViewById(R.id.apps_image_refresh);

        refresh.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The refresh reloads the list with every choice cleared.
        assertEquals(Arrays.asList("alpha Mail", "Beta Browser"), rows(apps, 2));
        // The refresh icon switches to icon_refresh_limited while the minute runs.
        assertTrue(Device.shows(icon, R.drawable.icon_refresh_limited));

        refresh.performClick();
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertTrue(countdown.isShowing());
        TextView text = countdown.findViewById(R.id.count_dialog_message);
        // The remaining seconds depend on how much looper time has already passed, so any value
        // from 50 to 59 is accepted.
        assertTrue(Device.waitFor(() -> text.getText().toString().matches("Next refresh time:5[0-9]s")));

        // 61 seconds moves past the end of the minute: the countdown dialog closes and the icon
        // returns to icon_refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(countdown.isShowing());
        assertTrue(Device.shows(icon, R.drawable.icon_refresh));
    }
}
