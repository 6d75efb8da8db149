/*
 * Keeps a volatile Context and a copy-on-write set of listeners. Adding a listener calls it right
 * away when a context is already set, then stores it in the set whichever way that check went.
 */
package app.context;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {
    public volatile Context context;
    public final CopyOnWriteArraySet<ContextListener> listeners = new CopyOnWriteArraySet<>();

    public void addOnContextAvailableListener(ContextListener contextListener) {
        if (this.context != null) {
            contextListener.onContextAvailable();
        }
        this.listeners.add(contextListener);
    }

    public void removeOnContextAvailableListener(ContextListener contextListener) {
        this.listeners.remove(contextListener);
    }
}
