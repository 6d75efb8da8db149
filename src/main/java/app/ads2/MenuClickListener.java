/*
 * Routes a menu tap on the home ad fragment to a destination chosen by the fixed mode. Mode 0
 * returns to the home page and 1 launches the proxy apps screen through the activity's result
 * launcher. Modes 2 to 4 open the privacy, FAQ and suggestion screens, 5 opens the app's store
 * listing, and any other value opens settings. Each branch looks up the host activity through the
 * fragment at click time.
 */
package app.ads2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dralatec.quicklinkvpn.activities.FaqActivity;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.PrivacyActivity;
import com.dralatec.quicklinkvpn.activities.ProxyAppsActivity;
import com.dralatec.quicklinkvpn.activities.SettingsActivity;
import com.dralatec.quicklinkvpn.activities.SuggestActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeAdFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                HomeAdFragment adFragment = fragment;
                adFragment.getHomeActivity().showHomePage();
                return;
            case 1:
                HomeAdFragment adFragment2 = fragment;
                HomeActivity homeActivity = adFragment2.getHomeActivity();
                homeActivity.getClass();
                try {
                    // Launched through resultLauncher rather than startActivity, so the home
                    // activity receives the result; a failure here is only logged.
                    homeActivity.resultLauncher.launch(new Intent(HomeActivity.instance, ProxyAppsActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                HomeAdFragment adFragment3 = fragment;
                adFragment3.getHomeActivity().startActivity(new Intent(adFragment3.getHomeActivity(), PrivacyActivity.class));
                return;
            case 3:
                HomeAdFragment adFragment4 = fragment;
                adFragment4.getHomeActivity().startActivity(new Intent(adFragment4.getHomeActivity(), FaqActivity.class));
                return;
            case 4:
                HomeAdFragment adFragment5 = fragment;
                adFragment5.getHomeActivity().startActivity(new Intent(adFragment5.getHomeActivity(), SuggestActivity.class));
                return;
            case 5:
                HomeAdFragment adFragment6 = fragment;
                try {
                    // The market URI is pinned to the Play Store package; if no activity can
                    // handle it, the catch opens the same listing over https instead.
                    Uri uri = Uri.parse("market://details?id=" + adFragment6.context.getPackageName());
                    Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                    goToMarket.setPackage("com.android.vending");
                    adFragment6.getHomeActivity().startActivity(goToMarket);
                    return;
                } catch (ActivityNotFoundException e) {
                    Uri uri2 = Uri.parse(androidx.activity.qyu_2.qlz("https://play.google.com/store/apps/details?id=").append(adFragment6.context.getPackageName()).append("").toString());
                    Intent goToMarket2 = new Intent("android.intent.action.VIEW", uri2);
                    adFragment6.getHomeActivity().startActivity(goToMarket2);
                    return;
                }
            // Covers every mode outside 0 to 5, including negative values.
            default:
                HomeAdFragment adFragment7 = fragment;
                adFragment7.getHomeActivity().startActivity(new Intent(adFragment7.getHomeActivity(), SettingsActivity.class));
                return;
        }
    }

    public MenuClickListener(HomeAdFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
