/*
 * The mode fixed at construction picks which value every get call returns.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;

/**
 * Mode 0 yields OptionalProvider.qwe(). Any other mode yields the immutable empty set.
 */
public final class EmptyProvider implements Provider {
    public final int mode;
    public EmptyProvider(final int mode) { this.mode = mode; }
    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return OptionalProvider.qwe();
            default:
                // Collections.emptySet returns one shared immutable set, so adding to the result
                // throws UnsupportedOperationException.
                return Collections.emptySet();
        }
    }
}
