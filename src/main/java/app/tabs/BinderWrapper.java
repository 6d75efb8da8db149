/*
 * Wraps a TabsCallback so that equality and hashing follow the IBinder from asBinder(). Two
 * wrappers around the same binder therefore match as one key in hash-based collections.
 */
package app.tabs;

import app.customtabs.TabsCallback;

public final class BinderWrapper {
    public final TabsCallback binder;

    public BinderWrapper(TabsCallback binder) {
        this.binder = binder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BinderWrapper)) {
            return false;
        }
        return ((BinderWrapper) obj).binder.asBinder().equals(this.binder.asBinder());
    }

    @Override
    public final int hashCode() {
        return this.binder.asBinder().hashCode();
    }
}
