/*
 * Keeps a set of chosen package names and a select-all flag, and stores both in the
 * "apps_list_spf" preferences. onCreate binds the views, restores the saved flag and set into
 * selectAll and selectedPkgs, and starts loadThread with an AppLoadRunnable; onStart also runs an
 * AppLoadRunnable on the UI thread. Row taps reach myItemClick, which flips one AppInfos entry and
 * keeps selectedPkgs in step, while the search box filters the adapter. Back and saveAndExit save
 * the selection and set an OK result naming HomeActivity only when it differs from what was
 * loaded.
 */
package com.dralatec.quicklinkvpn.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.qer_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AppListAdapter;

import com.dralatec.quicklinkvpn.models.AppInfos;
import com.dralatec.quicklinkvpn.views.CountdownDialog;
import com.dralatec.quicklinkvpn.views.LoadingDialog;

import databinding.AppChooserBinding;

import viewutil.CallbackDispatcher;

import java.util.ArrayList;
import java.util.HashSet;

import resources.ResourceUtils;

import app.callbacks.AppLoadRunnable;
import app.callbacks.ProxyAppsClickHandler;

public class ProxyAppsActivity extends BaseActivity {
    /**
     * Kept in a field so onDestroy can interrupt it.
     */
    public Thread loadThread;
    public AppListAdapter appAdapter;
    public CountdownDialog countdownDialog;
    public LoadingDialog loadingDialog;
    /**
     * Every loaded app; its size is the count that myItemClick and saveAndExit compare
     * selectedPkgs against.
     */
    public ArrayList<AppInfos> allApps = new ArrayList<>();
    public ArrayList<AppInfos> filteredApps = new ArrayList<>();
    /**
     * Working selection, seeded from savedSelection in onCreate and written back under
     * "selected_apps".
     */
    public HashSet<String> selectedPkgs = new HashSet<>();
    /**
     * The set as loaded at start, kept unchanged for the comparison in saveAndExit.
     */
    public HashSet<String> savedSelection = new HashSet<>();
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * While true, single taps have not yet been recorded in selectedPkgs; the first tap turns it
     * off.
     */
    public boolean selectAll = true;
    /**
     * The flag as loaded from preferences, compared in saveAndExit to decide whether anything
     * changed.
     */
    public boolean selectAllSaved = true;
    public long lastRefreshTime = 0L;
    public CountDownTimer countDownTimer;
    public AppChooserBinding binding;
    public static final int DEFAULT_VALUE = 0;

