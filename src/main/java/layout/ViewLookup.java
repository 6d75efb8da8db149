/*
 * The single search behind the three CallbackDispatcher classes and ViewFinder, which all forward
 * to it.
 */
package layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * View-binding lookup: searches the children of root (not root itself) and returns the first view
 * with the id, or null when none has it.
 */
public class ViewLookup {
    public static View findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Each child's findViewById checks that child and its subtree, so the first child in
            // index order whose subtree holds the id wins.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
