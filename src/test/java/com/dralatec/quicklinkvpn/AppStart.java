package com.dralatec.quicklinkvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;
import openvpn.OpenVpnServer;

/**
 * The app's start, as a user starts it: `mvn test -Dtest=AppStart`. Robolectric plays the device;
 * the stand-in backend and VPN server run on this machine. Prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Before
    public void startServers() throws Exception {
        BackendServer.start(BackendServer.PORT);
        OpenVpnServer.start(11194);
        SplashActivity.isFirstLaunch = true;
    }

    @After
    public void stopServers() throws Exception {
        BackendServer.stop();
        OpenVpnServer.stop();
    }

    /** Runs the main looper, in real time too, until the app starts an activity (at most 30 s). */
    public static Intent nextActivity() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash: version " + ((TextView) splash.findViewById(R.id.splash_view_version)).getText());
        Intent next = nextActivity();
        if (next == null) {
            System.out.println("Stopped at the splash: " + dialogText());
            return;
        }
        System.out.println("Next screen: " + next.getComponent().getShortClassName());
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Home: " + home.getClass().getSimpleName() + ", selected server "
                + ((TextView) home.findViewById(R.id.main_fragment_servername)).getText());
    }

    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return "no dialog";
        }
        TextView text = dialog.findViewById(R.id.tv_message_content);
        return text == null ? dialog.toString() : text.getText().toString();
    }
}
