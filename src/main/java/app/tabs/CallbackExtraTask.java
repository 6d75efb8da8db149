/*
 * Runnable that holds an action name and an extras Bundle. When run, it passes them, extras first,
 * to onCallbackExtra on the CallbackStub's dispatcher, so that dispatcher must be non-null at that
 * point.
 */
package app.tabs;

import android.os.Bundle;

public final class CallbackExtraTask implements Runnable {
    public final String action;
    public final CallbackStub callback;
    public final Bundle extras;

    public CallbackExtraTask(CallbackStub callback, String action, Bundle extras) {
        this.callback = callback;
        this.action = action;
        this.extras = extras;
    }

    @Override
    public final void run() {
        this.callback.dispatcher.onCallbackExtra(this.extras, this.action);
        throw null;
    }
}
