/*
 * Click listener for splash-screen buttons. Mode 1 re-runs the region check and config fetch, mode
 * 3 opens this app's store listing, and modes 0, 2 and any other value kill the app.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dralatec.quicklinkvpn.activities.SplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    private final int mode;
    private final SplashActivity activity;

    public SplashClickListener(SplashActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 1: {
                activity.checkRegionAndFetchConfig();
                break;
            }
            case 3: {
                // Open the store page in the Play Store app, falling back to the web page.
                try {
                    // Both the market URI and the web fallback end with this app's own package
                    // name.
                    Uri uri = Uri.parse("market://details?id=" + activity.activity2.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // Pinning the package lets only the store app handle the market URI; if it is
                    // not installed, startActivity throws and the catch opens the web page.
                    intent.setPackage("com.android.vending");
                    activity.activity2.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse(androidx.activity.qyu_2.qlz("https://play.google.com/store/apps/details?id=")
                            .append(activity.activity2.getPackageName()).toString());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    activity.activity2.startActivity(intent);
                }
                break;
            }
            case 0:
            case 2:
            default: {
                activity.killApp();
                break;
            }
        }
    }
}
