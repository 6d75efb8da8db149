/*
 * A static default for the denial hook that leaves the callback untouched.
 */
package com.hjq.permissions;

import java.util.List;

public final class PermissionCallbackDefaults {
    /**
     * Empty body, so the callback is never invoked here.
     */
    public static void onDenied(OnPermissionCallback callback, List deniedPermissions, boolean doNotAskAgain) {
    }
}
