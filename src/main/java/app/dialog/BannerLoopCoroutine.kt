/*
 * Moves the banner's ViewPager forward one page every 3 seconds while auto-scroll is on, the user
 * is not dragging and the pager has children. It runs until its coroutine is cancelled.
 */
package app.dialog

import kotlinx.coroutines.delay
import org.meltanor.wallet.views.BannerView

/**
 * 自动滚动的协程
 */
suspend fun BannerView.BannerLoopCoroutine() {
    // 自动滚动的时间间隔
    val delayTime = 3000L
    delay(delayTime) // 第一次需要延迟
    while (true) {
        if (autoScrollEnabled && !isDragging && viewPager.childCount != 0) { // 根据选项是否自动滚动
            // Advances by one with smooth scrolling.
            val currentItem = viewPager.currentItem + 1
            viewPager.setCurrentItem(currentItem, true)
        }
        delay(delayTime)
    }
}
