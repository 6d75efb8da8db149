/*
 * An immutable pair. owner is typed Object, so any kind of owner can be stored with its store.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelStore;

/**
 * Pairs an owner with its ViewModelStore.
 */
public final class ViewModelOwner {
    public final Object owner;
    public final ViewModelStore store;

    public ViewModelOwner(Object owner, ViewModelStore store) {
        this.owner = owner;
        this.store = store;
    }
}
