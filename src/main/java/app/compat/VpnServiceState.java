/*
 * Only nests an abstract TypefaceCallback that adds nothing to FontLoader.Callback; no state is
 * kept here.
 */
package app.compat;

import app.fonts.FontLoader;

public final class VpnServiceState {
    public abstract static class TypefaceCallback extends FontLoader.Callback {
    }
}
