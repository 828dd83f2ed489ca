/*
 * Holds one shared int constant, set to zero in a static initializer.
 */
package app.core;

public final class Constants {
    public static final int ZERO;

    static {
        ZERO = 0;
    }
}
