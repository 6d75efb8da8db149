// Stands in for Crashlytics' CrashlyticsNativeComponentDeferredProxy: only the member a library fragment calls.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    public static void qwe(CrashlyticsNativeComponentDeferredProxy proxy, Provider provider) {
    }
}
