/*
 * Holds a target, a value and a mode so a delivery can be handed to anything that takes a Runnable
 * and done later; run casts both objects for the chosen branch.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

/**
 * Dispatches on mode. Modes 0 and 1 hand a provider to ComponentRuntime, and any other mode
 * delivers an event to EventBus. Mismatched objects throw ClassCastException.
 */
public final class ProviderDeliveryTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object value;
    /**
     * Nothing is checked here; the casts happen only when run executes.
     */
    public ProviderDeliveryTask(final Object target, final Object value, final int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ComponentRuntime.qty((OptionalProvider) target, (Provider) value);
                return;
            case 1:
                ComponentRuntime.qrt((LazySet) target, (Provider) value);
                return;
            // All modes other than 0 and 1, negative ones included.
            default:
                EventBus.qwe((Map.Entry) target, (Event) value);
                return;
        }
    }
}
