/*
 * Value holder for an L1 summary, an L2 info object and a decimal value, with equality and hashing
 * over all three fields.
 */
package app.asset;

import java.math.BigDecimal;
import java.util.Objects;

public final class AssetAll {
    public final AssetSummary l1;
    public final AssetL2Info l2;
    public final BigDecimal value;

    public AssetAll(AssetSummary l1, AssetL2Info l2, BigDecimal value) {
        this.l1 = l1;
        this.l2 = l2;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AssetAll) {
                AssetAll other = (AssetAll) o;
                // BigDecimal equality includes scale, so values 1.0 and 1.00 make two otherwise
                // equal holders unequal.
                if (Objects.equals(l1, other.l1) && Objects.equals(l2, other.l2) && Objects.equals(value, other.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the three hashes as ((l1*31)+l2)*31+value, using 0 for each null field.
        int result = (l1 != null ? l1.hashCode() : 0) * 31;
        result = (result + (l2 != null ? l2.hashCode() : 0)) * 31;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AssetAll(l1=" + l1 + ", l2=" + l2 + ", value=" + value + ")";
    }
}
