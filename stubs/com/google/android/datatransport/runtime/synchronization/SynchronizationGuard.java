// Stands in for Datatransport's SynchronizationGuard: only its critical-section type.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
