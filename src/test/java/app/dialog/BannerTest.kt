/*
 * Robolectric tests of BannerView with three items. Selecting a page enables the dot at the page
 * number modulo the item count, and the loop coroutine moves the pager on once every three seconds
 * unless a drag is under way.
 */
package app.dialog

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.views.BannerView
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerTest {

    private fun banner() = BannerView(ApplicationProvider.getApplicationContext()).apply {
        setItems(listOf("a" to {}, "b" to {}, "c" to {}))
    }

    @Test
    fun selectedPageWrapsOntoExactlyOneEnabledDot() {
        val banner = banner()
        // Page 7 with 3 items maps to dot 7 mod 3 = 1, the middle one.
        BannerPageChangeListener(banner).onPageSelected(7)
        assertEquals(listOf(false, true, false), (0 until 3).map { banner.dotContainer.getChildAt(it).isEnabled })
    }

    @Test
    fun loopTurnsThePageEveryThreeSecondsExceptWhileDragged() = runBlocking {
        val idle = banner()
        val dragged = banner()
        // State 1 is the ViewPager dragging state, so the loop must leave this banner alone.
        BannerPageChangeListener(dragged).onPageScrollStateChanged(1)
        val start = idle.viewPager.currentItem
        val jobs = listOf(launch { idle.BannerLoopCoroutine() }, launch { dragged.BannerLoopCoroutine() })
        // 3.2 s leaves room for one three-second tick but not two.
        delay(3200)
        jobs.forEach { it.cancel() }
        assertEquals(start + 1, idle.viewPager.currentItem)
        assertEquals(start, dragged.viewPager.currentItem)
    }
}
