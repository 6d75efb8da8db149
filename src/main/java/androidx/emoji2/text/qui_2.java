package androidx.emoji2.text;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.ServerListActivity;
import com.dralatec.quicklinkvpn.activities.SplashActivity;
import com.dralatec.quicklinkvpn.models.AdModel;
import com.dralatec.quicklinkvpn.models.ServerParam;

import app.ads2.HomeFragment;
import app.callbacks.SplashAdLoadCallback;
import app.support.AnalyticsLogger;
import app.support.PingTester;
import sorting.SortComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Runs the posted action picked by mode on its three objects. 2 pings a server of the server
 * list screen; 3 loads the splash interstitial of
 * an AdModel with an AdRequest for a SplashActivity; 4 pings a server of the home page's list.
 */
public final class qui_2 implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public qui_2(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 2: {
                // Pings one server of the server list screen. The last ping to finish logs the
                // round and re-sorts the list. The lists are released once a server is picked, so
                // a late ping fails here and is only logged.
                ServerListActivity activity = (ServerListActivity) first;
                int[] progress = (int[]) second;
                ServerParam server = (ServerParam) third;
                try {
                    server.setName8(PingTester.ping(server.getName1()));
                    synchronized (progress) {
                        if (++progress[0] < activity.serverList.size()) {
                            return;
                        }
                    }
                    activity.requestTime = System.currentTimeMillis();
                    // Separate copies: the logger sorts its list in place, while the re-sort needs
                    // the list's order (priority servers first).
                    AnalyticsLogger.logServerPings(new ArrayList<>(activity.serverList), activity.lastLoadTime, activity.requestTime);
                    activity.applySortedServers(new ArrayList<>(activity.serverList));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 3: {
                SplashActivity activity = (SplashActivity) first;
                AdModel adModel = (AdModel) second;
                InterstitialAd.load(activity, adModel.getDataName1(), (AdRequest) third, new SplashAdLoadCallback(activity, adModel));
                return;
            }
            case 4: {
                // Pings one server of the home page's list. The last ping to finish logs the
                // round, and picks the fastest server while none is selected.
                HomeFragment fragment = (HomeFragment) first;
                int[] count = (int[]) second;
                ServerParam server = (ServerParam) third;
                server.setName8(PingTester.ping(server.getName1()));
                synchronized (count) {
                    if (++count[0] < fragment.serverList.size()) {
                        return;
                    }
                }
                fragment.pingTime = System.currentTimeMillis();
                AnalyticsLogger.logServerPings(new ArrayList<>(fragment.serverList), fragment.lastListTime, fragment.pingTime);
                if (HomeActivity.selectedServer == null) {
                    ArrayList<ServerParam> sorted = new ArrayList<>(fragment.serverList);
                    Collections.sort(sorted, new SortComparator(8));
                    HomeActivity.selectedServer = sorted.get(0);
                    fragment.refreshSelectedServer();
                }
                return;
            }
            default:
                return;
        }
    }
}
