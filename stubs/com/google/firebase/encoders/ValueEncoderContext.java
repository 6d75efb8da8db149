// Stands in for Firebase encoders' ValueEncoderContext.
package com.google.firebase.encoders;

public interface ValueEncoderContext {
}
