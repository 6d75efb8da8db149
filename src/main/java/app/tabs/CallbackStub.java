/*
 * Binder stub that receives callback calls on a binder thread and moves them to the main thread.
 * Each deliver method posts a Runnable to a Handler bound to the main Looper, and that Runnable
 * then calls the matching dispatcher method. Both methods return without posting anything when the
 * dispatcher is null.
 */
package app.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import app.customtabs.TabsCallback;
import app.dispatch.CallbackDispatcher;

public final class CallbackStub extends TabsCallback.Stub {
    public final CallbackDispatcher dispatcher;
    public Handler handler = new Handler(Looper.getMainLooper());

    public CallbackStub() {
        this.dispatcher = null;
    }

    @Override
    public final void deliverExtraCallback(Bundle extras, String action) throws RemoteException {
        if (this.dispatcher == null) {
            return;
        }
        this.handler.post(new ExtraCallbackTask(this, action, extras));
    }

    @Override
    public final void deliverMessageBundle(Bundle bundle) throws RemoteException {
        if (this.dispatcher == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                CallbackStub.this.dispatcher.onMessageBundle(bundle);
                throw null;
            }
        });
    }
}
