/*
 * Bundles many unrelated small actions into one Runnable. The constructor stores an owner, a
 * payload and an integer tag, and run() switches on the tag, casting owner and payload to whatever
 * types that branch calls into. The branches stamp or clear view tags, deliver a typeface, react
 * to strict-mode violations, and pass job parameters to a scheduler service. Others build message
 * dialogs, retry an ad load, show an interstitial, cache Remote Config certificates, update a
 * countdown label, reveal an error button, re-register a device state receiver or read external
 * certificates. Only tags 5, 6, 8 and 10 catch and print their exceptions.
 */
package app.task;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.SplashActivity;
import com.dralatec.quicklinkvpn.activities.SuggestActivity;
import com.dralatec.quicklinkvpn.models.AdModel;
import com.dralatec.quicklinkvpn.views.ConnectionErrorDialog;
import com.dralatec.quicklinkvpn.views.MessageDialog;
import com.dralatec.quicklinkvpn.views.CountdownDialog;
import com.dralatec.quicklinkvpn.vpn.core.QuickLinkDeviceStateReceiver;
import com.dralatec.quicklinkvpn.vpn.core.QuickLinkOpenVPNService;
import com.dralatec.quicklinkvpn.vpn.core.VpnEnvironment;
import com.dralatec.quicklinkvpn.vpn.core.VpnStatus;
import app.ads.InterstitialAdState;
import app.ads2.HomeFragment;
import app.binding.ErrorHintViews;
import app.callbacks.NavClickListener;
import app.callbacks.SplashAdLoadCallback;
import app.callbacks.SplashClickListener;
import app.fonts.FontLoader;
import app.strictmode.PolicyViolation;
import app.strictmode.StrictModePolicy;
import app.support.AppPrefs;

import java.util.HashSet;
import java.util.Iterator;

/* Runs one of several posted actions, selected by tag. */
public final class ActionTask implements Runnable {
    /**
     * Branch selector read only by run(). Values 0 to 13 have their own cases, and any other value
     * takes the default branch.
     */
    public final int tag;
    /**
     * Receiver of the action, cast to a different type in each branch. A tag paired with the wrong
     * owner fails with ClassCastException only when the task runs.
     */
    public final Object owner;
    /**
     * Argument for the action, cast per branch like owner. It may be null where a branch checks
     * for that, as tags 6 and 13 do.
     */
    public final Object payload;

