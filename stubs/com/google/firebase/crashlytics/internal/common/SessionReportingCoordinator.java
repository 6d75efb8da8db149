// Stands in for Crashlytics' SessionReportingCoordinator: only the member a library fragment calls.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    public static Object qwe(SessionReportingCoordinator coordinator, Task task) {
        return null;
    }
}
