/*
 * Fallback display item for records that the factory does not treat as a deposit, withdrawal,
 * swap, transfer or liquidity record. It carries only operation text, time, status text and status
 * icon. equals and hashCode cover all five fields in the same order.
 */
package app.trans.view;

import java.util.Objects;

import org.meltanor.wallet.app.data.TransRecord;

public final class DefaultTransViewItem extends TransViewItem {
    public final TransRecord record;
    /**
     * The factory fills this with "--" for the records that land here.
     */
    public final String operationDesc;
    public final String time;
    public final String status;
    /**
     * Drawable resource id for the status icon, or 0 when the status has no icon.
     */
    public final int statusIconRes;

    public DefaultTransViewItem(TransRecord record, String operationDesc, String time, String status, int statusIconRes) {
        this.record = record;
        this.operationDesc = operationDesc;
        this.time = time;
        this.status = status;
        this.statusIconRes = statusIconRes;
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
        // The class is final, so instanceof matches only this exact type.
        if (!(o instanceof DefaultTransViewItem)) {
            return false;
        }
        DefaultTransViewItem other = (DefaultTransViewItem) o;
        return Objects.equals(record, other.record) && Objects.equals(operationDesc, other.operationDesc)
                && Objects.equals(time, other.time) && Objects.equals(status, other.status)
                && statusIconRes == other.statusIconRes;
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 hash over the same fields and order that equals uses, with null strings
        // counting as 0.
        int result = Objects.hashCode(record);
        result = result * 31 + Objects.hashCode(operationDesc);
        result = result * 31 + Objects.hashCode(time);
        result = result * 31 + Objects.hashCode(status);
        result = result * 31 + statusIconRes;
        return result;
    }

    @Override
    public String toString() {
        return "DefaultTransViewItem(record=" + record + ", operationDesc=" + operationDesc + ", time=" + time
                + ", status=" + status + ", statusIconRes=" + statusIconRes + ")";
    }

}
