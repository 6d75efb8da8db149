/*
 * The service reports CONNECTED as connected, NOPROCESS as not connected and any other state as
 * connecting.
 */
package com.dralatec.quicklinkvpn.vpn.core;

/**
 * Level of the connection that goes with each state string VpnStatus passes on.
 */
public enum QuickLinkConnectionStatus {
    LEVEL_CONNECTING,
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED
}
