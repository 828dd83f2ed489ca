/*
 * Contract ComponentActivityBase casts to when it injects a TransDetailFragment.
 */
package app.trans.detail;

public interface ActivityComponent {
    void inject(TransDetailFragment fragment);
}
