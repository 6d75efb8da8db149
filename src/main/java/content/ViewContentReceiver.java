/*
 * One static call that hands content to a view through ViewCompat, which handles the API-level
 * differences.
 */
package content;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class ViewContentReceiver {
    /**
     * Returns the part of the content the view did not consume, or null when it took all of it.
     */
    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        return ViewCompat.performReceiveContent(view, payload);
    }
}
