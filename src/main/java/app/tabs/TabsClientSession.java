/*
 * SessionHolder subtype that adds no state. CustomTabsConnection builds one for each connected
 * service and passes it on.
 */
package app.tabs;

import android.content.ComponentName;

import app.customtabs.TabsService;

public final class TabsClientSession extends SessionHolder {
    public TabsClientSession(TabsService service, ComponentName componentName) {
        super(service, componentName);
    }
}
