/*
 * Mutable holder of one value; its text form is that of the value, or "null".
 */
package app.runtime;

import java.io.Serializable;

public final class ObjectRef<T> implements Serializable {
    public T element;

    public String toString() {
        return String.valueOf(this.element);
    }
}
