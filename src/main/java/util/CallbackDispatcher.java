/*
 * A one-line static forward: any change to ViewLookup's search changes what every dialog lookup
 * returns.
 */
package util;

import android.view.View;

import layout.ViewLookup;

/** The view lookup under the name the dialogs import; the work is done by ViewLookup. */
public final class CallbackDispatcher {
    public static View findChildViewById(int id, View root) {
        return ViewLookup.findChildViewById(id, root);
    }
}
