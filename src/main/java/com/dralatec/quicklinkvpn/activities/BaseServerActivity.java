/*
 * Binds to QuickLinkOpenVPNService while the activity is in the foreground and exposes the bound
 * service in vpnService. Binding happens in each onResume and unbinding in each onPause, so
 * vpnService stays null until the connection callback arrives and again after a disconnect.
 */
package com.dralatec.quicklinkvpn.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dralatec.quicklinkvpn.vpn.core.QuickLinkOpenVPNService;

public class BaseServerActivity extends Activity {
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected, so callers must
     * check it before use.
     */
    public QuickLinkOpenVPNService vpnService;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            QuickLinkOpenVPNService.LocalBinder binder = (QuickLinkOpenVPNService.LocalBinder) service;
            vpnService = binder.getService();
        }
        @Override
        public final void onServiceDisconnected(ComponentName name) {
            vpnService = null;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Bind to the QuickLinkOpenVPNService
        Intent intent = new Intent(this, QuickLinkOpenVPNService.class);
        intent.setAction("com.dralatec.START_SERVICE");
        // BIND_AUTO_CREATE starts the service if it is not running; the binding lasts until the
        // matching unbindService in onPause.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public final void onPause() {
        super.onPause();
        unbindService(serviceConnection);
    }

}
