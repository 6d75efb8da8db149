// Stands in for Firebase components' ComponentRuntime: only the members its library fragments call.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public class ComponentRuntime {
    public static void qty(OptionalProvider target, Provider provider) {
        target.set(provider);
    }

    public static void qrt(LazySet set, Provider provider) {
        set.add(provider);
    }

    public static Object qer(ComponentRegistrar registrar) {
        return registrar;
    }

    public static class Builder {
        public static Object qwe(ComponentRegistrar registrar) {
            return registrar;
        }
    }
}
