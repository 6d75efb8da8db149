package com.google.firebase.components;

import com.google.firebase.crashlytics.CrashlyticsRegistrar;

/**
 * Factory dispatching on qwe. Modes 0 to 2 go through Component. Any other mode requires qer to be
 * a CrashlyticsRegistrar.
 */
public final class qwe_2 implements ComponentFactory {
    public final int qwe;
    public final Object qer;
    public qwe_2(Object source, int mode) {
        this.qwe = mode;
        this.qer = source;
    }
    @Override
    public final Object create(final ComponentContainer container) {
        switch (qwe) {
            case 0:
                return Component.qrt(qer, container);
            case 1:
                return Component.qwe(qer, container);
            case 2:
                return Component.qer(qer, container);
            default:
                return CrashlyticsRegistrar.qwe((CrashlyticsRegistrar) qer, container);
        }
    }
}
