/*
 * Wraps drawables through DrawableCompat so tint calls work across Android versions.
 */
package drawables;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Drawable wrapping for tinting, through AndroidX DrawableCompat. */
public final class DrawableUtils {
    public static Drawable wrap(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    /**
     * A wrapped copy that can be tinted without changing other users of the drawable.
     */
    public static Drawable mutate(Drawable drawable) {
        // wrap runs first so that mutate acts on the compat wrapper that receives the tint.
        return DrawableCompat.wrap(drawable).mutate();
    }
}
