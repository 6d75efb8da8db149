/*
 * Holds an immutable pair of strings, a name and a label.
 */
package app.prefs;

public final class KeyValueEntry {
	public final String name;

	public final String label;

	public KeyValueEntry(
			final String name,
			final String label) {
		this.name = name;
		this.label = label;
	}
}
