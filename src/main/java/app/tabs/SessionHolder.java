package app.tabs;

import android.content.ComponentName;

import app.customtabs.TabsService;

/**
 * Pairs a service with its component; service may be null.
 */
public class SessionHolder {
    public final ComponentName componentName;
    public final TabsService service;

    public SessionHolder(TabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }
}
