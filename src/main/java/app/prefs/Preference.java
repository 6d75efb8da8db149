package app.prefs;

/**
 * One row of the Preference table: a key and its long value.
 */
public final class Preference {
    public String key;
    public Long value;
}
