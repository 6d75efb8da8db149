/*
 * onStartCommand builds the notification, reports CONNECTING, sets up the tun interface and starts
 * an OpenVpnEngine on the host and on the port read from the profile. Engine callbacks are posted
 * to the main thread, dropped when their engine is no longer current, and forwarded to VpnStatus.
 * stopVpn is the one teardown path, used by the engine's NOPROCESS, by onRevoke and by onDestroy.
 * Other code reaches the running instance through the local binder or VpnProcessState.service.
 */
package com.dralatec.quicklinkvpn.vpn.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.core.app.NotificationCompat;

import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.vpn.servercontroller.DisconnectVpn;

import app.task.ActionTask;
import openvpn.OpenVpnEngine;

import java.net.InetAddress;

/**
 * Runs one VPN session: the tunnel and the engine that carries it to the server named in the
 * start intent. Screens bind with the action "com.dralatec.START_SERVICE" to reach it.
 */
public class QuickLinkOpenVPNService extends android.net.VpnService implements OpenVpnEngine.Callback {
    /**
     * Static, so it can be read without binding; true from onStartCommand until stopVpn.
     */
    public static boolean isRunning;
    public QuickLinkDeviceStateReceiver deviceStateReceiver;
    /**
     * Read from the apps_spf preferences on every start; when false, startForeground is not
     * called.
     */
    public boolean showNotification;
    public int notificationId = 1;
    public Notification notification;
    private final IBinder binder = new LocalBinder();
    /**
     * Engine callbacks and the final NOPROCESS report go through this handler, so VpnStatus
     * listeners hear them on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * May stay null when establish fails or returns null; stopVpn allows for both.
     */
    private ParcelFileDescriptor tun;
    /**
     * The current engine; stopVpn sets it to null, which the callbacks and stopVpn itself read as
     * the end of the session.
     */
    private OpenVpnEngine engine;

