/*
 * Immutable record of a tabs service, its callback and a component name. The constructor takes a
 * CallbackStub but stores it as the wider TabsCallback type.
 */
package app.tabs;

import android.content.ComponentName;

import app.customtabs.TabsCallback;
import app.customtabs.TabsService;

public final class ConnectionHolder {
    public final TabsCallback callback;
    public final ComponentName componentName;
    public final TabsService service;

    public ConnectionHolder(TabsService service, CallbackStub callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }
}
