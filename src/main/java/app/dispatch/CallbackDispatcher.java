/*
 * Declares five receivers, one per custom-tabs event kind, and each takes the event's Bundle. The
 * two extra-callback methods share the same signature.
 */
package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

/**
 * Receives the custom-tabs callbacks on the main thread.
 */
public interface CallbackDispatcher {
    void onCallbackExtra(Bundle extras, String action);

    void onExtraCallback(Bundle extras, String action);

    void onNavigationEvent(int event, Bundle extras);

    void onRelationshipResult(int relation, Uri uri, boolean success, Bundle extras);

    void onMessageBundle(Bundle extras);
}
