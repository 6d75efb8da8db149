/*
 * Holds the fields that InterstitialAdManager and its load and show callbacks share: the loaded
 * ad, its config, timing marks, the showing flag and the load state.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dralatec.quicklinkvpn.models.AdModel;

public class InterstitialAdState {
    public InterstitialAd interstitialAd;
    public Context context;
    public Handler handler;
    public long shownTime;
    public long loadStartTime;
    public AdModel adModel;
    public boolean isShowing = false;
    /**
     * 0: Idle
     * 1: Loading
     * 2: Loaded
     */
    public int state = 0;
}
