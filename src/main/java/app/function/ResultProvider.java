/*
 * Generic interface whose apply() takes no argument and returns a plain Object, so callers must
 * cast the result.
 */
package app.function;

public interface ResultProvider<I, O> {
    Object apply();
}
