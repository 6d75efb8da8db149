/*
 * An unchecked exception with no fields or constructors of its own, so it carries no message.
 */
package app.strictmode;

public class PolicyViolation extends RuntimeException {
}
