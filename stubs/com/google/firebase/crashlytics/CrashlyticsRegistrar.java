// Stands in for Crashlytics' CrashlyticsRegistrar: only the member a library fragment calls.
package com.google.firebase.crashlytics;

import com.google.firebase.components.ComponentContainer;

public class CrashlyticsRegistrar {
    public static Object qwe(CrashlyticsRegistrar registrar, ComponentContainer container) {
        return null;
    }
}
