/*
 * Declares an empty interface in the drawing package; implementers take on no methods.
 */
package drawing;

public interface DrawTarget {
}