    public ActionTask(Object owner, Object payload, int tag) {
        this.tag = tag;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0: {
                // qjk and qkl_3 act as view tag keys, and -1 means that key is absent. The first
                // key stamps every view with the current System.nanoTime(), and the second clears
                // every view's tag under its key to null.
                androidx.constraintlayout.motion.widget.qrt_2 transition = (androidx.constraintlayout.motion.widget.qrt_2) this.owner;
                View[] views = (View[]) this.payload;
                if (transition.qjk != -1) {
                    for (View view : views) {
                        view.setTag(transition.qjk, Long.valueOf(System.nanoTime()));
                    }
                }
                if (transition.qkl_3 != -1) {
                    for (View view : views) {
                        view.setTag(transition.qkl_3, null);
                    }
                }
                return;
            }
            case 1:
                // Passes the Typeface payload, together with the callback itself, to the static
                // FontLoader.Callback.deliver helper.
                FontLoader.Callback.deliver((FontLoader.Callback) this.owner, (Typeface) this.payload);
                return;
            case 2: {
                StrictModePolicy.Policy policy = (StrictModePolicy.Policy) this.owner;
                PolicyViolation violation = (PolicyViolation) this.payload;
                throw null;
            }
            case 3: {
                String fragmentName = (String) this.owner;
                PolicyViolation violation = (PolicyViolation) this.payload;
                // Logs the fragment name and the violation under the FragmentStrictMode tag, then
                // rethrows the violation so it propagates out of run() on whichever thread
                // executes this task.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                throw violation;
            }
            case 4:
                // Passes the service and its JobParameters to the static qwe method on
                // JobInfoSchedulerService.
                JobInfoSchedulerService.qwe((JobInfoSchedulerService) this.owner, (JobParameters) this.payload);
                return;
            case 5: {
                SplashActivity activity = (SplashActivity) this.owner;
                String message = (String) this.payload;
                try {
                    // Any dialog already held is dismissed first, so only one message dialog stays
                    // up and activity.messageDialog refers to the one being shown.
                    MessageDialog previousDialog = activity.messageDialog;
                    if (previousDialog != null) {
                        previousDialog.dismiss();
                    }
                    MessageDialog dialog = new MessageDialog(activity.activity2);
                    dialog.setMessage(message);
                    dialog.setCancelable(true);
                    // Retry and Exit both go to SplashClickListener for this activity, told apart
                    // only by the codes 1 and 2.
                    dialog.setPositiveButton("Retry", true, new SplashClickListener(activity, 1));
                    dialog.setNegativeButton("Exit", new SplashClickListener(activity, 2));
                    activity.messageDialog = dialog;
                    dialog.show();
                } catch (Exception e) {
                    // Errors while building or showing the dialog are printed and swallowed, so
                    // this branch never throws out of run().
                    e.printStackTrace();
                }
                return;
            }
            case 6: {
                SplashActivity activity = (SplashActivity) this.owner;
                HashSet names = (HashSet) this.payload;
                // A null set or an empty set ends the task without reading or writing preferences.
                if (names != null) {
                    try {
                        if (names.size() == 0) {
                            return;
                        }
                        Iterator iterator = names.iterator();
                        while (iterator.hasNext()) {
                            String name = (String) iterator.next();
                            int builtInIndex;
                            // The four listed profile names map to indices 0 to 3 and are skipped
                            // just below. Any other name maps to -1 and continues to the
                            // stored-certificate check.
                            switch (name) {
                                case "v_001_20211124.ovpn_1":
                                    builtInIndex = 3;
                                    break;
                                case "whooshvpn.ovpn_1":
                                    builtInIndex = 0;
                                    break;
                                case "rubikvpn.ovpn_1":
                                    builtInIndex = 2;
                                    break;
                                case "chestnutvpn.ovpn_1":
                                    builtInIndex = 1;
                                    break;
                                default:
                                    builtInIndex = -1;
                                    break;
                            }
                            if (builtInIndex == 0 || builtInIndex == 1 || builtInIndex == 2 || builtInIndex == 3) {
                                continue;
                            }
                            // Only profiles without a stored certificate are fetched from Remote Config
                            String saved = AppPrefs.getString(name);
                            // A null or an empty stored string both count as no certificate, so
                            // the name goes on to Remote Config.
                            if (saved != null && !saved.isEmpty()) {
                                continue;
                            }
                            // Remote Config failures are caught per name inside the loop, so the
                            // remaining names are still processed.
                            try {
                                FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
                                int certificateIndex;
                                switch (name) {
                                    case "whooshvpn.ovpn_1":
                                        certificateIndex = 0;
                                        break;
                                    case "rubikvpn.ovpn_1":
                                        certificateIndex = 1;
                                        break;
                                    case "chestnutvpn.ovpn_1":
                                        certificateIndex = 2;
                                        break;
                                    default:
                                        certificateIndex = -1;
                                        break;
                                }
                                // Index 0 reads key certificate_1, 1 reads certificate_2, 2 reads
                                // certificate_3, and anything else reads certificate_def. For
                                // example, an unlisted name gives -1 and therefore reads
                                // certificate_def.
                                String certificate = config.getString(certificateIndex != 0
                                        ? certificateIndex != 1 ? certificateIndex != 2 ? "certificate_def" : "certificate_3"
                                        : "certificate_2" : "certificate_1");
                                // An empty value is not saved, which leaves the name without a
                                // stored certificate, so a later run of this task asks Remote
                                // Config again.
                                if (certificate.length() > 0) {
                                    AppPrefs.saveString(name, certificate);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 7: {
                SplashAdLoadCallback callback = (SplashAdLoadCallback) this.owner;
                AdModel adModel = (AdModel) this.payload;
                SplashActivity activity = callback.activity;
                // A load retry: the activity it holds loads the same ad model again.
                activity.loadInterstitialAd(adModel);
                return;
            }
            case 8: {
                SuggestActivity activity = (SuggestActivity) this.owner;
                String message = (String) this.payload;
                try {
                    // Same dismiss-and-replace step as tag 5, so only the newest dialog stays
                    // referenced in activity.messageDialog.
                    MessageDialog previousDialog = activity.messageDialog;
                    if (previousDialog != null) {
                        previousDialog.dismiss();
                    }
                    MessageDialog dialog = new MessageDialog(activity.activity3);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    // The image is hidden before the message and button are set.
                    dialog.hideImage();
                    dialog.setMessage(message);
                    dialog.setPositiveButton("OK", true, null);
                    activity.messageDialog = dialog;
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 9: {
                InterstitialAdState adState = (InterstitialAdState) this.owner;
                HomeActivity homeActivity = (HomeActivity) this.payload;
                // Shows the ad held in adState over the given HomeActivity. interstitialAd must
                // already be set, because it is used without a check.
                adState.interstitialAd.show(homeActivity);
                return;
            }
            case 10: {
                HomeFragment fragment = (HomeFragment) this.owner;
                String message = (String) this.payload;
                try {
                    // Unlike tags 5 and 8, this branch dismisses no earlier dialog; the new dialog
                    // simply replaces the reference in fragment.alertDialog.
                    MessageDialog dialog = new MessageDialog(fragment.getHomeActivity());
                    dialog.setMessage(message);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setPositiveButton("OK", true, null);
                    dialog.setSelectedState(true);
                    fragment.alertDialog = dialog;
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 11: {
                CountdownDialog countdownDialog = (CountdownDialog) this.owner;
                // Only element 0 of the array is read, and only when the task runs, so a value
                // written into that slot after posting shows the newer number.
                long[] secondsLeft = (long[]) this.payload;
                ((TextView) countdownDialog.views.timerText)
                        .setText(androidx.activity.qyu_2.qlz("Next refresh time:").append(secondsLeft[0]).append("s")
                        .toString());
                return;
            }
            case 12: {
                ConnectionErrorDialog dialog = (ConnectionErrorDialog) this.owner;
                ErrorHintViews views = (ErrorHintViews) this.payload;
                // Makes the action button visible and routes its clicks to NavClickListener with
                // this dialog and the code 5.
                views.actionButton.setVisibility(View.VISIBLE);
                views.actionButton.setOnClickListener(new NavClickListener(dialog, 5));
                return;
            }
            case 13: {
                QuickLinkOpenVPNService service = (QuickLinkOpenVPNService) this.owner;
                QuickLinkDeviceStateReceiver oldReceiver = (QuickLinkDeviceStateReceiver) this.payload;
                // A previously registered receiver, when one is given, is unregistered first, so
                // the old and the new receiver are not both left registered.
                if (oldReceiver != null) {
                    service.unregisterDeviceStateReceiver(oldReceiver);
                }
                // Building the filter and attaching and registering the receiver all happen under
                // the service's monitor, so they cannot interleave with other code synchronized on
                // the service.
                synchronized (service) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    filter.addAction("android.intent.action.SCREEN_OFF");
                    filter.addAction("android.intent.action.SCREEN_ON");
                    // The receiver is attached to the service before registering for connectivity
                    // and screen on or off broadcasts, and is then added as a VpnStatus traffic
                    // listener. deviceStateReceiver must be non-null at this point.
                    service.deviceStateReceiver.attach(service);
                    service.registerReceiver(service.deviceStateReceiver, filter);
                    VpnStatus.addTrafficListener(service.deviceStateReceiver);
                }
                return;
            }
            default:
                ((VpnEnvironment) this.owner).getExternalCertificates((Context) this.payload);
                return;
        }
    }
}
