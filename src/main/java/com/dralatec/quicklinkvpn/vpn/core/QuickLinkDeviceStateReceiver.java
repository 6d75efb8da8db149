/*
 * Broadcast receiver and traffic listener with empty callbacks; attach only stores the service so
 * it can be read later through the public field.
 */
package com.dralatec.quicklinkvpn.vpn.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears network and screen changes while the VPN runs, and watches its traffic. The tunnel keeps
 * running through both, so nothing is acted on.
 */
public final class QuickLinkDeviceStateReceiver extends BroadcastReceiver implements VpnStatus.TrafficListener {
    /**
     * Public and written only by attach; nothing in this class reads it.
     */
    public QuickLinkOpenVPNService service;

    public void attach(QuickLinkOpenVPNService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    @Override
    public void onTrafficStats(long in, long out, long diffIn, long diffOut) {
    }
}
