package app.trans.detail;

/**
 * Contract DepositFragmentBase casts to when it injects a DepositWithdrawRecordFragment.
 */
public interface FragmentComponent {
    void inject(DepositWithdrawRecordFragment fragment);
}
