// Stand-in for Play services' SuccessContinuation: the type only; nothing here chains tasks.
package com.google.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
