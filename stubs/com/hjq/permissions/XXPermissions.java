// Stands in for XXPermissions' request builder: with(activity).permission(p).request(callback).
package com.hjq.permissions;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    public final Activity activity;
    public final List<String> permissions = new ArrayList<>();

    public XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        // Passes a null interceptor; XXPermissions would use its global default one.
        PermissionInterceptorDefaults.launchPermissionRequest(null, activity, callback, permissions);
    }
}
