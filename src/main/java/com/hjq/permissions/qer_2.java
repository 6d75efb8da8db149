package com.hjq.permissions;

import java.util.List;

public final class qer_2 {
    /**
     * Empty body, so the callback is never invoked here.
     */
    public static void qwe(OnPermissionCallback callback, List deniedPermissions, boolean doNotAskAgain) {
    }
}
