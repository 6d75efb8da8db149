/*
 * Runnable that captures the outcome of a relationship check: relation code, URI, success flag and
 * extras. When run, it passes all four, in the same order the constructor takes them, to
 * onRelationshipResult on the CallbackStub's dispatcher.
 */
package app.tabs;

import android.net.Uri;
import android.os.Bundle;

public final class RelationshipValidationTask implements Runnable {
    public final CallbackStub callback;
    public final Bundle extras;
    public final int relation;
    public final boolean success;
    public final Uri uri;

    public RelationshipValidationTask(CallbackStub callback, int relation, Uri uri, boolean success, Bundle extras) {
        this.callback = callback;
        this.relation = relation;
        this.uri = uri;
        this.success = success;
        this.extras = extras;
    }

    @Override
    public final void run() {
        this.callback.dispatcher.onRelationshipResult(this.relation, this.uri, this.success, this.extras);
        throw null;
    }
}
