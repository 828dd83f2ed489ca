/*
 * Holds the display strings for one add-liquidity or remove-liquidity record and exposes the
 * record, status text and status icon through the TransViewItem accessors.
 * TransViewItemFactoryImpl.createLiquidityItem is where these items get built. equals and hashCode
 * both cover all six fields, so two items are equal only when the record and every derived string
 * and the icon id match.
 */
package app.trans.view;

import java.util.Objects;

import org.meltanor.wallet.app.data.TransRecord;

public final class AddRemoveLiquidityViewItem extends TransViewItem {
    public final TransRecord record;
    public final String operationDesc;
    public final String time;
    public final String status;
    /**
     * Drawable resource id for the status icon, or 0 when the chosen status has no icon.
     */
    public final int statusIconRes;
    /**
     * A "$" followed by the record's value rounded to 2 by roundEffectiveString, or the none-text
     * when the record is neither liquidity kind.
     */
    public final String valueDesc;

    public AddRemoveLiquidityViewItem(TransRecord record, String operationDesc, String time, String status,
                                      int statusIconRes, String valueDesc) {
        this.record = record;
        this.operationDesc = operationDesc;
        this.time = time;
        this.status = status;
        this.statusIconRes = statusIconRes;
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
        // The class is final, so this instanceof test accepts exactly this type and equals stays
        // symmetric.
        if (!(o instanceof AddRemoveLiquidityViewItem)) {
            return false;
        }
        AddRemoveLiquidityViewItem other = (AddRemoveLiquidityViewItem) o;
        return Objects.equals(record, other.record) && Objects.equals(operationDesc, other.operationDesc)
                && Objects.equals(time, other.time) && Objects.equals(status, other.status)
                && statusIconRes == other.statusIconRes && Objects.equals(valueDesc, other.valueDesc);
    }

    @Override
    public int hashCode() {
        // Folds each field in with the multiply-by-31 scheme, in the same order equals compares
        // them. Objects.hashCode turns null fields into 0, so partly null items still hash
        // consistently with equals.
        int result = Objects.hashCode(record);
        result = result * 31 + Objects.hashCode(operationDesc);
        result = result * 31 + Objects.hashCode(time);
        result = result * 31 + Objects.hashCode(status);
        result = result * 31 + statusIconRes;
        result = result * 31 + Objects.hashCode(valueDesc);
        return result;
    }

    @Override
    public String toString() {
        return "AddRemoveLiquidityViewItem(record=" + record + ", operationDesc=" + operationDesc + ", time=" + time
                + ", status=" + status + ", statusIconRes=" + statusIconRes + ", valueDesc=" + valueDesc + ")";
    }
}
