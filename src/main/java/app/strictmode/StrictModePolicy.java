/*
 * defaultPolicy is a mutable static that stays null until some code assigns it.
 */
package app.strictmode;

public final class StrictModePolicy {
    public static final class Policy {
    }

    public static Policy defaultPolicy;
}
