/*
 * Checks every entry on Home's menu page, the first page of Home's pager, by tapping each entry
 * and reading back the start request it leaves. setUp reaches Home with the servers running and
 * keeps the application's shadow, so open can read the next started activity after each tap. The
 * one request made for a result is read from Home's own shadow instead. The second test registers
 * only a browser for the web listing and turns on activity checking. The store intent then cannot
 * resolve, and the web listing must be started in its place.
 */
package com.dralatec.quicklinkvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.dralatec.quicklinkvpn.activities.FaqActivity;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.PrivacyActivity;
import com.dralatec.quicklinkvpn.activities.ProxyAppsActivity;
import com.dralatec.quicklinkvpn.activities.SettingsActivity;
import com.dralatec.quicklinkvpn.activities.SuggestActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/** J7: the menu page (Home's page 0), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MenuPageTest {
    /**
     * The app's package id, used in both store listing URIs.
     */
    private static final String PACKAGE = "com.dralatec.quicklinkvpn";

    private HomeActivity home;
    private ShadowApplication system;

    @Before
    public void setUp() throws Exception {
        Device.startServers();
        home = Device.startToHome();
        system = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        Device.stopServers();
    }

    private Intent open(int entry) throws InterruptedException {
        Device.menuEntry(home, entry).performClick();
        // Returns null when the tap started nothing, and the caller then fails on its next
        // dereference.
        return system.getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreensAndTheSlotShowsAnAd() throws Exception {
        ViewPager2 pager = home.findViewById(R.id.home_viewpager);
        Device.menuEntry(home, R.id.menu_fragment_return);
        // The pager starts on the menu page, item 0.
        assertEquals(0, pager.getCurrentItem());
        ViewGroup slot = home.findViewById(R.id.menu_native_layout);
        // The ad arrives asynchronously, so the test polls until the slot holds exactly one child
        // and that child is a NativeAdView.
        assertTrue(Device.waitFor(() -> slot.getChildCount() == 1 && slot.getChildAt(0) instanceof NativeAdView));

        assertEquals(PrivacyActivity.class.getName(), open(R.id.menu_fragment_privacy).getComponent().getClassName());
        assertEquals(FaqActivity.class.getName(), open(R.id.menu_fragment_qa).getComponent().getClassName());
        assertEquals(SuggestActivity.class.getName(), open(R.id.menu_fragment_suggest).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), open(R.id.menu_fragment_setting).getComponent().getClassName());

        // Proxy apps opens for a result, which comes back to Home.
        Device.menuEntry(home, R.id.menu_fragment_apps).performClick();
        ShadowActivity.IntentForResult apps = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ProxyAppsActivity.class.getName(), apps.intent.getComponent().getClassName());
        // A negative request code turns the start into an ordinary one with no result, so the code
        // must be zero or more for Home to hear back.
        assertTrue(apps.requestCode >= 0);

        Intent store = open(R.id.menu_fragment_like);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), store.getData());
        // The store intent is pinned to the store app's package, so only that app can handle it.
        assertEquals("com.android.vending", store.getPackage());

        Device.menuEntry(home, R.id.menu_fragment_return).performClick();
        // The return entry moves the pager on to item 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void storePageWithoutTheStoreAppOpensTheWebListing() throws Exception {
        Uri listing = Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, listing), browser);
        // With activity checking on, starting an intent that no registered activity resolves
        // throws. The pinned store intent therefore fails here, and the web listing registered
        // above is what gets started.
        system.checkActivities(true);

        Intent store = open(R.id.menu_fragment_like);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the action and the web URI are checked; no package is asserted for this start.
        assertEquals(listing, store.getData());
    }
}
