/*
 * An immutable holder filled by its caller; it looks up no views itself.
 */
package binding;

import android.view.View;

/**
 * Views of activity_home: the root and the pager that holds the three pages. kind tells the
 * layout the binding was made for.
 */
public final class HomeBinding {
    public final View root;
    public final View content;
    public final int kind;

    public HomeBinding(View root, View content, int kind) {
        this.root = root;
        this.content = content;
        this.kind = kind;
    }
}
