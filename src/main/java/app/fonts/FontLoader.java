/*
 * The static helpers call the ResourcesCompat.FontCallback hooks directly on the given callback.
 * They post nothing themselves, so the hooks run on the caller's thread.
 */
package app.fonts;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontLoader {
    /**
     * A font callback with its two posted deliveries: the loaded typeface, or the failure reason.
     */
    public abstract static class Callback extends ResourcesCompat.FontCallback {
        public static void deliver(Callback callback, Typeface typeface) {
            callback.onFontRetrieved(typeface);
        }

        public static void applyTypeface(Callback callback, int reason) {
            callback.onFontRetrievalFailed(reason);
        }
    }
}
