/*
 * Shows a notification switch and a navigation button, and binds to QuickLinkOpenVPNService while
 * the screen is in the foreground. onCreate reads "show_notification" from the "apps_spf"
 * preferences, defaulting to true, which is also used if the read throws, to set the switch;
 * NotificationToggleListener handles later changes. onResume binds with BIND_AUTO_CREATE and
 * onPause unbinds, so every bind is paired with one unbind. vpnService takes the binder's service
 * in the connect callback and is cleared on disconnect.
 */
package com.dralatec.quicklinkvpn.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.vpn.core.QuickLinkOpenVPNService;

import viewutil.CallbackDispatcher;

import app.callbacks.NavClickListener;
import app.callbacks.NotificationToggleListener;

public class SettingsActivity extends BaseActivity {
    public QuickLinkOpenVPNService vpnService;
    /**
     * Filled in asynchronously after bindService; until then vpnService keeps its previous value.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service to return its LocalBinder, which works for a service
            // running in this same process.
            QuickLinkOpenVPNService.LocalBinder binder = (QuickLinkOpenVPNService.LocalBinder) service;
            vpnService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            vpnService = null;
        }
    };
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle){
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131427360, null, false);
        int i = 2131231259;
        FrameLayout frameLayout = (FrameLayout) CallbackDispatcher.findChildViewById(i, inflate);
        if (frameLayout != null) {
            i = 2131231260;
            SwitchCompat switchCompat = (SwitchCompat) CallbackDispatcher.findChildViewById(i, inflate);
            if (switchCompat != null) {
                LinearLayout linearLayout = (LinearLayout) inflate;
                setContentView(linearLayout);
                // NavClickListener gets this activity and the value 3.
                frameLayout.setOnClickListener(new NavClickListener(this, 3));

                boolean showNotification;
                try {
                    SharedPreferences prefs = App.instance.getSharedPreferences("apps_spf", 0);
                    showNotification = prefs.getBoolean("show_notification", true);
                } catch (Exception e) {
                    showNotification = true;
                }
                // The switch is set before the listener is attached, so this initial value does
                // not reach NotificationToggleListener.
                switchCompat.setChecked(showNotification);
                switchCompat.setOnCheckedChangeListener(new NotificationToggleListener(this));
            } else {
                // Here i holds the SwitchCompat ID, because the FrameLayout lookup already
                // succeeded.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Undoes the bind made in the matching onResume.
        unbindService(serviceConnection);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent serviceIntent = new Intent(this, QuickLinkOpenVPNService.class);
        // The bind intent carries the "com.dralatec.START_SERVICE" action as well as the explicit
        // service class.
        serviceIntent.setAction("com.dralatec.START_SERVICE");
        // BIND_AUTO_CREATE creates the service if it is not already running, and keeps it alive
        // while bound.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
