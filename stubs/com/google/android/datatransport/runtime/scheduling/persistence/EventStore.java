// Stands in for Datatransport's EventStore: only the member a library fragment calls.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface EventStore {
    int cleanUp();
}
