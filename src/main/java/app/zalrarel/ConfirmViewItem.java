/*
 * Immutable pair of texts for one confirmation row, with value equality over both fields.
 */
package app.zalrarel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a data structure used to confirm the content shown in the view.
 */
public final class ConfirmViewItem {

    public final String detail;
    public final String type;


    /**
     * Both arguments are checked for null, so the fields hold non-null strings.
     */
    public ConfirmViewItem(String type, String detail) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(detail, "detail");
        this.type = type;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "ConfirmViewItem(type=" + (this.type) + ", detail=" + (this.detail) + ")";
    }

    @Override
    public int hashCode() {
        String typeValue = this.type;
        // Combined as 31 * type hash + detail hash. For type "a" (97) and detail "b" (98), that
        // gives 97 * 31 + 98 = 3105.
        int result = (typeValue != null ? typeValue.hashCode() : 0) * 31;
        String detailValue = this.detail;
        return result + (detailValue != null ? detailValue.hashCode() : 0);
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Equal only to another ConfirmViewItem whose type and detail are both equal; no subclass
        // can exist because the class is final.
        if (other instanceof ConfirmViewItem) {
            ConfirmViewItem item = (ConfirmViewItem) other;
            if (Intrinsics.areEqual(this.type, item.type) && Intrinsics.areEqual(this.detail, item.detail)) {
                return true;
            }
        }

        return false;
    }
}
