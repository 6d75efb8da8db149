/*
 * Declares no methods of its own. Proxy only stores the remote binder and returns it from
 * asBinder.
 */
package app.customtabs;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A custom-tabs service; Stub.Proxy reaches one in another process through its binder.
 */
public interface TabsService extends IInterface {
    abstract class Stub {
        public static int transactionCode;

        public static class Proxy implements TabsService {
            /**
             * Set once in the constructor. asBinder hands back this same binder.
             */
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
