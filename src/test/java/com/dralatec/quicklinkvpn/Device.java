/*
 * Starts the local backend and OpenVPN servers and resets the app's static state, so each test
 * begins with an empty event log, no listeners and no selected server. It then drives the
 * Robolectric device through the app's start, the VPN consent and the service start. Call
 * startServers before startToHome or connect, and stopServers in @After or a finally block. Every
 * helper that waits uses waitFor, which moves the main looper forward in virtual time while
 * letting real time pass so the servers' threads can answer. Started activities and services are
 * taken from the shadow application's queues, so each intent is read only once.
 */
package com.dralatec.quicklinkvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.SplashActivity;
import com.dralatec.quicklinkvpn.vpn.core.QuickLinkOpenVPNService;
import com.dralatec.quicklinkvpn.vpn.core.VpnProcessState;
import com.dralatec.quicklinkvpn.vpn.core.VpnStatus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.events.AppState;
import app.events.EventReporter;
import app.events.TypedHolder;
import backend.BackendServer;
import openvpn.OpenVpnServer;

/** What the start run and the tests share: the stand-in servers and the device's clock. */
public final class Device {
    /**
     * The port given to OpenVpnServer; anything that points the app at the VPN server must use the
     * same value.
     */
    public static final int VPN_PORT = 11194;

    private Device() {
    }

    /**
     * Both servers are up before any app code runs, and every static below is reset before a test
     * builds its splash; otherwise that test would read values an earlier test left behind.
     */
    public static void startServers() throws Exception {
        BackendServer.start(BackendServer.PORT);
        OpenVpnServer.start(VPN_PORT);
        // Set on every run, so each test's splash sees this flag as on a first launch.
        SplashActivity.isFirstLaunch = true;
        // The app's singletons would otherwise hold the application of an earlier test.
        AppState.instance = null;
        EventReporter.instance = null;
        // Empties the reports an earlier test queued, so they are not sent to this test's backend
        // and counted there.
        EventReporter.pendingRequests.clear();
        TypedHolder.shared = null;
        // Empties the backend's log, so reported() and the tests' event checks see only this
        // test's reports.
        BackendServer.events.clear();
        App.vpnState = 0;
        App.vpnConnected = false;
        HomeActivity.selectedServer = null;
        App.activityStack.clear();
        // Afterwards only listeners registered in this test receive the status and traffic updates
        // that tests push through VpnStatus.
        VpnStatus.statusListeners.clear();
        VpnStatus.trafficListeners.clear();
    }

    public static void stopServers() throws Exception {
        // A VPN that a test leaves running ends with the servers.
        if (VpnProcessState.service != null) {
            VpnProcessState.service.stopVpn();
        }
        BackendServer.stop();
        OpenVpnServer.stop();
    }

    /** Runs the main looper, in real time too, until the condition holds (at most 30 s). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once
        // without idling. Each round moves virtual time 100 ms and sleeps 20 ms of real time: 300
        // rounds give 30 s of device time and about 6 s of real time at most.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Evaluated once more so the caller gets the final state; a timeout returns false and does
        // not throw, so callers wrap this in assertTrue.
        return condition.getAsBoolean();
    }

    /** The next activity the app starts, once it starts one (null after 30 s). */
    public static Intent nextActivity() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it takes from the queue. The queue
        // hands each started activity out only once, so the null check stops further reads after
        // the first hit.
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates the content providers of the manifest, as the system does when the app's process starts. */
    public static void bootProviders() {
        // The authority must match the manifest entry of androidx.startup's
        // InitializationProvider; creating the provider runs the initializers declared for it.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dralatec.quicklinkvpn.androidx-startup");
    }

