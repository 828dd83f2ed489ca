/*
 * Value object pairing the asset items with their total value; equality, hash and string form all
 * come from exactly these two fields.
 */
package app.asset;

import java.math.BigDecimal;
import java.util.List;

/**
 * Summary of L2 assets.
 */
public final class AssetL2Info {
    public final List<AssetItem> assetItems;
    public final BigDecimal value;

    public AssetL2Info(List<? extends AssetItem> assetItems, BigDecimal value) {
        // Nulls are rejected here, so the null branches in hashCode are never taken for any built
        // instance.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assetItems, "assetItems");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        // The caller's list is kept by reference, so later changes to it show through.
        this.assetItems = (List<AssetItem>) assetItems;
        this.value = value;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("AssetL2(assetItems=").append(this.assetItems).append(", value=").append(this.value).append(")").toString();
    }

    @Override
    public int hashCode() {
        return ((this.assetItems != null ? this.assetItems.hashCode() : 0) * 31 + (this.value != null ? this.value.hashCode() : 0));
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AssetL2Info) {
                AssetL2Info info = (AssetL2Info) other;
                // BigDecimal equality counts scale, so totals 1.0 and 1.00 make two otherwise
                // equal infos unequal.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.assetItems, info.assetItems) && kotlin.jvm.internal.Intrinsics.areEqual(this.value, info.value)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
