/*
 * An empty marker interface. It declares no methods, so implementing it only tags a type.
 */
package androidx.lifecycle;

public interface qdf_2 {
}
