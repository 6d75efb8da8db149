package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

/**
 * Dispatches on qrt. Modes 0 and 1 hand a provider to ComponentRuntime, and any other value
 * delivers an event to EventBus. Mismatched objects throw ClassCastException.
 */
public final class qer_2 implements Runnable {
    public final int qrt;
    public final Object qyu;
    public final Object qty;
    public qer_2(final Object component, final Object set, final int mode) {
        this.qrt = mode;
        this.qyu = component;
        this.qty = set;
    }
    @Override
    public final void run() {
        switch (qrt) {
            case 0:
                ComponentRuntime.qty((OptionalProvider) qyu, (Provider) qty);
                return;
            case 1:
                ComponentRuntime.qrt((LazySet) qyu, (Provider) qty);
                return;
            default:
                EventBus.qwe((Map.Entry) qyu, (Event) qty);
                return;
        }
    }
}
