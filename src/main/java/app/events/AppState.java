/*
 * Holds process-wide user and device state. Country, id, IP address and user type are each read
 * lazily: first from a field, then from stored preferences, then from a device fallback. Only a
 * value found in storage is kept in the field. A computed fallback for country, id or IP is
 * returned without being cached, so it is worked out again on the next call. The global parameter
 * object is created on first use, and ServerManager writes matchedServerCount while sorting
 * servers. A static helper reports whether an activity is still live and not going away.
 */
package app.events;

import android.app.Activity;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.activity.qer_2;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.models.AdModel;
import com.dralatec.quicklinkvpn.models.GlobalParam;

import app.support.AppPrefs;

import androidx.core.os.ConfigurationCompat;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public final class AppState {
    public static volatile AppState instance;
    public final App app;
    public GlobalParam globalParam;
    /**
     * Number of servers whose name matched the preferred list in the last ServerManager sort;
     * volatile so readers on other threads see the latest write.
     */
    public volatile int matchedServerCount = 0;
    public HashMap<Integer, AdModel> adModels = new HashMap<>();
    /**
     * -1 marks that the type has not been read yet; getUserType replaces it on first call.
     */
    public int userType = -1;
    /**
     * These three caches take whatever AppPrefs returns, so they stay null while nothing is
     * stored.
     */
    public String userCountry;
    public String userId;
    public String userIp;

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isDestroyed()) {
            return false;
        }
        // True only when the activity is neither finishing nor being recreated for a configuration
        // change; those cases return false, as do null and destroyed activities.
        if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
            return true;
        }
        return false;
    }

    public AppState(App app) {
        this.app = app;
    }

    public final String getUserCountry() {
        String cached = this.userCountry;
        if (cached != null) {
            return cached;
        }
        String saved = AppPrefs.getString("user_country_name");
        // The read value is stored even when null, so a saved country is cached while an absent
        // one leaves the field null and the lookup repeats.
        this.userCountry = saved;
        if (saved == null) {
            try {
                Locale locale;
                try {
                    // Takes the first locale of the system configuration; if that throws, the
                    // default locale is used instead.
                    locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
                } catch (Exception e) {
                    locale = Locale.getDefault();
                }
                if (locale != null) {
                    // The region code is lowercased with the root locale, so "US" becomes "us"; a
                    // locale with no region gives an empty string.
                    return locale.getCountry().toLowerCase(Locale.ROOT);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return saved;
    }

    public final String getAppVersion() {
        try {
            return this.app.getPackageManager().getPackageInfo(this.app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed package lookup still yields a version string here.
            return "1.0.0";
        }
    }

    public final String getUserId() {
        String id;
        String cached = this.userId;
        if (cached != null) {
            return cached;
        }
        String saved = AppPrefs.getString("user_id");
        this.userId = saved;
        if (saved == null) {
            // With no stored id, a background thread is started with this state before a random
            // UUID is returned; the UUID is not kept in userId, so each call until an id is saved
            // produces a different one.
            new Thread(new qer_2(this, 13)).start();
            id = UUID.randomUUID().toString();
        } else {
            id = saved;
        }
        return id;
    }

    public final String getUserIp() {
        String cached = this.userIp;
        if (cached != null) {
            return cached;
        }
        String saved = AppPrefs.getString("user_ip");
        this.userIp = saved;
        if (saved == null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) this.app.getSystemService("connectivity");
                // A null NetworkInfo for a network type ends in the catch, like any other
                // exception here, and gives the no_ip text.
                NetworkInfo.State state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    // The Wi-Fi address is an int in little-endian byte order.
                    WifiInfo connectionInfo = ((WifiManager) this.app.getApplicationContext().getSystemService("wifi")).getConnectionInfo();
                    return (connectionInfo.getIpAddress() & 255) + "." + ((connectionInfo.getIpAddress() >> 8) & 255) + "." + ((connectionInfo.getIpAddress() >> 16) & 255) + "." + ((connectionInfo.getIpAddress() >> 24) & 255);
                }
                NetworkInfo.State state2 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                if (state2 == NetworkInfo.State.CONNECTED || state2 == NetworkInfo.State.CONNECTING) {
                    // For mobile data, returns the first non-loopback IPv4 address across all
                    // interfaces in enumeration order; IPv6 addresses are skipped.
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        NetworkInterface nextElement = networkInterfaces.nextElement();
                        Enumeration<InetAddress> inetAddresses = nextElement.getInetAddresses();
                        while (true) {
                            if (inetAddresses.hasMoreElements()) {
                                InetAddress nextElement2 = inetAddresses.nextElement();
                                if (!nextElement2.isLoopbackAddress() && (nextElement2 instanceof Inet4Address)) {
                                    return nextElement2.getHostAddress();
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                return this.app.getString(R.string.no_ip);
            }
            // Reached when neither network is connected or connecting, or no interface has a
            // usable address; this text is not cached.
            return this.app.getString(R.string.no_ip);
        }
        return saved;
    }

    public final boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.app.getSystemService("connectivity")).getActiveNetworkInfo();
        // Needs an active network that reports connected and also has state CONNECTED; no active
        // network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    public final int getUserType() {
        // The cached value wins within a process, so the write below happens at most once per
        // process.
        int i = this.userType;
        if (i != -1) {
            return i;
        }
        // A missing key or a failed read gives 0; the value is cached before 1 is stored.
        try {
            i = App.instance.getSharedPreferences("apps_spf", 0).getInt("user_type", 0);
        } catch (Exception e) {
            i = 0;
        }
        this.userType = i;
        try {
            // Stores 1, so later process starts read type 1.
            App.instance.getSharedPreferences("apps_spf", 0).edit().putInt("user_type", 1).apply();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return this.userType;
    }

    public final GlobalParam getGlobalParam() {
        // Created on first call and reused afterwards.
        if (this.globalParam == null) {
            this.globalParam = new GlobalParam();
        }
        return this.globalParam;
    }
}
