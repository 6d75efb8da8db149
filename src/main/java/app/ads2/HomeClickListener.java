/*
 * Routes each tap on the home screen to one fragment action, chosen by the integer code given at
 * construction. HomeFragment creates one listener per button, with codes 0 to 7. Codes 0 and 2
 * post a HomeActionTask to the UI thread, 1 opens a share chooser, 3 to 5 switch the server type,
 * 6 opens the server list, and 7 (or any unknown code) toggles the connection. Several branches
 * read App.vpnState, so the same button can ask for confirmation instead of acting.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.ServerListActivity;

import app.callbacks.HomeActionTask;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Fixed code that selects the switch branch in onClick.
     */
    public final int action;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment, int type) {
        this.action = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int eventType = action;
        HomeFragment baseFragment = this.fragment;
        switch (eventType) {
            case 0: {
                HomeActivity activity = baseFragment.getHomeActivity();
                activity.runOnUiThread(new HomeActionTask(activity, 1));
                return;
            }
            case 1: {
                Context context1 = baseFragment.getHomeActivity();
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    // The shared text is the share_self string with the app's package name
                    // appended directly; no separator is added here.
                    intent.putExtra("android.intent.extra.TEXT", App.instance.getString(R.string.share_self)
                            + HomeActivity.instance.getPackageName());
                    intent.setType("text/plain");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Any failure to build or start the chooser is printed, and the tap is
                    // ignored.
                    context1.startActivity(Intent.createChooser(intent, "Share with friends"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            }
            case 2: {
                HomeActivity activity = baseFragment.getHomeActivity();
                activity.runOnUiThread(new HomeActionTask(activity, 0));
                return;
            }
            case 3: {
                // Codes 3, 4 and 5 map to server types 0, 1 and 2.
                baseFragment.selectServer(0);
                return;
            }
            case 4: {
                baseFragment.selectServer(1);
                return;
            }
            case 5: {
                baseFragment.selectServer(2);
                return;
            }
            case 6: {
                // While vpnState is 1 or 2 the list does not open; the tap becomes
                // confirmCancel(1) or confirmDisconnect(2).
                if (App.vpnState == 1) {
                    baseFragment.confirmCancel(1);
                    return;
                }
                if (App.vpnState == 2) {
                    baseFragment.confirmDisconnect(2);
                    return;
                }
                Intent intent = new Intent(baseFragment.getHomeActivity(), ServerListActivity.class);
                // The list screen receives the current type, and its result comes back through the
                // activity's resultLauncher.
                intent.putExtra("server_type", baseFragment.selectedType);
                baseFragment.getHomeActivity().resultLauncher.launch(intent);
                return;
            }
            // Code 7 and any code not matched above land here; a vpnState other than 0, 1 or 2
            // makes the tap do nothing.
            default: {
                try {
                    if (App.vpnState == 0) {
                        baseFragment.connect(0);
                        return;
                    }
                    if (App.vpnState == 1) {
                        baseFragment.confirmCancel(0);
                        return;
                    }
                    if (App.vpnState == 2) {
                        baseFragment.confirmDisconnect(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
