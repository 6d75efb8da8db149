package com.dralatec.quicklinkvpn.utils;

public class DecryptManager {
    private static native String  jianmiNative(String param);
    private static native String  jianmiTunnelFile(String param);

    private static native String jiamiNative(String param);

    public static native String getTunnel1File();
    public static native String getTunnel2File();
    public static native String getTunnel3File();
    public static native String getTunnelDef();

    static {
        // Runs once when the class is initialized, before any native method here can be called; if
        // the library cannot be loaded, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("jiamidecrypt");
    }

    public static String decodeUrlSafe(String param) {
        // Maps the native result from the URL-safe alphabet back to the standard one, '_' to '/'
        // and '-' to '+'.
        return  jiamiNative(param).replaceAll("_", "/").replaceAll("-", "+");
    }

    // Converts the input to the URL-safe alphabet, strips quotes and passes it to the native decoder
    public static String sanitizeAndDecrypt(String param) {
        // The plus is escaped because replaceAll takes a regex, where a bare "+" is not a valid
        // pattern.
        String sanitizedParam = param.replaceAll("\\+", "-")
                .replaceAll("/", "_")
                .replaceAll("\"", "");
        return jianmiNative(sanitizedParam);
    }

    // Same sanitizing as above, passed to the native tunnel file decoder
    public static String sanitizeAndDecryptTunnelFile(String param) {
        String sanitizedParam = param.replaceAll("\\+", "-")
                .replaceAll("/", "_")
                .replaceAll("\"", "");
        return jianmiTunnelFile(sanitizedParam);
    }
}
