package androidx.emoji2.text;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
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
 * Runs the posted action picked by mode on its three objects. 3 loads the splash interstitial of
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
