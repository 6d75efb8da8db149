/*
 * Exercises what acts on a VPN that is connecting or running: the disconnect question on Home, the
 * notification's cancel action and body, the restart after the proxied apps change, and the
 * settings switch for the notification. setUp starts the servers, reaches Home and waits until
 * Home has a selected server. Device.connect hands back the service instance that each test then
 * inspects. bindTo registers that instance's binder so screens that bind receive it, and
 * assertStoppedAndIdle checks the shared end state after any stop. Tests that need a silent server
 * stop OpenVpnServer first and start it again on Device.VPN_PORT when an answering one is needed.
 */
package com.dralatec.quicklinkvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.ProxyAppsActivity;
import com.dralatec.quicklinkvpn.activities.SettingsActivity;
import com.dralatec.quicklinkvpn.vpn.core.QuickLinkOpenVPNService;
import com.dralatec.quicklinkvpn.vpn.core.VpnStatus;
import com.dralatec.quicklinkvpn.vpn.servercontroller.DisconnectVpn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

import openvpn.OpenVpnServer;

/** What acts on a running VPN: J4 disconnect, J13 "Cancel connection", J12 settings switch, J6's tail (apps change). */
@RunWith(RobolectricTestRunner.class)
public class RunningVpnTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Device.startServers();
        home = Device.startToHome();
        // Waits for the static HomeActivity.selectedServer, since every connection in these tests
        // uses it.
        assertTrue(Device.waitFor(() -> HomeActivity.selectedServer != null));
    }

    @After
    public void tearDown() throws Exception {
        Device.stopServers();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private View view(int id) {
        return Device.homeView(home, id);
    }

    private void assertStoppedAndIdle(QuickLinkOpenVPNService stopped) {
        // Runs queued main-thread work first, so posted UI changes are applied before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, App.vpnState);
        assertFalse(QuickLinkOpenVPNService.isRunning);
        // The service must have stopped itself, not been stopped from outside.
        assertTrue(shadowOf(stopped).isStoppedBySelf());
        // The last entry in VpnStatus.logBuffer must be NOPROCESS, so nothing was logged after the
        // stop.
        assertEquals("NOPROCESS", VpnStatus.logBuffer.getLast().message);
        // After a stop Home hides its progress layout and shows the switch again.
        assertEquals(View.GONE, view(R.id.main_progress_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.main_fragment_switch).getVisibility());
    }

    /** Plays the system binding a screen to this service instance. */
    private void bindTo(QuickLinkOpenVPNService bound) {
        // Robolectric then answers any bind to this component with the binder from this instance's
        // onBind, called here with an intent carrying the action shown.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), QuickLinkOpenVPNService.class),
                bound.onBind(new Intent().setAction("com.dralatec.START_SERVICE")));
    }

    private SwitchCompat openSettings(ActivityController<SettingsActivity> settings) {
        settings.setup();
        // Idling after setup runs anything posted during it, such as the service connection
        // callback, before the switch is read.
        shadowOf(Looper.getMainLooper()).idle();
        return settings.get().findViewById(R.id.setting_switch_compat);
    }

    private int shownNotifications() {
        // Counts the notifications currently posted through NotificationManager.
        return shadowOf(app().getSystemService(NotificationManager.class)).size();
    }

    @Test
    public void disconnectAsksFirst() throws Exception {
        // While connecting (the server does not answer yet): cancel, reported as a cancel.
        OpenVpnServer.stop();
        QuickLinkOpenVPNService service = Device.connect(home);
        // With the server silent, this press finds the connection still in progress, so the dialog
        // shows the connecting text.
        view(R.id.main_connect_switch).performClick();
        Dialog confirm = Device.latestDialog();
        assertEquals(home.getString(R.string.server_connecting), Device.message(confirm));
        // The right button confirms the stop.
        confirm.findViewById(R.id.btn_message_bottom_right).performClick();
        assertStoppedAndIdle(service);
        // The report differs by path: a cancel while connecting is expected as reported(4, 0), and
        // a disconnect of a live session below as reported(5, 0).
        assertTrue(Device.waitFor(() -> Device.reported(4, 0)));

        // While connected: Cancel keeps the VPN, Disconnect ends it and reports the session.
        OpenVpnServer.start(Device.VPN_PORT);
        service = Device.connect(home);
        assertTrue(Device.waitFor(() -> App.vpnState == 2));
        view(R.id.main_connect_switch).performClick();
        confirm = Device.latestDialog();
        assertEquals(home.getString(R.string.server_disconnect), Device.message(confirm));
        // The left button only dismisses the question, leaving vpnState and the service as they
        // were.
        confirm.findViewById(R.id.btn_message_bottom_left).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(2, App.vpnState);
        assertTrue(QuickLinkOpenVPNService.isRunning);
        view(R.id.main_connect_switch).performClick();
        Device.latestDialog().findViewById(R.id.btn_message_bottom_right).performClick();
        assertStoppedAndIdle(service);
        assertTrue(Device.waitFor(() -> Device.reported(5, 0)));
    }

    @Test
    public void cancelConnectionFromTheNotification() throws Exception {
        QuickLinkOpenVPNService service = Device.connect(home);
        assertTrue(Device.waitFor(() -> App.vpnState == 2));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification text shows the selected server's getName3 value.
        assertEquals(HomeActivity.selectedServer.getName3(), shadowOf(notification).getContentText().toString());
        Notification.Action cancel = notification.actions[0];
        assertEquals(home.getString(R.string.cancel_connection), cancel.title.toString());
        // getSavedIntent unwraps the PendingIntent, so the test can start DisconnectVpn with the
        // intent the system would deliver.
        Intent open = shadowOf(cancel.actionIntent).getSavedIntent();
        // The screen binds to the service, so the running instance is registered before the screen
        // is built.
        bindTo(service);

        // Cancel closes the question and keeps the VPN.
        DisconnectVpn screen = Robolectric.buildActivity(DisconnectVpn.class, open).setup().get();
        Dialog ask = Device.latestDialog();
        assertEquals(home.getString(R.string.cancel_connection), Device.message(ask));
        ask.findViewById(R.id.btn_message_bottom_left).performClick();
        // Idling lets the dialog's close handling run before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("closing the question closes the screen", screen.isFinishing());
        assertTrue(QuickLinkOpenVPNService.isRunning);

        // Disconnect stops it; Home goes back to idle.
        screen = Robolectric.buildActivity(DisconnectVpn.class, open).setup().get();
        Device.latestDialog().findViewById(R.id.btn_message_bottom_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertStoppedAndIdle(service);
    }

    /**
     * J13's notification body: it claims no connection while connecting, and a tap brings back the
     * open home screen (the system reuses it for CLEAR_TOP | SINGLE_TOP), so Exit still ends the app.
     */
    @Test
    public void notificationBodyBringsBackTheOpenHome() throws Exception {
        OpenVpnServer.stop();
        QuickLinkOpenVPNService service = Device.connect(home);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertFalse(shadowOf(notification).getContentTitle().toString().contains("connected"));
        Intent body = shadowOf(notification.contentIntent).getSavedIntent();
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Two simulated taps. The system reuses the open Home only when both CLEAR_TOP and
        // SINGLE_TOP are set, so a fresh HomeActivity is built only when the flags fall short. The
        // next assertion would then see more than one Home.
        for (int tap = 0; tap < 2; tap++) {
            if ((body.getFlags() & reuse) != reuse) {
                Robolectric.buildActivity(HomeActivity.class, body).setup();
            }
        }
        // App.activityStack must hold exactly the Home from setUp.
        assertEquals(List.of(home), App.activityStack);

        home.onBackPressed();
        // The current manager is kept so the finally block can put it back whatever the click
        // does.
        SecurityManager system = System.getSecurityManager();
        // checkPermission allows everything, including restoring the old manager, while checkExit
        // throws. A System.exit call during Exit therefore ends in a SecurityException and does
        // not stop the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the test keeps its process");
            }
        });
        try {
            // The right button of the question raised by back is the exit; the finally block
            // restores the manager even if the click throws.
            Device.latestDialog().findViewById(R.id.btn_message_bottom_right).performClick();
        } finally {
            System.setSecurityManager(system);
        }
        assertTrue(home.isFinishing());
        // ShadowProcess records a kill of this pid instead of performing it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void appsChangeRestartsTheConnection() throws Exception {
        QuickLinkOpenVPNService first = Device.connect(home);
        assertTrue(Device.waitFor(() -> App.vpnState == 2));

        Device.menuEntry(home, R.id.menu_fragment_apps).performClick();
        ShadowActivity.IntentForResult apps = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ProxyAppsActivity.class.getName(), apps.intent.getComponent().getClassName());
        // Hands Home the result ProxyAppsActivity sets when the choice changed, carrying
        // return_view "apps".
        shadowOf(home).receiveResult(apps.intent, Activity.RESULT_OK, new Intent().putExtra("return_view", "apps"));
        Dialog enabling = Device.latestDialog();
        assertEquals("Enabling settings...", Device.message(enabling));
        // Home moves its pager to item 1 while applying the change.
        assertEquals(1, ((ViewPager2) home.findViewById(R.id.home_viewpager)).getCurrentItem());
        assertFalse(QuickLinkOpenVPNService.isRunning);
        assertTrue(shadowOf(first).isStoppedBySelf());
        // The stopped session is expected as reported(5, 2).
        assertTrue(Device.waitFor(() -> Device.reported(5, 2)));

        // Two seconds of looper time let the enabling dialog close; vpnState is then 1 and the
        // service is not yet running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(enabling.isShowing());
        assertEquals(1, App.vpnState);
        // Device.startVpnService drives the service start, and the test then waits for vpnState 2
        // together with reported(0, 2).
        Device.startVpnService();
        assertTrue(Device.waitFor(() -> App.vpnState == 2 && Device.reported(0, 2)));
    }

    /** J12: the switch is stored, used by the next connection and applied to the running one. */
    @Test
    public void settingsNotificationSwitch() throws Exception {
        // No VPN runs: the system creates an idle service to bind; only the choice is stored.
        ServiceController<QuickLinkOpenVPNService> idle = Robolectric.buildService(QuickLinkOpenVPNService.class).create();
        bindTo(idle.get());
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class);
        SwitchCompat notify = openSettings(settings);
        assertTrue(notify.isChecked());
        notify.performClick();
        // Reading with a default of true makes this assertion fail if the key was never written.
        assertFalse(app().getSharedPreferences("apps_spf", 0).getBoolean("show_notification", true));
        // Settings and the idle service are torn down before connecting, so the later bind
        // registers only the running service.
        settings.pause().stop().destroy();
        idle.destroy();

        // The next connection runs without a notification.
        QuickLinkOpenVPNService service = Device.connect(home);
        assertTrue(Device.waitFor(() -> App.vpnState == 2));
        // No foreground notification was posted for the new connection, and none is shown.
        assertNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(0, shownNotifications());

        // Settings shows the stored choice; switching applies to the running VPN both ways.
        bindTo(service);
        notify = openSettings(Robolectric.buildActivity(SettingsActivity.class));
        assertFalse(notify.isChecked());
        notify.performClick();
        assertTrue(app().getSharedPreferences("apps_spf", 0).getBoolean("show_notification", false));
        // Switching on posts the service's own notification field as its foreground notification.
        assertEquals(service.notification, shadowOf(service).getLastForegroundNotification());
        assertEquals(1, shownNotifications());
        // A channel with the notification's channel id must exist for the posted notification.
        assertNotNull(app().getSystemService(NotificationManager.class).getNotificationChannel(service.notification.getChannelId()));
        notify.performClick();
        // Switching off stops the foreground state and removes the notification, while the VPN
        // keeps running.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(0, shownNotifications());
        assertTrue(QuickLinkOpenVPNService.isRunning);
    }
}
