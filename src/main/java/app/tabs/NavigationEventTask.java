/*
 * Runnable that holds an event code and an extras Bundle. When run, it passes them to
 * onNavigationEvent on the CallbackStub's dispatcher, which must be non-null.
 */
package app.tabs;

import android.os.Bundle;

public final class NavigationEventTask implements Runnable {
    public final CallbackStub callback;
    public final int event;
    public final Bundle extras;

    public NavigationEventTask(CallbackStub callback, int event, Bundle extras) {
        this.callback = callback;
        this.event = event;
        this.extras = extras;
    }

    @Override
    public final void run() {
        this.callback.dispatcher.onNavigationEvent(this.event, this.extras);
        throw null;
    }
}