    /** Starts the app from its splash and opens the home screen the splash leads to. */
    public static HomeActivity startToHome() throws InterruptedException {
        // Providers come first, as at a real process start, so whatever they set up exists before
        // the splash is created.
        bootProviders();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash opens home with an intent, and that same intent builds HomeActivity, so home
        // gets whatever extras the splash passed.
        Intent next = nextActivity();
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /**
     * Taps connect on the home page and plays the system: the user consents to the VPN (when the
     * app asks), then the VPN service the app starts is created and started. CONNECTED follows.
     */
    public static QuickLinkOpenVPNService connect(HomeActivity home) throws InterruptedException {
        // Checked before the click: prepare returns a consent intent only while the app is not yet
        // allowed, and that tells whether the app will open the consent screen.
        boolean asks = VpnService.prepare(home) != null;
        home.homeFragment.binding.connectButton.performClick();
        if (asks) {
            // Takes the consent request the app opened for a result, marks the VPN as prepared for
            // later prepare calls, then reports RESULT_OK as the user's approval.
            ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
            ShadowVpnService.setPrepareResult(null);
            shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, null);
        }
        return startVpnService();
    }

    /** Creates and starts the VPN service once the app has asked the system for it. */
    public static QuickLinkOpenVPNService startVpnService() throws InterruptedException {
        Intent[] start = new Intent[1];
        waitFor(() -> start[0] != null || (start[0] = nextServiceStart()) != null);
        // create followed by startCommand(flags 0, startId 1) plays the system's first start of
        // the service; get returns the running service instance.
        return Robolectric.buildService(QuickLinkOpenVPNService.class, start[0]).create().startCommand(0, 1).get();
    }

    /** The next service start the app asked for; Robolectric lists the screens' binds among them. */
    private static Intent nextServiceStart() {
        Intent next;
        do {
            // Intents with action "com.dralatec.START_SERVICE" are read and dropped. A null result
            // means no other start is queued yet, and waitFor tries again.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (next != null && "com.dralatec.START_SERVICE".equals(next.getAction()));
        return next;
    }

    /** A view of the home page (page 1), which may be off screen. */
    public static View homeView(HomeActivity home, int id) {
        // Searches only the fragment's own tree, so a view with the same id on another page cannot
        // match.
        return home.homeFragment.getView().findViewById(id);
    }

    /** The dialog shown last, once the main looper has run. */
    public static Dialog latestDialog() {
        // Idling first lets a dialog that was posted to the main looper be created before the
        // latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The text of a message dialog. */
    public static String message(Dialog dialog) {
        // The dialog's layout must contain tv_message_content; otherwise findViewById returns null
        // and the cast call throws NullPointerException.
        return ((TextView) dialog.findViewById(R.id.tv_message_content)).getText().toString();
    }

    /** Whether the backend got a connection report (report type 1) of this level from this source. */
    public static boolean reported(int level, int source) {
        // Holds the list's monitor while iterating, so code that adds under the same lock cannot
        // change the list in the middle of the loop.
        synchronized (BackendServer.events) {
            for (String event : BackendServer.events) {
                // Fields are split on '|'. An event whose field[2] is "1", field[11] is "3" and
                // field[12] is "2" matches reported(2, 3). The && checks stop early, so a short
                // event throws ArrayIndexOutOfBoundsException only when its earlier fields match.
                String[] field = event.split("\\|");
                if (field[2].equals("1") && field[11].equals(String.valueOf(source))
                        && field[12].equals(String.valueOf(level))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens Home's menu page (page 0) with its menu button, unless it is open, and returns its entry with this id. */
    public static View menuEntry(HomeActivity home, int id) throws InterruptedException {
        // Taps only when the entry is missing or hidden, so a menu that is already open is not
        // tapped again.
        if (home.findViewById(id) == null || !home.findViewById(id).isShown()) {
            home.findViewById(R.id.main_fragment_menu).performClick();
        }
        // The view is returned even if the wait times out, so it may then be null or hidden.
        waitFor(() -> home.findViewById(id) != null && home.findViewById(id).isShown());
        return home.findViewById(id);
    }

    /** Whether the view's background comes from the drawable resource (they share one state). */
    public static boolean shows(View view, int drawable) {
        // Each getDrawable call returns a new Drawable, so comparing the Drawables would not
        // match. Drawables loaded from the same resource share one ConstantState, and that shared
        // state is what is compared.
        return view.getBackground().getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }
}
