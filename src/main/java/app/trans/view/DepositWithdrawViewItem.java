/*
 * Display item shared by deposit and withdrawal records, adding a signed amount string to the
 * common status fields. The factory fills operationDesc with the "deposit to" text plus " L2", or
 * with the "withdraw to" text plus " L1". equals and hashCode both cover all six fields, so a
 * change in any of them, including the amount text, makes the item unequal.
 */
package app.trans.view;

import java.util.Objects;

import org.meltanor.wallet.app.data.TransRecord;

public final class DepositWithdrawViewItem extends TransViewItem {
    public final TransRecord record;
    public final String operationDesc;
    public final String time;
    public final String status;
    public final int statusIconRes;
    /**
     * A '+' and the deposit amount for a deposit, or a '-' and amount plus fee for a withdrawal,
     * followed by the token symbol. For example, a withdrawal with amount "1" and fee "0.5" is
     * shown with a 1.5 total.
     */
    public final String amountDesc;

    public DepositWithdrawViewItem(TransRecord record, String operationDesc, String time, String status,
                                   int statusIconRes, String amountDesc) {
        this.record = record;
        this.operationDesc = operationDesc;
        this.time = time;
        this.status = status;
        this.statusIconRes = statusIconRes;
        this.amountDesc = amountDesc;
    }

    @Override
    public TransRecord getRecord() {
        return record;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public int getStatusIconRes() {
        return statusIconRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Final class, so instanceof accepts exactly this type.
        if (!(o instanceof DepositWithdrawViewItem)) {
            return false;
        }
        DepositWithdrawViewItem other = (DepositWithdrawViewItem) o;
        return Objects.equals(record, other.record) && Objects.equals(operationDesc, other.operationDesc)
                && Objects.equals(time, other.time) && Objects.equals(status, other.status)
                && statusIconRes == other.statusIconRes && Objects.equals(amountDesc, other.amountDesc);
    }

    @Override
    public int hashCode() {
        // Same multiply-by-31 scheme and field order as equals, with null fields contributing 0.
        int result = Objects.hashCode(record);
        result = result * 31 + Objects.hashCode(operationDesc);
        result = result * 31 + Objects.hashCode(time);
        result = result * 31 + Objects.hashCode(status);
        result = result * 31 + statusIconRes;
        result = result * 31 + Objects.hashCode(amountDesc);
        return result;
    }

    @Override
    public String toString() {
        return "DepositWithdrawViewItem(record=" + record + ", operationDesc=" + operationDesc + ", time=" + time
                + ", status=" + status + ", statusIconRes=" + statusIconRes + ", amountDesc=" + amountDesc + ")";
    }
}
