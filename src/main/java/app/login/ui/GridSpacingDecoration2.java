/*
 * Puts even gaps between the cells of a grid. Horizontal spacing is split across the two sides of
 * each cell by column, and vertical spacing is added above every row but the first. The grid's
 * layout manager and span count are read on the first call and reused after that.
 */
package app.login.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.state.DensityConverter;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {
    public final int horizontalSpacing;
    public GridLayoutManager layoutManager;
    public final int verticalSpacing;
    public int spanCount;

    @Override // androidx.recyclerview.widget.RecyclerView.k
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        if (this.layoutManager == null) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            this.layoutManager = gridLayoutManager;
            // A layout manager that is not a GridLayoutManager fails the cast; a null one gives a
            // span count of 0.
            this.spanCount = gridLayoutManager != null ? gridLayoutManager.getSpanCount() : 0;
        }
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        int position = viewHolder != null ? viewHolder.getAbsoluteAdapterPosition() : -1;
        int spanCount = this.spanCount;
        // Column comes from position; for example, position 7 in a 3-span grid is column 1.
        int column = position % spanCount;
        int spacing = this.horizontalSpacing;
        // Spread the horizontal spacing evenly over the columns.
        outRect.left = (column * spacing) / spanCount;
        // With 24 px spacing and 3 spans, column 0 gets left 0 and right 16, column 1 gets 8 and
        // 8, and column 2 gets 16 and 0. Each inner gap therefore adds up to 24, and the outer
        // edges stay flush.
        outRect.right = spacing - (((column + 1) * spacing) / spanCount);
        // Positions below spanCount form the first row and get no top gap.
        if (position >= spanCount) {
            outRect.top = this.verticalSpacing;
        }
    }

    public GridSpacingDecoration2(DensityConverter graphicHelper) {
        Intrinsics.checkNotNullParameter(graphicHelper, "graphicHelper");
        // The dp values become pixels, truncated to whole pixels.
        this.horizontalSpacing = (int) graphicHelper.dpToPx(8.0f);
        this.verticalSpacing = (int) graphicHelper.dpToPx(12.0f);
    }
}
