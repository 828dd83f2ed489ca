package app.trans.view

import org.meltanor.wallet.app.data.TransRecord

// The rows under the argument names their list models pass. Only calls naming these arguments
// reach them: a positional call needs no default, so it still picks the class's constructor.

fun DepositWithdrawViewItem(
    record: TransRecord,
    desc: String,
    createAtDesc: String,
    status: String,
    statusIconResId: Int,
    amount: String,
    named: Unit = Unit
): DepositWithdrawViewItem = DepositWithdrawViewItem(record, desc, createAtDesc, status, statusIconResId, amount)

fun SwapRecordViewItem(
    data: TransRecord,
    tokenPair: String,
    createAt: String,
    statusRes: String,
    statusIconRes: Int,
    amountB: String,
    named: Unit = Unit
): SwapRecordViewItem = SwapRecordViewItem(data, tokenPair, createAt, statusRes, statusIconRes, amountB)
