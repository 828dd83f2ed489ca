/*
 * Display item for a swap record, pairing the shared status fields with one amount string. The
 * factory builds amountDesc from the b-side amount, rounded to 4 by roundEffectiveString with
 * HALF_UP, followed by the b-side token symbol. It sets operationDesc to the plain swap label.
 * equals and hashCode both use all six fields.
 */
package app.trans.view;

import java.util.Objects;

import org.meltanor.wallet.app.data.TransRecord;

public final class SwapRecordViewItem extends TransViewItem {
    public final TransRecord record;
    public final String operationDesc;
    public final String time;
    public final String status;
    public final int statusIconRes;
    /**
     * The b-side amount and symbol only. The a-side of the swap is not shown in this item.
     */
    public final String amountDesc;

    public SwapRecordViewItem(TransRecord record, String operationDesc, String time, String status, int statusIconRes,
                              String amountDesc) {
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
        // Final class, so the instanceof check matches only this exact type.
        if (!(o instanceof SwapRecordViewItem)) {
            return false;
        }
        SwapRecordViewItem other = (SwapRecordViewItem) o;
        return Objects.equals(record, other.record) && Objects.equals(operationDesc, other.operationDesc)
                && Objects.equals(time, other.time) && Objects.equals(status, other.status)
                && statusIconRes == other.statusIconRes && Objects.equals(amountDesc, other.amountDesc);
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 hash in the same field order as equals, with null fields counting as 0.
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
        return "SwapRecordViewItem(record=" + record + ", operationDesc=" + operationDesc + ", time=" + time
                + ", status=" + status + ", statusIconRes=" + statusIconRes + ", amountDesc=" + amountDesc + ")";
    }

}
