package androidx.activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.ad.OpenAdManager;
import com.dralatec.quicklinkvpn.activities.ProxyAppsActivity;
import com.dralatec.quicklinkvpn.activities.ServerListActivity;
import com.dralatec.quicklinkvpn.models.ServerParam;

import app.ads.InterstitialAdManager;
import app.ads.InterstitialAdState;
import app.ads.InterstitialLoader;
import app.ads.OpenAdLoader;
import app.ads2.DialogTimer;
import app.ads2.VpnStatusFragment;
import app.callbacks.ProxyAppsCountDownTimer;
import app.callbacks.ServerListTimeoutTimer;
import app.events.ServerManager;
import app.support.AppPrefs;
import resources.ResourceUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Runs the posted action picked by mode on its owner. 7 and 9 restore the refresh icon of the
 * proxy-apps and server-list screens when their 60 s window ends, 8 redraws the filtered app list,
 * 10 sorts and saves the splash's server list, 13 stores a new user id, 11 and 12 load an interstitial for an
 * InterstitialAdManager or an OpenAdManager, 14 restores the status page's refresh icon and 15
 * shows the connection time on the status page.
 */
public final class qer_2 implements Runnable {
    public final int mode;
    public final Object owner;

    public qer_2(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 7: {
                ProxyAppsActivity activity = ((ProxyAppsCountDownTimer) owner).activity;
                activity.binding.refreshIcon.setBackground(ResourceUtils.getDrawable(activity, R.drawable.icon_refresh));
                return;
            }
            case 8: {
                ((ProxyAppsActivity) owner).appAdapter.notifyDataSetChanged();
                return;
            }
            case 9: {
                ServerListActivity activity = ((ServerListTimeoutTimer) owner).activity;
                activity.binding.refreshButton.setBackground(ResourceUtils.getDrawable(activity, R.drawable.icon_refresh));
                return;
            }
            case 10: {
                ServerManager.sortAndSaveServers((ArrayList<ServerParam>) owner, App.instance.getAppState().getGlobalParam().getParamArray());
                return;
            }
            case 11:
            case 12: {
                InterstitialAdState manager = (InterstitialAdState) owner;
                try {
                    InterstitialAdLoadCallback loader = mode == 11 ? new InterstitialLoader((InterstitialAdManager) owner) : new OpenAdLoader((OpenAdManager) owner);
                    InterstitialAd.load(manager.context, manager.adModel.getDataName1(), new AdRequest.Builder().build(), loader);
                } catch (Exception e) {
                    e.printStackTrace();
                    manager.state = 0;
                }
                return;
            }
            case 13: {
                AppPrefs.saveString("user_id", UUID.randomUUID().toString());
                return;
            }
            case 14: {
                VpnStatusFragment fragment = ((DialogTimer) owner).owner;
                fragment.binding.backgroundView.setBackground(ResourceUtils.getDrawable(fragment.context, R.drawable.icon_refresh));
                return;
            }
            case 15: {
                VpnStatusFragment fragment = (VpnStatusFragment) owner;
                // Hours, minutes and seconds since the connection started, e.g. "01h 02m 03s". As in
                // setTrafficData, a page whose view is not made yet throws here and is skipped.
                try {
                    long elapsed = System.currentTimeMillis() - VpnStatusFragment.timerStartTime;
                    int hours = (int) (elapsed / 3600000);
                    int minutes = (int) (elapsed / 60000 % 60);
                    int seconds = (int) (elapsed / 1000 % 60);
                    fragment.binding.timerView.setText(VpnStatusFragment.formatTwoDigits(fragment, hours) + "h " + VpnStatusFragment.formatTwoDigits(fragment, minutes) + "m " + VpnStatusFragment.formatTwoDigits(fragment, seconds) + "s");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default:
                return;
        }
    }
}
