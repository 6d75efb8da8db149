/*
 * The mode fixed at construction picks which JsonDataEncoderBuilder method each encode call
 * delegates to.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

/**
 * Encoder for two types. Mode 0 expects a String and any other mode a Boolean. A mismatched object
 * throws ClassCastException.
 */
public final class PrimitiveValueEncoder implements ValueEncoder {
    public final int mode;
    public PrimitiveValueEncoder(final int mode) { this.mode = mode; }
    @Override
    public final void encode(final Object obj, final Object valueEncoderContext) {
        switch (mode) {
            case 0:
                JsonDataEncoderBuilder.qer((String) obj, (ValueEncoderContext) valueEncoderContext);
                return;
            default:
                JsonDataEncoderBuilder.qrt((Boolean) obj, (ValueEncoderContext) valueEncoderContext);
        }
    }
}
