/*
 * Wraps the bytes to be written as PEM, together with a header list that the constructor always
 * sets empty and unmodifiable.
 */
package app.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PemObject {
    public List headers;
    public byte[] content;
    public static final List EMPTY_HEADERS = Collections.unmodifiableList(new ArrayList());

    public PemObject(byte[] content) {
        this.headers = Collections.unmodifiableList(EMPTY_HEADERS);
        // The array is stored as passed, so changes the caller makes later appear when it is
        // written.
        this.content = content;
    }
}
