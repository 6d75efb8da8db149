/*
 * Turns a chosen server and saved settings into an intent for QuickLinkOpenVPNService, next to the
 * home page's view lookup. notifyConnecting reads the stored profile, the app selection and the
 * notification switch at call time, so a setting saved before the call applies to this start.
 */
package utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.models.ServerParam;
import com.dralatec.quicklinkvpn.utils.DecryptManager;
import com.dralatec.quicklinkvpn.vpn.core.QuickLinkOpenVPNService;

import app.support.AppPrefs;
import layout.ViewLookup;

import java.util.HashSet;

public final class CallbackDispatcher {
    /** The view lookup under the name the home page imports; the work is done by ViewLookup. */
    public static View findChildView(int id, View root) {
        return ViewLookup.findChildViewById(id, root);
    }

    /**
     * Starts the VPN service for the server: its profile is the one stored under the server's
     * profile name, and the tunnel is for the apps picked on the proxy apps page. Without the
     * notification the service runs in the background only while the app is in front.
     */
    public static void notifyConnecting(HomeActivity activity, ServerParam server) {
        Intent intent = new Intent(activity, QuickLinkOpenVPNService.class);
        intent.putExtra("host", server.getName1());
        intent.putExtra("label", server.getName3());
        // The built-in profiles are not stored (the splash skips them): the engine then uses its
        // defaults.
        String profile = AppPrefs.getString(server.getName5());
        if (profile != null) {
            intent.putExtra("config", DecryptManager.sanitizeAndDecryptTunnelFile(profile));
        }
        SharedPreferences apps = activity.getSharedPreferences("apps_list_spf", 0);
        // The flag defaults to true, so with nothing saved no apps extra is sent; the list goes
        // out only once select-all has been turned off.
        if (!apps.getBoolean("select_all_apps", true)) {
            // A missing or empty saved set still sends an empty array rather than no extra.
            intent.putExtra("apps", apps.getStringSet("selected_apps", new HashSet<>()).toArray(new String[0]));
        }
        // show_notification also defaults to true, so a foreground start is the path taken when
        // nothing is saved.
        if (activity.getSharedPreferences("apps_spf", 0).getBoolean("show_notification", true)) {
            ContextCompat.startForegroundService(activity, intent);
        } else {
            activity.startService(intent);
        }
    }
}
