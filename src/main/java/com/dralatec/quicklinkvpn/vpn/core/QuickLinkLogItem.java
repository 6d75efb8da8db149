/*
 * Immutable entry stamped at construction with the wall-clock time in milliseconds since the
 * epoch.
 */
package com.dralatec.quicklinkvpn.vpn.core;

/**
 * One line of the VPN log: when it happened and what.
 */
public final class QuickLinkLogItem {
    public final long time;
    public final String message;

    public QuickLinkLogItem(String message) {
        this.time = System.currentTimeMillis();
        this.message = message;
    }
}
