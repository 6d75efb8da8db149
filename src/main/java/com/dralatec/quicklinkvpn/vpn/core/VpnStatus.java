/*
 * The service calls updateState and updateByteCount; both log or compute under the lock, then call
 * every listener registered through the add methods. Byte totals are turned into per-call
 * differences against the last totals, which a NOPROCESS state resets. Each list is copied before
 * notifying, so a listener can add or remove listeners from inside its callback.
 */
package com.dralatec.quicklinkvpn.vpn.core;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Passes the VPN state and its traffic to the registered listeners. Every change of a list runs
 * under the class lock, the same lock HomeActivity takes to remove itself.
 */
public final class VpnStatus {
    public interface StatusListener {
        void onStatusChanged(String state, QuickLinkConnectionStatus level);
    }

    /**
     * in and out are the totals of the session; diffIn and diffOut what moved since the last call.
     */
    public interface TrafficListener {
        void onTrafficStats(long in, long out, long diffIn, long diffOut);
    }

    /**
     * Grows by one item per state change; nothing in this class removes items.
     */
    public static final LinkedList<QuickLinkLogItem> logBuffer = new LinkedList<>();
    public static final LinkedList<StatusListener> statusListeners = new LinkedList<>();
    public static final LinkedList<TrafficListener> trafficListeners = new LinkedList<>();
    /**
     * Totals of the previous updateByteCount call, zero at class load and after NOPROCESS.
     */
    private static long lastIn;
    private static long lastOut;

    /**
     * A listener added twice is kept once, since screens add themselves on every resume.
     */
    public static synchronized void addStatusListener(StatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public static synchronized void addTrafficListener(TrafficListener listener) {
        if (!trafficListeners.contains(listener)) {
            trafficListeners.add(listener);
        }
    }

    public static synchronized void removeTrafficListener(TrafficListener listener) {
        trafficListeners.remove(listener);
    }

    /**
     * Logs the state and tells every status listener. NOPROCESS ends the session, so the next one
     * counts its traffic from zero.
     */
    public static synchronized void updateState(String state, QuickLinkConnectionStatus level) {
        logBuffer.add(new QuickLinkLogItem(state));
        if ("NOPROCESS".equals(state)) {
            lastIn = 0;
            lastOut = 0;
        }
        // The lock is reentrant, so a listener that calls back into this class on the same thread
        // does not block.
        for (StatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onStatusChanged(state, level);
        }
    }

    public static synchronized void updateByteCount(long in, long out) {
        // Example: lastIn 1000 and in 1500 give diffIn 500; after a reset the first call reports
        // the whole total as its difference.
        long diffIn = in - lastIn;
        long diffOut = out - lastOut;
        lastIn = in;
        lastOut = out;
        for (TrafficListener listener : new ArrayList<>(trafficListeners)) {
            listener.onTrafficStats(in, out, diffIn, diffOut);
        }
    }
}
