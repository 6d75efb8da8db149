/*
 * Static defaults for an interceptor: a launch that copies the entries and starts the fragment
 * request, and granted and denied results forwarded straight to the callback.
 */
package com.hjq.permissions;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionInterceptorDefaults {

    /**
     * The list is copied before the request starts, so later changes to the caller's list don't
     * reach the fragment.
     */
    public static void launchPermissionRequest(IPermissionInterceptor interceptor, Activity activity, OnPermissionCallback callback, List permissionEntries) {
        // A null permissionEntries list throws NullPointerException from the ArrayList copy.
        PermissionFragment.beginRequest(activity, new ArrayList<>(permissionEntries), interceptor, callback);
    }

    /**
     * Only the callback is used. A null callback makes this a no-op.
     */
    public static void grantedPermissionRequest(final IPermissionInterceptor interceptor, final Activity activity, final List permissionEntries, final List grantedPermissions, final boolean allGranted, final OnPermissionCallback callback) {
        if (callback != null) {
            callback.onGranted(grantedPermissions, allGranted);
        }
    }

    /**
     * Forwards the denial and the doNotAskAgain flag. A null callback makes this a no-op.
     */
    public static void deniedPermissionRequest(IPermissionInterceptor interceptor, Activity activity, List permissionEntries, List deniedPermissions, boolean doNotAskAgain, OnPermissionCallback callback) {
        // The interceptor, activity and entries play no part; only the denied list and the flag
        // are passed on.
        if (callback != null) {
            callback.onDenied(deniedPermissions, doNotAskAgain);
        }
    }
}
