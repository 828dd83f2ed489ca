/*
 * Holds a single timeout constant of 60000 milliseconds, which is 60 seconds.
 */
package app.state;

public final class UpgradeConfig {

    public static final long TIMEOUT_MS = 60000L;
}
