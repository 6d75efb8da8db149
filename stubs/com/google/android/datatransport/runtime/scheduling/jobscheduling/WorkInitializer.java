// Stands in for Datatransport's WorkInitializer: only the member a library fragment calls.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class WorkInitializer {
    public static Object qwe(WorkInitializer initializer) {
        return null;
    }
}
