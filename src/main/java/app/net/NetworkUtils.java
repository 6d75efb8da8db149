/*
 * Reports whether the given ConnectivityManager's active network is metered.
 */
package app.net;

import android.net.ConnectivityManager;

public final class NetworkUtils {

    public static boolean isMetered(ConnectivityManager cm) {
        return cm.isActiveNetworkMetered();
    }
}
