package app.util;

/**
 * Argument checks that fail with IllegalArgumentException.
 */
public class ArgChecks {

    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
