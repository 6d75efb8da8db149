// Stands in for XXPermissions' PermissionFragment: it shows no prompt, it reports each permission's
// current grant state to the callback on the main thread.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment {
    public static void beginRequest(Activity activity, ArrayList<String> permissions, IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!granted.isEmpty()) {
                PermissionInterceptorDefaults.grantedPermissionRequest(interceptor, activity, permissions, granted, denied.isEmpty(), callback);
            }
            if (!denied.isEmpty()) {
                // The never flag is always false in this stub, whereas XXPermissions sets it when
                // the user has chosen not to be asked again.
                PermissionInterceptorDefaults.deniedPermissionRequest(interceptor, activity, permissions, denied, false, callback);
            }
        });
    }
}
