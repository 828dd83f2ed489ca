/*
 * Keeps a BannerView in step with its ViewPager2. It records whether the user is dragging in the
 * banner's isDragging flag. When a page is selected, it enables only the matching indicator dot.
 * The page index is reduced modulo the dot count, so page numbers above the dot count still map
 * onto a dot.
 */
package app.dialog;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Iterator;

import org.meltanor.wallet.views.BannerView;

import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

public final class BannerPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final BannerView banner;

    @Override // androidx.viewpager2.widget.ViewPager2.e
    public void onPageScrollStateChanged(int i) {
        // State 0 (idle) clears the flag, state 1 (dragging) sets it, any other state leaves it as it is.
        boolean isDragging;
        if (i == 0) {
            isDragging = false;
        } else if (i == 1) {
            isDragging = true;
        } else {
            return;
        }
        this.banner.isDragging = isDragging;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.e
    public void onPageSelected(int i) {
        BannerView bannerView = this.banner;
        // With no dots, the modulo below would divide by zero, so the method returns early.
        if (bannerView.dotContainer.getChildCount() == 0) {
            return;
        }
        // For example, with 3 dots, page 4 selects dot 1 (4 % 3).
        int selectedIndex = i % bannerView.dotContainer.getChildCount();
        Iterator iterator = RangesKt.until(0, bannerView.dotContainer.getChildCount()).iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            View childAt = bannerView.dotContainer.getChildAt(index);
            if (childAt != null) {
                // Each dot is set on every call, so the previously enabled dot is turned off
                // again.
                childAt.setEnabled(index == selectedIndex);
            }
        }
    }

    public BannerPageChangeListener(BannerView bannerView) {
        this.banner = bannerView;
    }
}
