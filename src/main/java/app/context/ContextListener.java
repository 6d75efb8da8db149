/*
 * One callback, which ContextHolder calls when its context is already set.
 */
package app.context;

public interface ContextListener {
    void onContextAvailable();
}
