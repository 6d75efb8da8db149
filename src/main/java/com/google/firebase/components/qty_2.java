package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Provider dispatching on qwe. For modes 0 and 1, qer must be a ComponentRegistrar, and for any
 * other mode a String.
 */
public final class qty_2 implements Provider {
    public final int qwe;
    public final Object qer;
    public qty_2(final Object source, final int mode) {
        this.qwe = mode;
        this.qer = source;
    }
    @Override
    public final Object get() {
        switch (qwe) {
            case 0:
                return ComponentRuntime.qer((ComponentRegistrar) this.qer);
            case 1:
                return ComponentRuntime.Builder.qwe((ComponentRegistrar) this.qer);
            default:
                return ComponentDiscovery.qwe((String) this.qer);
        }
    }
}
