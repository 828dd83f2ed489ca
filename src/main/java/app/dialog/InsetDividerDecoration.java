/*
 * Vertical RecyclerView divider whose drawable comes from a subclass resource id and is inset 20
 * dp on the left and right. The constructor loads the drawable, keeps it in divider, and wraps it
 * in an InsetDrawable for DividerItemDecoration.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.jvm.internal.Intrinsics;

public abstract class InsetDividerDecoration extends DividerItemDecoration {
    public final Context context;
    public final Drawable divider;

    public InsetDividerDecoration(Context context) {
        // 1 is DividerItemDecoration.VERTICAL.
        super(context, 1);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        Drawable drawable = context.getResources().getDrawable(getDividerDrawableResId());
        Intrinsics.checkNotNullExpressionValue(drawable, "context.resources.getDra\u2026etDividerDrawableResId())");
        this.divider = drawable;
        setDrawable(new InsetDrawable(drawable, getInsetPx(), 0, getInsetPx(), 0));
    }

    public abstract int getDividerDrawableResId();

    public final int getInsetPx() {
        Resources resources = this.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // Converts 20 dp to pixels; for example, at density 2.75 this gives 55 px, and the cast
        // drops any fraction.
        return (int) (((float) 20) * resources.getDisplayMetrics().density);
    }
}
