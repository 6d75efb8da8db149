/*
 * A one-line static forward, so its results, including null for a non-group root, are exactly
 * ViewLookup's.
 */
package ui;

import android.view.View;

import layout.ViewLookup;

/** The view lookup under the name the splash and feedback screens import; the work is done by ViewLookup. */
public final class ViewFinder {
    public static View findById(int id, View root) {
        return ViewLookup.findChildViewById(id, root);
    }
}
