// Stands in for Firebase encoders' JsonDataEncoderBuilder: only the members a library fragment calls.
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ValueEncoderContext;

public class JsonDataEncoderBuilder {
    public static void qer(String value, ValueEncoderContext context) {
    }

    public static void qrt(Boolean value, ValueEncoderContext context) {
    }
}
