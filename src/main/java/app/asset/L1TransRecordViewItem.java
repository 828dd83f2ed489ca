/*
 * Display row for an L1 transaction record holding preformatted description, time and amount
 * strings, the transaction hash and a raw timestamp, compared field by field.
 */
package app.asset;

import java.util.Objects;

public final class L1TransRecordViewItem {
    public final String desc;
    public final String time;
    public final String amount;
    public final String txHash;
    /**
     * Raw time value kept beside the formatted time string; equality needs both to match.
     */
    public final long timestamp;

    public L1TransRecordViewItem(String desc, String time, String amount, String txHash, long timestamp) {
        this.desc = desc;
        this.time = time;
        this.amount = amount;
        this.txHash = txHash;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof L1TransRecordViewItem) {
                L1TransRecordViewItem other = (L1TransRecordViewItem) o;
                // All five fields must match; strings compare with Objects.equals, so two nulls
                // count as equal.
                if (Objects.equals(desc, other.desc) && Objects.equals(time, other.time)
                        && Objects.equals(amount, other.amount) && Objects.equals(txHash, other.txHash)
                        && timestamp == other.timestamp) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (desc != null ? desc.hashCode() : 0) * 31;
        result = (result + (time != null ? time.hashCode() : 0)) * 31;
        result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
        // The long timestamp is folded in last through Long.hashCode, which XORs its high and low
        // 32 bits.
        return (result + (txHash != null ? txHash.hashCode() : 0)) * 31 + Long.hashCode(timestamp);
    }

    @Override
    public String toString() {
        return "L1TransRecordViewItem(desc=" + desc + ", time=" + time + ", amount=" + amount + ", txHash=" + txHash
                + ", timestamp=" + timestamp + ")";
    }
}
