/*
 * Immutable pair of a token asset list and a total value, compared, hashed and printed by both
 * fields.
 */
package app.asset;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public final class AssetSummary {
    public final List<TokenAssetItem> assetItems;
    public final BigDecimal value;

    public AssetSummary(List<TokenAssetItem> assetItems, BigDecimal value) {
        this.assetItems = assetItems;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AssetSummary) {
                AssetSummary other = (AssetSummary) o;
                // Objects.equals keeps null fields comparable. The lists must match element by
                // element in order. BigDecimal equality also compares scale, so 1.0 and 1.00
                // differ.
                if (Objects.equals(assetItems, other.assetItems) && Objects.equals(value, other.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The result is the list hash times 31 plus the value hash, with 0 for null; for example,
        // hashes 2 and 5 give 67.
        int result = (assetItems != null ? assetItems.hashCode() : 0) * 31;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("AssetL1(assetItems=").append(assetItems).append(", value=").append(value)
                .append(")").toString();
    }
}