    public class LocalBinder extends Binder {
        public QuickLinkOpenVPNService getService() {
            return QuickLinkOpenVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only this action gets the local binder; other binds, including the system's own
        // VpnService bind, go to the superclass.
        if ("com.dralatec.START_SERVICE".equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    /**
     * The intent carries the server ("host", "label"), its profile ("config") and the apps the
     * tunnel is for ("apps", absent for all apps).
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProcessState.service = this;
        isRunning = true;
        String label = intent.getStringExtra("label");
        // Mode 0 is MODE_PRIVATE; a preference that was never written reads as true.
        showNotification = getSharedPreferences("apps_spf", 0).getBoolean("show_notification", true);
        // The body brings back the open home screen rather than a second one.
        Intent home = new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Both PendingIntents declare immutability, which API 31 and later require; the cancel
        // action opens DisconnectVpn rather than stopping anything directly.
        PendingIntent open = PendingIntent.getActivity(this, 0, home, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent cancel = PendingIntent.getActivity(this, 1, new Intent(this, DisconnectVpn.class), PendingIntent.FLAG_IMMUTABLE);
        // From API 26 the channel must already exist for the notification to show.
        notification = new NotificationCompat.Builder(this, "com.quicklinkapps")
                .setSmallIcon(R.drawable.ic_vpn_sel)
                .setContentTitle(getString(R.string.notifcation_title))
                .setContentText(label)
                .setContentIntent(open)
                .addAction(R.drawable.ic_menu_close_clear_cancel, getString(R.string.cancel_connection), cancel)
                .setOngoing(true)
                .build();
        if (showNotification) {
            startForeground(notificationId, notification);
        }
        VpnStatus.updateState("CONNECTING", QuickLinkConnectionStatus.LEVEL_CONNECTING);
        // The previous receiver, null on a first start, is captured before the field is replaced
        // and handed with code 13 to an ActionTask that runs later on the main thread.
        QuickLinkDeviceStateReceiver oldReceiver = deviceStateReceiver;
        deviceStateReceiver = new QuickLinkDeviceStateReceiver();
        mainHandler.post(new ActionTask(this, oldReceiver, 13));

        // The tunnel is the host's: where it cannot be set up (an app that is not installed, a
        // host without one) the failure is logged and the engine still carries the session.
        try {
            // The interface gets a single address with prefix 32; the session label is what the
            // system VPN dialogs show.
            Builder builder = new Builder().setSession(label).addAddress(InetAddress.getByAddress(new byte[]{10, 8, 0, 2}), 32);
            String[] apps = intent.getStringArrayExtra("apps");
            if (apps != null) {
                // Apps are added one by one; if any of them throws, establish is skipped.
                for (String app : apps) {
                    builder.addAllowedApplication(app);
                }
            }
            // establish returns null when the app has not been prepared for VPN, so tun can be
            // null without an exception.
            tun = builder.establish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replacing engine makes the callbacks drop reports from any earlier engine; e.g. a
        // profile line "remote host 443 udp" gives port 443.
        engine = new OpenVpnEngine(intent.getStringExtra("host"), remotePort(intent.getStringExtra("config")), this);
        engine.start();
        // The system does not recreate the service after killing it, so onStartCommand never gets
        // a null intent from a restart.
        return START_NOT_STICKY;
    }

    /**
     * The port of the profile's "remote host port" line; OpenVPN's default without a profile or
     * when the line names none.
     */
    private static int remotePort(String config) {
        if (config == null) {
            return 1194;
        }
        String[] words = config.split("\\s+");
        // i + 2 < words.length guarantees the port word exists, and the first remote line wins;
        // "remote host" with no port gives 1194.
        for (int i = 0; i + 2 < words.length; i++) {
            if (words[i].equals("remote")) {
                return Integer.parseInt(words[i + 2]);
            }
        }
        return 1194;
    }

    /**
     * Reports of an engine that was stopped before are dropped. An engine that ends by itself ends
     * the session.
     */
    @Override
    public void onState(OpenVpnEngine source, String state) {
        mainHandler.post(() -> {
            // Compared when the post runs, so a stop or restart in between makes the report stale.
            if (source != engine) {
                return;
            }
            // The engine's own NOPROCESS starts the teardown; the NOPROCESS that listeners hear is
            // the one stopVpn posts.
            if (state.equals("NOPROCESS")) {
                stopVpn();
            } else if (state.equals("CONNECTED")) {
                VpnStatus.updateState(state, QuickLinkConnectionStatus.LEVEL_CONNECTED);
            } else {
                VpnStatus.updateState(state, QuickLinkConnectionStatus.LEVEL_CONNECTING);
            }
        });
    }

    @Override
    public void onByteCount(OpenVpnEngine source, long in, long out) {
        mainHandler.post(() -> {
            if (source == engine) {
                VpnStatus.updateByteCount(in, out);
            }
        });
    }

    /**
     * Ends the session and reports NOPROCESS: the engine stops, the tunnel closes and the
     * notification goes, so the settings switch cannot bring back a stale one.
     */
    public synchronized void stopVpn() {
        // Repeated calls do nothing: onRevoke followed by onDestroy tears the session down once,
        // and synchronized keeps two threads from doing it together.
        if (engine == null) {
            return;
        }
        engine.shutdown();
        // Cleared right after shutdown, so reports the old engine still posts fail the source
        // check.
        engine = null;
        try {
            if (tun != null) {
                tun.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deviceStateReceiver != null) {
            unregisterDeviceStateReceiver(deviceStateReceiver);
            deviceStateReceiver = null;
        }
        // Runs even when showNotification kept the service out of the foreground; true also
        // removes the notification.
        stopForeground(true);
        notification = null;
        isRunning = false;
        VpnProcessState.service = null;
        // Posted, so listeners hear NOPROCESS on the main thread after this call returns; it also
        // resets the traffic baseline in VpnStatus.
        mainHandler.post(() -> VpnStatus.updateState("NOPROCESS", QuickLinkConnectionStatus.LEVEL_NOTCONNECTED));
        stopSelf();
    }

    public void unregisterDeviceStateReceiver(QuickLinkDeviceStateReceiver receiver) {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that is only logged, and the traffic listener is still removed.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        VpnStatus.removeTrafficListener(receiver);
    }

    @Override
    public void onRevoke() {
        stopVpn();
    }

    @Override
    public void onDestroy() {
        stopVpn();
        super.onDestroy();
    }

    /**
     * A byte count as text: a speed in bit/s (units of 1000) or a volume in bytes (units of 1024).
     */
    public static String formatByteCount(long bytes, boolean speed, Resources res) {
        if (speed) {
            // Speeds are shown in bits, e.g. 250000 bytes per second become 2000000 bit/s.
            bytes = bytes * 8;
        }
        int unit = speed ? 1000 : 1024;
        // exp is the unit power clamped to 0..3, and Math.max keeps the log off zero and
        // negatives: 1536 bytes give about 1.06, so exp 1 and 1.5 in kB; 2000000 bit/s give about
        // 2.1, so exp 2 and 2.0 Mbit/s.
        int exp = (int) Math.max(0, Math.min(3, Math.log(Math.max(bytes, 1)) / Math.log(unit)));
        // Above the top unit the value just grows, e.g. 2048 GiB reads as 2048 in the gigabyte
        // resource.
        float value = (float) (bytes / Math.pow(unit, exp));
        if (speed) {
            int[] ids = {R.string.bits_per_second, R.string.kbits_per_second, R.string.mbits_per_second, R.string.gbits_per_second};
            return res.getString(ids[exp], value);
        }
        int[] ids = {R.string.volume_byte, R.string.volume_kbyte, R.string.volume_mbyte, R.string.volume_gbyte};
        return res.getString(ids[exp], value);
    }
}
