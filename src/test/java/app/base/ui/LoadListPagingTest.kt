/*
 * Robolectric tests of paged list loading in BaseLoadListViewModel and of its scroll trigger in
 * BaseListFragment, using a model that serves 45 numbers. The first test calls reload and loadMore
 * directly: reload loads one page of 20, loadMore appends the next and advances the pagination,
 * and a failing fetch keeps the items and the offset, clears busy and shows a network error toast.
 * The second test hosts a fragment, scrolls to the end of the first 20 rows and waits for the next
 * page. Both tests wait on the model's busy flag, then idle the main looper so that posted values
 * reach the views.
 */
package app.base.ui

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseViewHolder
import app.dialog.ItemAdapter
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.R
import org.meltanor.wallet.network.MeltaNorResponse
import org.meltanor.wallet.network.data.Pagination
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class LoadListPagingTest {

    /** Serves the numbers 0..44 in pages after [latency] ms, or throws while [down] is set. */
    class NumbersModel : BaseLoadListViewModel<Int, String>() {
        /**
         * Records the start offset of each fetch in call order, failed fetches included, so tests
         * can see which pages were requested.
         */
        val starts = mutableListOf<Int>()
        /**
         * When set, the next fetch throws IOException after recording its start.
         */
        var down = false
        /**
         * Delay before each fetch answers; the scroll test raises it so that a load is still
         * running when scrolling stops.
         */
        var latency = 0L

        /**
         * Turns each number into its row text, e.g. 39 into #39.
         */
        override suspend fun mapItems(items: List<Int>) = items.map { "#$it" }

        /**
         * The start is recorded when the returned lambda runs, not when it is built. The last page
         * is cut at 45: start 40 with limit 20 gives items 40 to 44.
         */
        override suspend fun fetchPage(start: Int, limit: Int): suspend () -> MeltaNorResponse<PaginatedData<Int>> = {
            starts += start
            delay(latency)
            if (down) throw IOException("offline")
            val page = Pagination(45, start, limit)
            val items = (start until minOf(start + limit, 45)).toList()
            MeltaNorResponse(success = true, data = object : PaginatedData<Int> {
                override fun getData() = items
                override fun getPagination() = page
            })
        }

        override fun getContext(): Context = ApplicationProvider.getApplicationContext()
    }

    /**
     * Runs every task queued on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun reloadFetchesTheFirstPageAndLoadMoreAppendsTheNextOneKeepingItsOffsetOnFailure() {
        val model = NumbersModel()
        model.reload()
        // Poll busy until the load started by reload finishes, then idle so that its posted values
        // land.
        while (model.busy) Thread.sleep(5)
        idle()
        assertEquals(20, model.items.value!!.size)
        assertEquals(false, model.loading.value)

        // loadMore gets the current pagination and a copy of the shown items to append to.
        runBlocking { model.loadMore(model.pagination!!, model.items.value!!.toMutableList()) }
        idle()
        assertEquals(listOf(0, 20), model.starts)
        assertEquals(40, model.items.value!!.size)
        assertEquals("#39", model.items.value!!.last())
        // After a success the pagination is the page just fetched, which starts at 20.
        assertEquals(20, model.pagination!!.start)

        model.down = true
        // busy is set first so that the assertion below shows that the failure resets it.
        model.busy = true
        runBlocking { model.loadMore(model.pagination!!, model.items.value!!.toMutableList()) }
        idle()
        // Start 40 was requested, but after the failure the list still has 40 items and the
        // pagination still starts at 20.
        assertEquals(listOf(0, 20, 40), model.starts)
        assertEquals(40, model.items.value!!.size)
        assertEquals(20, model.pagination!!.start)
        assertFalse(model.busy)
        assertEquals(model.getContext().getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
    }

    class NumbersFragment : BaseListFragment<String, NumbersModel>() {
        val model = NumbersModel()
        private val adapter by lazy {
            object : ItemAdapter<String>(requireContext()) {
                override fun createViewHolder(parent: ViewGroup): BaseViewHolder<String> {
                    // Width -1 is MATCH_PARENT; the fixed 100 px height makes the number of rows
                    // on screen predictable.
                    val row = View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(-1, 100) }
                    return object : BaseViewHolder<String>(row) {
                        override fun bind(obj: String, view: View) {}
                        override fun initViews(view: View) {}
                    }
                }
            }
        }

        override fun createAdapter(): ItemAdapter<String> = adapter
        override fun getTitle() = "Numbers"
        override fun getViewModel() = model
    }

    @Test
    fun scrollingNearTheEndOfTheLoadedRowsLoadsTheNextPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NumbersFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Adding the fragment starts the first load; wait for it as the first test does.
        while (fragment.model.busy) Thread.sleep(5)
        idle()
        assertEquals(20, fragment.createAdapter().itemCount)
        // Later fetches are slowed so that the load is still busy when the scroll stops.
        fragment.model.latency = 300
        // Row 19 is the last row of the first page.
        fragment.recyclerView.scrollToPosition(19)
        idle()
        fragment.recyclerView.smoothScrollBy(0, 100)
        // Settling starts the load; the stop (idle) that follows while it runs finds the model busy.
        fragment.recyclerView.stopScroll()
        while (fragment.model.busy) Thread.sleep(5)
        idle()
        // Two fetches in all, from 0 and 20; a second fetch from 20 would show up in this list.
        assertEquals(listOf(0, 20), fragment.model.starts)
        assertEquals(40, fragment.createAdapter().itemCount)
    }
}
