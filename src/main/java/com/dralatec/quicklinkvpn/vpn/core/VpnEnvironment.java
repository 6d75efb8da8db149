/*
 * getVersionEnvString is static and reads the version from PackageManager; getExternalCertificates
 * needs an instance but ignores its context.
 */
package com.dralatec.quicklinkvpn.vpn.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * What the VPN side tells about the app and the device it runs on.
 */
public final class VpnEnvironment {
    /**
     * The package and its version name, e.g. "com.dralatec.quicklinkvpn 1.0".
     */
    public static String getVersionEnvString(Context context) {
        // Stays empty when the lookup fails, so the result is then the package name and a trailing
        // space.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context.getPackageName() + " " + version;
    }

    /**
     * Certificates kept outside the profile (in the system key chain). The profiles carry theirs
     * inline, so there are none.
     */
    public String[] getExternalCertificates(Context context) {
        // null rather than an empty array, so callers must check for it before iterating.
        return null;
    }
}
