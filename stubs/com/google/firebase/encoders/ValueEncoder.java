// Stands in for Firebase encoders' ValueEncoder.
package com.google.firebase.encoders;

public interface ValueEncoder<T> {
    void encode(T value, Object context);
}
