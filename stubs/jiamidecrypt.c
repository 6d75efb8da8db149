/* Stand-in for the native jiamidecrypt library behind DecryptManager: only the natives it calls,
 * each returning its argument unchanged. It decodes nothing. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_dralatec_quicklinkvpn_utils_DecryptManager_jianmiNative(JNIEnv *env, jclass cls, jstring param) {
    return param;
}

JNIEXPORT jstring JNICALL
Java_com_dralatec_quicklinkvpn_utils_DecryptManager_jianmiTunnelFile(JNIEnv *env, jclass cls, jstring param) {
    return param;
}

JNIEXPORT jstring JNICALL
Java_com_dralatec_quicklinkvpn_utils_DecryptManager_jiamiNative(JNIEnv *env, jclass cls, jstring param) {
    return param;
}