    @SuppressLint("NotifyDataSetChanged")
    public void myItemClick(View view) {
        try {
            // The position indexes appAdapter.apps, the list the adapter shows; a view not
            // attached gives -1, and the get then throws into the catch below.
            int position = binding.appList.getChildAdapterPosition(view);
            AppInfos appModel = appAdapter.apps.get(position);
            appModel.setAchoose(!appModel.isAchoose());
            // On leaving select-all mode, the set is seeded with every app checked in the
            // adapter's list, after the toggle above, so the adds and removes that follow start
            // from what is shown.
            if (selectAll) {
                selectAll = false;
                binding.selectAllButton.setBackground(ResourceUtils.getDrawable(activity, 2131165391));
                for (AppInfos app : appAdapter.apps) {
                    if (app.isAchoose()) {
                        selectedPkgs.add(app.getPkgName());
                    }
                }
            }
            
            if (appModel.isAchoose()) {
                selectedPkgs.add(appModel.getPkgName());
            } else {
                selectedPkgs.remove(appModel.getPkgName());
            }

            // Only counts are compared. Once the set is as large as the list of every app, whatever
            // a search shows, select-all turns back on: with 3 apps and 3 packages chosen, the
            // button switches back.
            if (selectedPkgs.size() == allApps.size()) {
                selectAll = true;
                binding.selectAllButton.setBackground(ResourceUtils.getDrawable(activity, 2131165378));
            }
            // The whole list is redrawn, since the select-all switch may have changed more than
            // one row.
            appAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle){
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131427361, null, false);
        // i follows the ID being checked; any missing view falls through all the nested ifs to the
        // single throw at the end, which names it.
        int i = 2131230833;
        ImageView imageView = (ImageView) CallbackDispatcher.findChildViewById(i, inflate);
        if (imageView != null) {
            i = 2131230834;
            RecyclerView recyclerView = (RecyclerView) CallbackDispatcher.findChildViewById(i, inflate);
            if (recyclerView != null) {
                i = 2131230835;
                FrameLayout frameLayout = (FrameLayout) CallbackDispatcher.findChildViewById(i, inflate);
                if (frameLayout != null) {
                    i = 2131230836;
                    FrameLayout frameLayout2 = (FrameLayout) CallbackDispatcher.findChildViewById(i, inflate);
                    if (frameLayout2 != null) {
                        i = 2131231217;
                        ImageView imageView2 = (ImageView) CallbackDispatcher.findChildViewById(i, inflate);
                        if (imageView2 != null) {
                            i = 2131231218;
                            TextView textView = (TextView) CallbackDispatcher.findChildViewById(i, inflate);
                            if (textView != null) {
                                i = 2131231248;
                                EditText editText = (EditText) CallbackDispatcher.findChildViewById(i, inflate);
                                if (editText != null) {
                                    LinearLayout linearLayout = (LinearLayout) inflate;
                                    binding = new AppChooserBinding(linearLayout, imageView, recyclerView, frameLayout, frameLayout2, imageView2, textView, editText);
                                    setContentView(linearLayout);
                                    
                                    activity = this;
                                    handler = new Handler(Looper.getMainLooper());
                                    // Mode 0 is Context.MODE_PRIVATE.
                                    prefs = getSharedPreferences("apps_list_spf", 0);
                                    prefsEditor = prefs.edit();
                                    try {
                                        // Each of the three controls gets its own
                                        // ProxyAppsClickHandler, with a distinct index from 0 to
                                        // 2.
                                        binding.backButton.setOnClickListener(new ProxyAppsClickHandler(ProxyAppsActivity.this, 0));
                                        binding.refreshButton.setOnClickListener(new ProxyAppsClickHandler(ProxyAppsActivity.this, 1));
                                        binding.selectAllText.setOnClickListener(new ProxyAppsClickHandler(ProxyAppsActivity.this, 2));
                                        binding.searchInput.addTextChangedListener(searchWatcher);
                                        
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(ProxyAppsActivity.this);
                                        binding.appList.setLayoutManager(layoutManager);
                                        // The adapter is built over allApps, which the loader
                                        // fills later.
                                        appAdapter = new AppListAdapter(ProxyAppsActivity.this, allApps);
                                        binding.appList.setAdapter(appAdapter);
                                        appAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The defaults give select-all on and an empty set when
                                        // nothing has been saved yet.
                                        selectAllSaved = prefs.getBoolean("select_all_apps", true);
                                        savedSelection = (HashSet<String>) prefs.getStringSet("selected_apps", new HashSet<>());
                                        selectAll = selectAllSaved;
                                        // The saved names are copied into the working set, so
                                        // savedSelection stays as loaded.
                                        selectedPkgs.addAll(savedSelection);
                                        // The UI must match the restored flag before the app list
                                        // arrives.
                                        updateSelectAllUi(selectAll);
                                        
                                        if (loadThread == null) {
                                            loadThread = new Thread(new AppLoadRunnable(this, 1));
                                        }
                                        loadThread.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the loader and closes each dialog and the timer, so none of them outlives the
        // activity; exitDialog is shared with the base class.
        try {
            if (loadThread != null) {
                loadThread.interrupt();
            }
            if (loadingDialog != null) {
                loadingDialog.dismissDialog();
            }
            if (exitDialog != null) {
                exitDialog.dismiss();
            }
            if (countdownDialog != null) {
                countdownDialog.dismissDialog();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs each time the screen starts, apart from the one-time loader thread; called on the
        // UI thread, runOnUiThread runs it at once.
        runOnUiThread(new AppLoadRunnable(this, 0));
    }

    /**
     * Field initializers run during construction, so the watcher already exists when onCreate
     * registers it.
     */
    public final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Filters on every keystroke with the full current text, then redraws the list.
                appAdapter.new AppFilter().filter(s);
                appAdapter.notifyDataSetChanged();
                // A qer_2 task is posted to the main handler 100 ms after each change.
                handler.postDelayed(new qer_2(ProxyAppsActivity.this, 8), 100L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public final void saveAndExit() {
        // Leaving with nothing chosen outside select-all mode is refused: AppLoadRunnable mode 2
        // runs on the UI thread, and nothing is saved or finished.
        if (!selectAll && selectedPkgs.isEmpty()) {
            runOnUiThread(new AppLoadRunnable(this, 2));
            return;
        }
        prefsEditor.putStringSet("selected_apps", selectedPkgs);
        // The flag stored here is the one from before the recount below.
        prefsEditor.putBoolean("select_all_apps", selectAll);
        prefsEditor.apply();

        // Recomputed from counts after saving; for example, 5 apps with 5 chosen packages gives
        // true even if select-all was never pressed. Only the change check reads it.
        selectAll = allApps.size() == selectedPkgs.size();

        // Report a change only when the selection differs from the saved one
        boolean changed = false;
        // With no apps loaded, changed stays false and no result is set.
        if (allApps.size() != 0) {
            if (selectAll) {
                changed = !selectAllSaved;
            } else {
                // Example: saved false with {a,b}, now {a,c}; the sizes match but containsAll
                // fails, so changed is true. Saved true with 3 of 5 now chosen gives true through
                // selectAllSaved.
                changed = selectAllSaved || savedSelection.size() != selectedPkgs.size() || !savedSelection.containsAll(selectedPkgs);
            }
        }

        if (changed) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("return_view", "apps");
            setResult(RESULT_OK, intent);
        }
        // With no change, no result is set and the caller gets the default RESULT_CANCELED.
        finish();
    }

    @Override
    public final void onBackPressed() {
        // Back goes through the same save and check, so pressing back can also be refused when
        // nothing is chosen.
        saveAndExit();
    }

    public final void updateSelectAllUi(boolean enabled) {
        // A SelectAllIconUpdate with the flag and the value 2 is run on the UI thread.
        runOnUiThread(new com.google.firebase.installations.SelectAllIconUpdate(this, enabled, 2));
    }
}
