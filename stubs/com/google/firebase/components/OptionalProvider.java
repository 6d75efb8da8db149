// Stands in for Firebase components' OptionalProvider: a provider set once it is known.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public class OptionalProvider {
    public Provider delegate;

    public void set(Provider provider) {
        delegate = provider;
    }

    public static Object qwe() {
        return null;
    }
}
