/*
 * Defers the work to get: the mode chosen at construction picks which static method receives the
 * stored source each time get is called.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Provider dispatching on mode. For modes 0 and 1, source must be a ComponentRegistrar, and for any
 * other mode a String.
 */
public final class RegistrarProvider implements Provider {
    public final int mode;
    public final Object source;
    /**
     * The source is not checked here, so a wrong type surfaces only on the first get.
     */
    public RegistrarProvider(final Object source, final int mode) {
        this.mode = mode;
        this.source = source;
    }
    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return ComponentRuntime.qer((ComponentRegistrar) this.source);
            case 1:
                return ComponentRuntime.Builder.qwe((ComponentRegistrar) this.source);
            default:
                return ComponentDiscovery.qwe((String) this.source);
        }
    }
}
