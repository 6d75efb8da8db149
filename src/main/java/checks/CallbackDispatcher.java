/*
 * Static helpers for null checks and for cutting a throwable's stack trace.
 */
package checks;

import java.util.Arrays;
import java.util.Objects;

public final class CallbackDispatcher {
    public static void checkParameterNotNull(Object value, String name) {
        Objects.requireNonNull(value, name);
    }

    /**
     * Drops the frames down to the last one of className, so the trace starts at its caller.
     */
    public static void trimStackTrace(String className, Throwable throwable) {
        StackTraceElement[] stack = throwable.getStackTrace();
        // Stays -1 when no frame is from className, so the copy from index 0 keeps the whole
        // trace; frames A, B, A, C with className A give last 2 and keep only C.
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            if (className.equals(stack[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stack, last + 1, stack.length));
    }
}
