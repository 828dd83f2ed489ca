/*
 * Holds the remove button's state as an immutable value: a required label text, an optional error
 * and optional RemoveLiquidityDataRes data. equals, hashCode and toString all use the same three
 * fields, so two instances with equal fields act as one value.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveBtnData {
    public final String text;
    public final String error;
    public final RemoveLiquidityDataRes dataRes;

    public RemoveBtnData(String text, String error, RemoveLiquidityDataRes dataRes) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.error = error;
        this.dataRes = dataRes;
    }

    @Override
    public boolean equals(Object o) {
        // Identity gives true at once; otherwise the other object must be a RemoveBtnData whose
        // three fields are all equal.
        if (this != o) {
            if (o instanceof RemoveBtnData) {
                RemoveBtnData other = (RemoveBtnData) o;
                if (Intrinsics.areEqual(text, other.text) && Intrinsics.areEqual(error, other.error)
                        && Intrinsics.areEqual(dataRes, other.dataRes)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Nulls count as 0 in the 31-based fold; for example, with only text set the hash is
        // text.hashCode() * 961.
        int result = (text != null ? text.hashCode() : 0) * 31;
        result = (result + (error != null ? error.hashCode() : 0)) * 31;
        return result + (dataRes != null ? dataRes.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("RemoveBtnData(text=").append(text).append(", error=").append(error).append(", dataRes=")
                .append(dataRes).append(")").toString();
    }
}
