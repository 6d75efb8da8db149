/*
 * Declares an empty interface; implementing it requires no methods.
 */
package work;

public interface ProgressUpdater {
}
