/*
 * Global mutable state: the service sets service when it starts and clears it in stopVpn.
 */
package com.dralatec.quicklinkvpn.vpn.core;

/**
 * The running VPN: the engine's host process, if there is one, and the service that runs it.
 */
public final class VpnProcessState {
    public static Process process;
    public static QuickLinkOpenVPNService service;
}
