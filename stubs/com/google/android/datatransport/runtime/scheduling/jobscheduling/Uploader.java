// Stands in for Datatransport's Uploader: only the member a library fragment calls.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
    public static Object qpa(Uploader uploader) {
        return null;
    }
}
