/*
 * Turns each TransRecord into the matching TransViewItem subclass for display. createItem first
 * derives a status text and icon from the record's success flag, status string and kind. It then
 * builds the item by record kind, formatting amounts with NumberFormatKt helpers and times with
 * formatTime. Liquidity records are delegated to createLiquidityItem. Every label comes from
 * string resources looked up through the held Context.
 */
package app.trans.view;

import android.content.Context;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.home.list.NumberFormatKt;
import kotlin.Pair;
import kotlin.text.StringsKt;
import org.meltanor.wallet.R;
import org.meltanor.wallet.app.data.TransRecord;

public final class TransViewItemFactoryImpl implements TransViewItemFactory {
    /**
     * Used only to look up string resources for labels and status text.
     */
    public final Context context;

    public TransViewItemFactoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public TransViewItem createItem(TransRecord record, String walletAddress) {
        // Status values are compared case-sensitively against fixed lowercase strings, and any
        // other value leaves all these flags false.
        boolean isPending = "pending".equals(record.getStatus());
        boolean isSubmitted = "submitted".equals(record.getStatus());
        boolean isVerified = "verified".equals(record.getStatus());
        // The sender comparison ignores letter case, so addresses that differ only in case still
        // count as the wallet's own.
        boolean isFromWallet = StringsKt.equals(record.getFrom(), walletAddress, true);
        boolean isDeposit = record instanceof TransRecord.DepositRecord;
        boolean isWithdraw = record instanceof TransRecord.WithdrawRecord;
        boolean isTransfer = record instanceof TransRecord.TransferRecord;
        // Combined flags, each tying one status value to one record kind. A deposit counts as
        // finished whether it is "pending" or "verified".
        boolean depositConfirming = "unconfirmed".equals(record.getStatus()) && isDeposit;
        boolean depositFinished = isDeposit && (isPending || isVerified);
        boolean withdrawSubmitted = (isPending || isSubmitted) && isWithdraw;
        boolean withdrawRemitted = isWithdraw && isVerified;
        boolean transferSent = isTransfer && isFromWallet && isPending;
        boolean transferReceived = isTransfer && !isFromWallet && isPending;

        // Status text and its icon resource (0 means no icon)
        final Pair<String, Integer> status;
        // The first matching branch wins, so a record whose success flag is false shows as failed
        // whatever its status. Likewise, a pending deposit or withdrawal is labeled by its own
        // branch before the generic pending branches below are reached. For example, a "pending"
        // withdrawal gets the submitted text with no icon, not a check mark.
        if (!record.getSuccess()) {
            status = new Pair<>(context.getString(R.string.failed), R.drawable.ic_cross_mark_red);
        } else if (depositConfirming) {
            status = new Pair<>(context.getString(R.string.confirming), 0);
        } else if (depositFinished) {
            status = new Pair<>(context.getString(R.string.finished), R.drawable.ic_double_check_mark_green);
        } else if (withdrawSubmitted) {
            status = new Pair<>(context.getString(R.string.submitted), 0);
        } else if (withdrawRemitted) {
            status = new Pair<>(context.getString(R.string.remitted), R.drawable.ic_double_check_mark_green);
        } else if (isSubmitted) {
            status = new Pair<>(context.getString(R.string.submitted), 0);
        } else if (transferSent) {
            status = new Pair<>(context.getString(R.string.send_success), R.drawable.ic_check_mark_green);
        } else if (transferReceived) {
            status = new Pair<>(context.getString(R.string.received), R.drawable.ic_check_mark_green);
        } else if (isPending && record instanceof TransRecord.SwapRecord) {
            status = new Pair<>(context.getString(R.string.deal_finish), R.drawable.ic_check_mark_green);
        } else if (isPending && record instanceof TransRecord.AddLiquidityRecord) {
            status = new Pair<>(context.getString(R.string.added), R.drawable.ic_check_mark_green);
        } else if (isPending && record instanceof TransRecord.RemoveLiquidityRecord) {
            status = new Pair<>(context.getString(R.string.removed), R.drawable.ic_check_mark_green);
        } else if (isPending && isTransfer) {
            status = new Pair<>(isFromWallet ? context.getString(R.string.send_success)
                    : context.getString(R.string.received), R.drawable.ic_check_mark_green);
        } else if (!isPending && isVerified) {
            status = new Pair<>(context.getString(R.string.chained), R.drawable.ic_double_check_mark_green);
        } else {
            // Any successful record with an unrecognized status, or with a kind not matched above,
            // gets the none-text and icon 0.
            status = new Pair<>(context.getString(R.string.text_none), 0);
        }

        boolean isSender = StringsKt.equals(record.getFrom(), walletAddress, true);
        TransViewItem item;
        // The item subclass is chosen by record kind, and every kind receives the status pair
        // computed above.
        if (isDeposit) {
            TransRecord.DepositRecord depositRecord = (TransRecord.DepositRecord) record;
            // Deposit text is '+' plus the amount rounded to 4 by roundEffectiveString with
            // HALF_UP, then a space and the token symbol.
            item = new DepositWithdrawViewItem(record, context.getString(R.string.deposit_to) + " L2",
                    formatTime(record.getCreated_at()), status.getFirst(), status.getSecond(),
                    '+' + NumberFormatKt.roundEffectiveString(depositRecord.getAmount(), 4, java.math.RoundingMode.HALF_UP) + ' ' + depositRecord.getToken().getSymbol());
        } else if (isWithdraw) {
            TransRecord.WithdrawRecord withdrawRecord = (TransRecord.WithdrawRecord) record;
            // An amount or fee that does not parse as a number counts as 0. For example, amount
            // "2" with fee "x" gives a total of 2.0.
            Double amount = StringsKt.toDoubleOrNull(withdrawRecord.getAmount());
            Double fee = StringsKt.toDoubleOrNull(withdrawRecord.getFee());
            double total = (amount != null ? amount : 0.0) + (fee != null ? fee : 0.0);
            // Building the BigDecimal from String.valueOf keeps the double's short decimal form.
            // new BigDecimal(0.1) would instead carry the full binary expansion into the rounding.
            BigDecimal decimal = new BigDecimal(String.valueOf(total));
            item = new DepositWithdrawViewItem(record, context.getString(R.string.withdraw_to) + " L1",
                    formatTime(record.getCreated_at()), status.getFirst(), status.getSecond(),
                    '-' + NumberFormatKt.roundDecimal(decimal, 4, java.math.RoundingMode.HALF_UP).toPlainString() + "  " + withdrawRecord.getToken().getSymbol());
        } else if (record instanceof TransRecord.SwapRecord) {
            TransRecord.SwapRecord swapRecord = (TransRecord.SwapRecord) record;
            // Uses the b-side amount and symbol of the swap.
            item = new SwapRecordViewItem(record, context.getResources().getString(R.string.swap),
                    formatTime(record.getCreated_at()), status.getFirst(), status.getSecond(),
                    NumberFormatKt.roundEffectiveString(swapRecord.getAmount().getAmount_b(), 4, java.math.RoundingMode.HALF_UP) + " " + swapRecord.getToken().getSymbol_b());
        } else if (isTransfer) {
            TransRecord.TransferRecord transferRecord = (TransRecord.TransferRecord) record;
            // isSender picks both the out/in label and the '-' or '+' sign. The amount goes
            // through roundDecimalString with 4. The dollar value is appended after "$" exactly as
            // the record gives it, without rounding.
            item = new TransferRecordViewItem(record, isSender ? context.getString(R.string.transfer_out) : context.getString(R.string.transfer_in),
                    formatTime(record.getCreated_at()), status.getFirst(), status.getSecond(),
                    (isSender ? '-' : '+') + NumberFormatKt.roundDecimalString(transferRecord.getAmount(), 4) + ' ' + transferRecord.getToken().getSymbol(),
                    "$" + transferRecord.getValue());
        } else if (record instanceof TransRecord.AddLiquidityRecord || record instanceof TransRecord.RemoveLiquidityRecord) {
            // Liquidity records reuse the status pair computed above, and createLiquidityItem
            // builds their labels.
            item = createLiquidityItem(record, status.getFirst(), status.getSecond());
        } else {
            // Fallback for any other kind: formats the time with the same pattern as formatTime
            // and uses "--" as the operation text.
            String formatted = new SimpleDateFormat("MM/dd HH:mm:ss")
                    .format(new Date(record.getCreated_at() * 1000L));
            item = new DefaultTransViewItem(record, "--", formatted, status.getFirst(), status.getSecond());
        }
        return item;
    }

