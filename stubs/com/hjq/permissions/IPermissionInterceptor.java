// Stands in for XXPermissions' IPermissionInterceptor.
package com.hjq.permissions;

public interface IPermissionInterceptor {
}
