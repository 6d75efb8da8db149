package app.tabs;

import android.content.ComponentName;

import app.customtabs.TabsService;

/**
 * Pairs a service with its component; session may be null.
 */
public class SessionHolder {
    public final ComponentName componentName;
    public final TabsService session;

    public SessionHolder(TabsService session, ComponentName componentName) {
        this.session = session;
        this.componentName = componentName;
    }
}
