/*
 * Declares an interface in this package that has no methods.
 */
package app.prefs;

public interface PreferenceObserver {
}
