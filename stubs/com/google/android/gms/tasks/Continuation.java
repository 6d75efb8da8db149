// Stand-in for Play services' Continuation: the type only; nothing here chains tasks.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
