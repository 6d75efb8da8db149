// Stands in for Datatransport's ClientHealthMetricsStore: only the member a library fragment calls.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface ClientHealthMetricsStore {
    Object loadClientMetrics();
}
