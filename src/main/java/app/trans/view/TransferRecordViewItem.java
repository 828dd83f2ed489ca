/*
 * Display item for a transfer record, and the only kind carrying both an amount string and a
 * dollar value string alongside the shared status fields. The factory picks the transfer-out or
 * transfer-in label for operationDesc by whether the wallet is the sender. equals and hashCode
 * cover all seven fields, so two items match only when every derived string, the icon id and the
 * record are equal.
 */
package app.trans.view;

import java.util.Objects;

import org.meltanor.wallet.app.data.TransRecord;

public final class TransferRecordViewItem extends TransViewItem {
    public final TransRecord record;
    public final String operationDesc;
    public final String time;
    public final String status;
    public final int statusIconRes;
    /**
     * A '-' when the wallet sent the transfer or a '+' otherwise, then the amount rounded by
     * roundDecimalString with 4, a space and the token symbol.
     */
    public final String amountDesc;
    /**
     * A "$" followed by the record's value string as given, with no rounding applied.
     */
    public final String valueDesc;

    public TransferRecordViewItem(TransRecord record, String operationDesc, String time, String status, int statusIconRes,
                                  String amountDesc, String valueDesc) {
        this.record = record;
        this.operationDesc = operationDesc;
        this.time = time;
        this.status = status;
        this.statusIconRes = statusIconRes;
        this.amountDesc = amountDesc;
        this.valueDesc = valueDesc;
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
        // Final class, so instanceof matches only this exact type and equals stays symmetric.
        if (!(o instanceof TransferRecordViewItem)) {
            return false;
        }
        TransferRecordViewItem other = (TransferRecordViewItem) o;
        return Objects.equals(record, other.record) && Objects.equals(operationDesc, other.operationDesc)
                && Objects.equals(time, other.time) && Objects.equals(status, other.status)
                && statusIconRes == other.statusIconRes && Objects.equals(amountDesc, other.amountDesc)
                && Objects.equals(valueDesc, other.valueDesc);
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 hash over all seven fields in equals order, with null fields contributing
        // 0.
        int result = Objects.hashCode(record);
        result = result * 31 + Objects.hashCode(operationDesc);
        result = result * 31 + Objects.hashCode(time);
        result = result * 31 + Objects.hashCode(status);
        result = result * 31 + statusIconRes;
        result = result * 31 + Objects.hashCode(amountDesc);
        result = result * 31 + Objects.hashCode(valueDesc);
        return result;
    }

    @Override
    public String toString() {
        return "TransferRecordViewItem(record=" + record + ", operationDesc=" + operationDesc + ", time=" + time
                + ", status=" + status + ", statusIconRes=" + statusIconRes + ", amountDesc=" + amountDesc
                + ", valueDesc=" + valueDesc + ")";
    }
}
