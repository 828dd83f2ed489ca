/*
 * Pairs a description text with a Runnable action, both fixed at construction.
 */
package app.debug.wallet;

public final class TestItem {
    public final String description;
    public final Runnable action;

    public TestItem(String description, Runnable action) {
        this.description = description;
        this.action = action;
    }
}
