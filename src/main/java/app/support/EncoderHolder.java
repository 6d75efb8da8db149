/*
 * Holds one shared Base64Encoder, so its decode table is built once.
 */
package app.support;

public final class EncoderHolder {
    public static final Base64Encoder ENCODER = new Base64Encoder();
}
