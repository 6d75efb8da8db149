/*
 * Declares adding and removing ContextListener callbacks, with the same signatures as
 * ContextHolder.
 */
package app.context;

public interface ContextListenerOwner {
    void addOnContextAvailableListener(ContextListener contextListener);

    void removeOnContextAvailableListener(ContextListener contextListener);
}
