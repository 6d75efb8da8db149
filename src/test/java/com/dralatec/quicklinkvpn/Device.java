package com.dralatec.quicklinkvpn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import openvpn.OpenVpnServer;

/** What the start run and the tests share: the stand-in servers and the device's clock. */
public final class Device {
    public static final int VPN_PORT = 11194;

    private Device() {
    }

    public static void startServers() throws Exception {
        BackendServer.start(BackendServer.PORT);
        OpenVpnServer.start(VPN_PORT);
        SplashActivity.isFirstLaunch = true;
    }

    public static void stopServers() throws Exception {
        BackendServer.stop();
        OpenVpnServer.stop();
    }

    /** Runs the main looper, in real time too, until the condition holds (at most 30 s). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The next activity the app starts, once it starts one (null after 30 s). */
    public static Intent nextActivity() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates the content providers of the manifest, as the system does when the app's process starts. */
    public static void bootProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dralatec.quicklinkvpn.androidx-startup");
    }

    /** Starts the app from its splash and opens the home screen the splash leads to. */
    public static HomeActivity startToHome() throws InterruptedException {
        bootProviders();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextActivity();
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }
}
