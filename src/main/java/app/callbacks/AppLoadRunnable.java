/*
 * Runs one of several UI steps for the proxy-apps screen, chosen by the mode given to the
 * constructor. The steps are: show a loading dialog and schedule its dismissal, rebuild the
 * installed-app list, show a must-select-one message, redraw the adapter, dismiss the loading
 * dialog, or toggle select-all. Modes chain by posting new instances to the activity's handler:
 * mode 0 posts mode 4 after a delay, and mode 1 posts mode 3 once the list is rebuilt. Every mode
 * reads or writes fields of the shared ProxyAppsActivity, such as loadingDialog, allApps and
 * selectedPkgs.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.ProxyAppsActivity;
import com.dralatec.quicklinkvpn.models.AppInfos;
import com.dralatec.quicklinkvpn.models.GlobalParam;
import com.dralatec.quicklinkvpn.views.LoadingDialog;
import com.dralatec.quicklinkvpn.views.MessageDialog;

import resources.ResourceUtils;
import app.support.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class AppLoadRunnable implements Runnable {
    private final int mode;
    private final ProxyAppsActivity activity;

    public AppLoadRunnable(ProxyAppsActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Modes 0 to 4 have their own branches; mode 5, which ProxyAppsClickHandler passes, and
        // any other value fall to the select-all toggle.
        switch (mode) {
            case 0: {
                ProxyAppsActivity act = activity;
                // The loading dialog is created lazily and reused until mode 4 dismisses it and
                // clears the field.
                if (act.loadingDialog == null) {
                    act.loadingDialog = new LoadingDialog(act.activity);
                }
                Dialog d = (Dialog) act.loadingDialog.dialog;
                if (d != null) {
                    d.show();
                }
                // Values below 60 are treated as seconds, larger ones as milliseconds.
                long delay = App.instance.getAppState().getGlobalParam().getParam2();
                // Worked cases: a param2 of 0 gives the 3000 ms default, 5 gives 5000 ms, and 1500
                // stays 1500 ms.
                if (delay == 0L) {
                    delay = 3000L;
                } else if (delay < 60L) {
                    delay = delay * 1000L;
                }
                // Dismissal is a mode-4 instance on the activity handler, so the dialog stays up
                // for the computed delay no matter how long loading takes.
                act.handler.postDelayed(new AppLoadRunnable(act, 4), delay);
                break;
            }
            // Rebuilds allApps from the package manager and marks apps as chosen from the saved
            // selection, then hands the redraw to mode 3.
            case 1: {
                ProxyAppsActivity act = activity;
                act.allApps.clear();
                ArrayList<AppInfos> tmp = new ArrayList<>();
                HashSet<String> installedPkgs = new HashSet<>();
                try {
                    // On Android 11 (R) and later, QUERY_ALL_PACKAGES is added to the permission
                    // list used to filter installed packages.
                    String[] perms = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R))
                            ? new String[]{"android.permission.INTERNET", "android.permission.QUERY_ALL_PACKAGES"}
                            : new String[]{"android.permission.INTERNET"};
                    List<PackageInfo> pkgs = act.activity.getPackageManager().getPackagesHoldingPermissions(perms, 0);
                    GlobalParam gp = App.instance.getAppState().getGlobalParam();
                    // When param4 is false this app's own package is left out; when param5 is
                    // false the two named platform packages are left out.
                    boolean inclHidden = gp.isParam4();
                    boolean inclSys = gp.isParam5();
                    for (PackageInfo p : pkgs) {
                        try {
                            // Packages with no version name are skipped entirely and are not
                            // recorded in installedPkgs.
                            if (TextUtils.isEmpty(p.versionName)) continue;
                            if (!inclHidden && p.packageName.equals(act.activity.getPackageName())) continue;
                            if (!inclSys && p.packageName.equals("com.google.android.gms")) continue;
                            if (!inclSys && p.packageName.equals("com.android.vending")) continue;
                            // The name is recorded before the icon and label load, so a package
                            // that throws below is saved in installedPkgs but missing from the
                            // list.
                            installedPkgs.add(p.packageName);
                            AppInfos info = new AppInfos();
                            // Below API 23 (M), one fixed drawable resource is used for every app
                            // instead of its own icon.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                info.setIcon(p.applicationInfo.loadIcon(act.activity.getPackageManager()));
                            } else {
                                info.setIcon(ResourceUtils.getDrawable(act.activity, 2131492864));
                            }
                            info.setName(p.applicationInfo.loadLabel(act.activity.getPackageManager()).toString());
                            info.setPkgName(p.packageName);
                            // With selectAllSaved every listed app starts chosen; otherwise only
                            // packages in savedSelection do. selectedPkgs is only added to here,
                            // never cleared.
                            if (act.selectAllSaved) {
                                info.setAchoose(true);
                                act.selectedPkgs.add(p.packageName);
                            } else if (act.savedSelection.contains(p.packageName)) {
                                info.setAchoose(true);
                                act.selectedPkgs.add(p.packageName);
                            }
                            tmp.add(info);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Persists only the names that passed the filters; this is skipped if an
                    // earlier step of the outer block throws.
                    AppPrefs.saveStringSet(installedPkgs);
                    if (!tmp.isEmpty()) {
                        Collections.sort(tmp, new sorting.SortComparator(3));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Runs even after the outer catch, so allApps gets whatever tmp gathered, unsorted
                // if the failure came before sorting.
                act.allApps.addAll(tmp);
                // The adapter redraw is posted as a separate mode-3 step rather than done inline.
                act.handler.post(new AppLoadRunnable(act, 3));
                break;
            }
            // Shows a non-cancelable message; any earlier exitDialog is dismissed first so only
            // one is on screen, and the new one replaces it in the field.
            case 2: {
                ProxyAppsActivity act = activity;
                try {
                    MessageDialog old = act.exitDialog;
                    if (old != null) {
                        old.dismiss();
                    }
                    MessageDialog md = new MessageDialog(act.activity);
                    md.setCancelable(false);
                    md.setSelectedState(true);
                    md.setPositiveButton("Ok", true, null);
                    md.setMessage("Unable to save changes, please select at least one application.");
                    act.exitDialog = md;
                    md.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case 3: {
                activity.appAdapter.notifyDataSetChanged();
                break;
            }
            // Does nothing when the dialog is already gone; clearing the field makes the next mode
            // 0 build a fresh dialog.
            case 4: {
                ProxyAppsActivity act = activity;
                LoadingDialog ld = act.loadingDialog;
                if (ld != null) {
                    ld.dismissDialog();
                    act.loadingDialog = null;
                }
                break;
            }
            // Toggles every app the adapter holds: turning off clears selectedPkgs entirely,
            // turning on adds each item's package name.
            default: {
                ProxyAppsActivity act = activity;
                try {
                    if (act.selectAll) {
                        act.selectAll = false;
                        for (AppInfos app : act.appAdapter.apps) {
                            app.setAchoose(false);
                        }
                        act.selectedPkgs.clear();
                    } else {
                        act.selectAll = true;
                        for (AppInfos app : act.appAdapter.apps) {
                            app.setAchoose(true);
                            act.selectedPkgs.add(app.getPkgName());
                        }
                    }
                    // The select-all control and the list are both redrawn from the new selectAll
                    // value.
                    act.updateSelectAllUi(act.selectAll);
                    act.appAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
    }
}
