/*
 * Runnable that holds an action name and an extras Bundle. When run, it passes them, extras first,
 * to onExtraCallback on the CallbackStub's dispatcher, which must be non-null then.
 */
package app.tabs;

import android.os.Bundle;

public final class ExtraCallbackTask implements Runnable {
    public final String action;
    public final CallbackStub callback;
    public final Bundle extras;

    public ExtraCallbackTask(CallbackStub callback, String action, Bundle extras) {
        this.callback = callback;
        this.action = action;
        this.extras = extras;
    }

    @Override
    public final void run() {
        this.callback.dispatcher.onExtraCallback(this.extras, this.action);
        throw null;
    }
}
