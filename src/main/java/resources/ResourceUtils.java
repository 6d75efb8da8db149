/*
 * A static pass-through to ContextCompat.getDrawable, which themes the drawable with the given
 * context.
 */
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Drawable lookup for the screens and dialogs, through AndroidX ContextCompat. */
public final class ResourceUtils {
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
