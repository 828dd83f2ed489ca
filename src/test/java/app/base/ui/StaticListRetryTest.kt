/*
 * Robolectric test of BaseListFragment2 with a BaseStaticListViewModel whose fetch fails until
 * down is cleared. The first load fails, so the status area shows the tap-to-reload network error.
 * Once the fetch is allowed to succeed, a tap on the status area reloads, and the three words
 * replace the status with the list.
 */
package app.base.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.dialog.BaseViewHolder
import app.dialog.ItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.R
import org.meltanor.wallet.network.MeltaNorResponse
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StaticListRetryTest {

    class WordsModel : BaseStaticListViewModel<String, String>() {
        /**
         * Starts true, so the load made when the fragment is added reports failure.
         */
        var down = true
        /**
         * success is the inverse of down, and the data is the same either way, so only the success
         * flag decides the outcome.
         */
        override fun createFetchRequest(): suspend () -> MeltaNorResponse<List<String>> =
            { MeltaNorResponse(success = !down, data = listOf("a", "b", "c")) }

        override fun applyItems(items: List<String>, viewItemsLiveData: MutableLiveData<List<String>>) {
            // Items pass through unchanged, so three words give three adapter rows.
            viewItemsLiveData.value = items
        }
    }

    class WordsFragment : BaseListFragment2<String, WordsModel>() {
        val model = WordsModel()
        private val adapter by lazy {
            object : ItemAdapter<String>(requireContext()) {
                override fun createViewHolder(parent: ViewGroup) = object : BaseViewHolder<String>(View(parent.context)) {
                    override fun bind(obj: String, view: View) {}
                    override fun initViews(view: View) {}
                }
            }
        }

        override fun getViewModel() = model
        override fun getAdapter(): ItemAdapter<String> = adapter
    }

    @Test
    fun aFailedLoadShowsTheErrorAndATapOnItReloads() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WordsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Lets the load's result reach the views before they are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, fragment.areaStatus.visibility)
        assertEquals(activity.getString(R.string.network_error_press_to_reload), fragment.tvStatus.text.toString())

        fragment.model.down = false
        // The reload is started by the click listener on the status area.
        fragment.areaStatus.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, fragment.recyclerView.visibility)
        // After a success the status area is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, fragment.areaStatus.visibility)
        assertEquals(3, fragment.getAdapter().itemCount)
    }
}
