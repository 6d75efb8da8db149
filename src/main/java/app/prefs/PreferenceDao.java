/*
 * Declares an interface with no methods, which PreferenceDaoImpl implements.
 */
package app.prefs;

public interface PreferenceDao {
}
