package app.trans.detail;

/**
 * Contract RecordListFragmentBase casts to when it injects a LiquidityRecordFragment.
 */
public interface HistoryComponent {
    void inject(LiquidityRecordFragment fragment);
}
