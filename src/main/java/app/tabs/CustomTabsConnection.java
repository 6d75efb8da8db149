/*
 * ServiceConnection that turns the raw IBinder from a bind into a TabsService. It wraps the
 * service with the component name in a TabsClientSession and hands that to the subclass's abstract
 * callback. A binder in the same process yields its local interface directly, any other binder
 * gets a Proxy that forwards calls across it, and a null binder gives a null service.
 */
package app.tabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.customtabs.TabsService;

public abstract class CustomTabsConnection implements ServiceConnection {
    public abstract void onCustomTabsServiceConnected(ComponentName componentName, SessionHolder sessionHolder);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        TabsService service;
        if (iBinder == null) {
            service = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            service = localInterface != null && localInterface instanceof TabsService
                    ? (TabsService) localInterface
                    : new TabsService.Stub.Proxy(iBinder);
        }
        onCustomTabsServiceConnected(componentName, new TabsClientSession(service, componentName));
    }
}
