/*
 * Marker interface with no members, implemented by MainThreadExecutor.
 */
package app.executor;

public interface TaskExecutor {
}
