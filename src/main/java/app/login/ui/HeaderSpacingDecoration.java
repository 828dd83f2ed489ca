/*
 * Sets the same outRect offsets for every view whatever its position: 13 dp on top, 6 dp on the
 * left, and none on the right or bottom. The DensityConverter given to the constructor does the dp
 * conversion.
 */
package app.login.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.state.DensityConverter;

import r0.b0.c.l;

public final class HeaderSpacingDecoration extends RecyclerView.k {
    public final DensityConverter graphicHelper;
    public GridLayoutManager layoutManager;

    public HeaderSpacingDecoration(DensityConverter graphicHelper) {
        l.e(graphicHelper, "graphicHelper");
        this.graphicHelper = graphicHelper;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.k
    public void d(Rect outRect, View view, RecyclerView parent, RecyclerView.x state) {
        l.e(outRect, "outRect");
        l.e(view, "view");
        l.e(parent, "parent");
        l.e(state, "state");
        if (this.layoutManager == null) {
            // The cast needs the parent's layout manager to be a GridLayoutManager or null.
            this.layoutManager = (GridLayoutManager) parent.getLayoutManager();
        }
        // The dp values are converted on every call and truncated to whole pixels.
        outRect.top = (int) this.graphicHelper.dpToPx(13.0f);
        outRect.bottom = 0;
        outRect.left = (int) this.graphicHelper.dpToPx(6.0f);
        outRect.right = 0;
    }
}
