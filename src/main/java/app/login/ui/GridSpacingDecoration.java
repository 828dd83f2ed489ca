/*
 * Gives every grid cell a gap of 13 dp above it and 6 dp to its left, converted to pixels through
 * the DensityConverter.
 */
package app.login.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.state.DensityConverter;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public GridLayoutManager layoutManager;

    public final DensityConverter graphicHelper;

    public GridSpacingDecoration(DensityConverter graphicHelper) {
        super();
        this.graphicHelper = graphicHelper;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (layoutManager == null) {
            // Read from the parent on the first call and then kept. The cast assumes the parent
            // uses a GridLayoutManager.
            layoutManager = (GridLayoutManager) parent.getLayoutManager();
        }

        // The pixel values from dpToPx are truncated to whole pixels by the int cast.
        outRect.top = (int) graphicHelper.dpToPx(13f);
        outRect.bottom = 0;
        outRect.left = (int) graphicHelper.dpToPx(6f);
        outRect.right = 0;
    }
}
