// Stand-in for Play services' Task: the result of an asynchronous call. Listeners are called on the
// main thread once it completes (at once if it already has).
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        handler.post(() -> listener.onComplete(this));
        return this;
    }

    void complete(Exception failure) {
        List<OnCompleteListener<TResult>> waiting;
        synchronized (this) {
            complete = true;
            exception = failure;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : waiting) {
            handler.post(() -> listener.onComplete(this));
        }
    }
}
