// Stands in for Crashlytics' common Utils: only the member a library fragment calls.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public class Utils {
    public static Object qrt(CountDownLatch latch, Task task) {
        latch.countDown();
        return null;
    }
}
