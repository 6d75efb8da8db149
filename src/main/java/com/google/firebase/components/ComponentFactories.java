/*
 * One class serves as several factories: the mode given at construction picks the static method
 * that receives the stored source and the container on every create call.
 */
package com.google.firebase.components;

import com.google.firebase.crashlytics.CrashlyticsRegistrar;

/**
 * Factory dispatching on mode. Modes 0 to 2 go through Component. Any other mode requires source to
 * be a CrashlyticsRegistrar.
 */
public final class ComponentFactories implements ComponentFactory {
    public final int mode;
    public final Object source;
    public ComponentFactories(Object source, int mode) {
        this.mode = mode;
        this.source = source;
    }
    @Override
    public final Object create(final ComponentContainer container) {
        switch (mode) {
            case 0:
                return Component.qrt(source, container);
            case 1:
                return Component.qwe(source, container);
            case 2:
                return Component.qer(source, container);
            // Every mode outside 0 to 2 lands here, negative ones included, e.g. -1 or 5.
            default:
                return CrashlyticsRegistrar.qwe((CrashlyticsRegistrar) source, container);
        }
    }
}
