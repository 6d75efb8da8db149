/*
 * Stub leaves both deliver methods abstract and returns itself as the binder, so a local subclass
 * is its own IBinder.
 */
package app.customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The callback a custom-tabs service calls back through.
 */
public interface TabsCallback extends IInterface {
    /**
     * Declared to throw RemoteException because the call may cross processes.
     */
    void deliverExtraCallback(Bundle extras, String action) throws RemoteException;

    void deliverMessageBundle(Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements TabsCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
