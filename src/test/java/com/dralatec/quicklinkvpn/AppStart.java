/*
 * Drives one launch end to end and prints what it reaches rather than asserting, so a start that
 * stops early shows as printed text, not as a failed test. The splash is set up, the intent it
 * started is used to set up HomeActivity, and the run ends once the shown server name changes or
 * the wait gives up.
 */
package com.dralatec.quicklinkvpn;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, as a user starts it: `mvn test -Dtest=AppStart`. Robolectric plays the device;
 * the stand-in backend and VPN server run on this machine. Prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Before
    public void startServers() throws Exception {
        Device.startServers();
    }

    @After
    public void stopServers() throws Exception {
        Device.stopServers();
    }

    @Test
    public void start() throws Exception {
        Device.bootProviders();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.splash_view_appname)).getText());
        Intent next = Device.nextActivity();
        // A null intent means the splash never moved on; the latest dialog's message, when there
        // is one, is printed as the reason.
        if (next == null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_message_content);
            System.out.println("Stopped at the splash: " + (message == null ? "no dialog" : message.getText()));
            return;
        }
        System.out.println("Next screen: " + next.getComponent().getShortClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TextView server = home.findViewById(R.id.main_fragment_servername);
        System.out.println("Home: selected server " + server.getText());
        String first = server.getText().toString();
        // The wait's result is ignored: if the name never changes, the last line prints the same
        // server again.
        Device.waitFor(() -> !server.getText().toString().equals(first));
        System.out.println("Home: servers pinged, selected server " + server.getText());
    }
}