    /**
     * Multiplies seconds by 1000 to get epoch milliseconds, then formats as month/day and 24-hour
     * time in the default locale and time zone. For example, 0 formats as "01/01 00:00:00" under
     * UTC. SimpleDateFormat is not thread-safe, and creating one per call means no instance is
     * shared.
     */
    public final String formatTime(long timestampSeconds) {
        Date date = new Date(timestampSeconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Builds the operation text as the add or remove label, a space and "symbolA/symbolB". The
     * value text is '$' plus getValue rounded to 2 by roundEffectiveString with HALF_UP. A record
     * of any other kind gets the none-text for both strings instead of failing a cast.
     */
    public final AddRemoveLiquidityViewItem createLiquidityItem(TransRecord record, final String status, final int statusIconRes) {
        String operationDesc;
        if (record instanceof TransRecord.AddLiquidityRecord) {
            operationDesc = context.getString(R.string.add_liquidity) + ' ' +
                    ((TransRecord.AddLiquidityRecord) record).getToken().getSymbol_a() + '/' +
                    ((TransRecord.AddLiquidityRecord) record).getToken().getSymbol_b();
        } else if (record instanceof TransRecord.RemoveLiquidityRecord) {
            operationDesc = context.getString(R.string.remove_liquidity) + ' ' +
                    ((TransRecord.RemoveLiquidityRecord) record).getToken().getSymbol_a() + '/' +
                    ((TransRecord.RemoveLiquidityRecord) record).getToken().getSymbol_b();
        } else {
            operationDesc = context.getString(R.string.text_none);
        }
        String valueDesc;
        if (record instanceof TransRecord.AddLiquidityRecord) {
            valueDesc = '$' + NumberFormatKt.roundEffectiveString(
                    ((TransRecord.AddLiquidityRecord) record).getValue(), 2, java.math.RoundingMode.HALF_UP);
        } else if (record instanceof TransRecord.RemoveLiquidityRecord) {
            valueDesc = '$' + NumberFormatKt.roundEffectiveString(
                    ((TransRecord.RemoveLiquidityRecord) record).getValue(), 2, java.math.RoundingMode.HALF_UP);
        } else {
            valueDesc = context.getString(R.string.text_none);
        }
        return new AddRemoveLiquidityViewItem(record, operationDesc,
                formatTime(record.getCreated_at()), status, statusIconRes, valueDesc);
    }

}
