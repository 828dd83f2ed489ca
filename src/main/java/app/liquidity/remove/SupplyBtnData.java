/*
 * Immutable state for a supply button: a required label, an optional error message and an optional
 * AddLiquidityDataRes. Instances are compared, hashed and printed by all three fields.
 */
package app.liquidity.remove;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final public class SupplyBtnData {
    @NotNull public final String text;
    @Nullable public final String error;
    @Nullable public final AddLiquidityDataRes dataRes;

    public SupplyBtnData(@NotNull String text, @Nullable String error,
                         @Nullable AddLiquidityDataRes dataRes) {
        // Only text is checked, so error and dataRes may both be null or both be set.
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.error = error;
        this.dataRes = dataRes;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof SupplyBtnData) {
                SupplyBtnData other = (SupplyBtnData) o;
                if (Intrinsics.areEqual(this.text, other.text) && Intrinsics.areEqual(this.error, other.error) && Intrinsics.areEqual(this.dataRes, other.dataRes)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is (h(text) * 31 + h(error)) * 31 + h(dataRes), where a null error or dataRes
        // adds 0.
        int first = this.text != null ? this.text.hashCode() : 0;
        int result = first * 31;
        String errorValue = this.error;
        return (result + (errorValue != null ? errorValue.hashCode() : 0)) * 31 + (this.dataRes != null ? this.dataRes.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SupplyBtnData(text=" + this.text + ", error=" + this.error + ", dataRes=" + this.dataRes + ")";
    }
}
