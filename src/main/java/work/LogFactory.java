/*
 * Returns the given name unchanged as the tag, null included.
 */
package work;

public final class LogFactory {
    public static String createTag(String name) {
        return name;
    }
}
