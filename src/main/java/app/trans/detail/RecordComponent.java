/*
 * Contract HistoryFragmentBase casts to when it injects a SwapRecordFragment.
 */
package app.trans.detail;

public interface RecordComponent {
    void inject(SwapRecordFragment fragment);
}
