// Stand-in for Firebase Analytics: logEvent keeps each event (name and parameters) in memory and
// writes it to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Context app;
    /** Every event logged, in order. */
    public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics(Context app) {
        this.app = app;
    }

    /** One instance per application, as the real one has one per process. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // A new application context gets a fresh instance and an empty event list; the SDK keeps
        // one instance per process.
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
        Log.i("FirebaseAnalytics", "Logging event: " + name + " " + params);
    }
}
