/*
 * Shows a list screen whose rows come from pageItems through a PrivacyAdapter, plus one
 * FrameLayout wired to NavClickListener. onCreate inflates the layout, requires both views, binds
 * the adapter while the list is still empty, and then starts a PrivacyLoader on a new thread. The
 * main-thread handler is created before that thread starts, so it is already set when the loader
 * runs.
 */
package com.dralatec.quicklinkvpn.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PrivacyAdapter;

import viewutil.CallbackDispatcher;

import java.util.ArrayList;

import app.callbacks.NavClickListener;
import app.callbacks.PrivacyLoader;

public class PrivacyActivity extends BaseActivity {
    public PrivacyAdapter pageAdapter;
    /**
     * Starts empty; this same list object is given to the adapter in onCreate.
     */
    public ArrayList<String> pageItems = new ArrayList<>();
    public static final int DEFAULT_VALUE = 0;
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // Inflated with no parent; the root must be a LinearLayout, since it is cast to one before
        // setContentView.
        View inflate = getLayoutInflater().inflate(2131427359, null, false);
        // i holds the ID being looked up, so the exception at the end can name whichever view was
        // missing.
        int i = 2131231213;
        RecyclerView recyclerView = (RecyclerView) CallbackDispatcher.findChildViewById(i, inflate);
        if (recyclerView != null) {
            i = 2131231214;
            FrameLayout frameLayout = (FrameLayout) CallbackDispatcher.findChildViewById(i, inflate);
            if (frameLayout != null) {
                LinearLayout linearLayout = (LinearLayout) inflate;
                setContentView(linearLayout);

                // NavClickListener gets this activity and the value 2; SettingsActivity builds the
                // same class with 3.
                frameLayout.setOnClickListener(new NavClickListener(this, 2));
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                pageAdapter = new PrivacyAdapter(this, pageItems);
                recyclerView.setAdapter(pageAdapter);
                // The adapter is bound while pageItems is still empty, so the first layout shows
                // no rows.
                pageAdapter.notifyDataSetChanged();
                handler = new Handler(Looper.getMainLooper());
                try {
                    // Fills the page items off the main thread
                    Thread thread = new Thread(new PrivacyLoader(this, 0));
                    thread.start();
                } catch (Exception e) {
                    // If the thread cannot be started, the error is only logged and the list keeps
                    // whatever it holds.
                    e.printStackTrace();
                }
            } else {
                // Here i holds the FrameLayout ID, because the RecyclerView lookup already
                // succeeded.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onResume() {
        super.onResume();
    }
}
