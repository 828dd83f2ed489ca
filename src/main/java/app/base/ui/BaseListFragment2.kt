/*
 * A list screen that shows a view model's items in a vertical RecyclerView. A single status area,
 * an icon plus text, is reused for the loading, network-error and empty states. setupViews binds
 * the views, attaches the adapter and a divider, then observes the view model's loading, failed
 * and items LiveData. Each observer switches visibility between the list and the status area. A
 * failure makes the status area clickable through FragmentClickListener, and an empty list or a
 * cleared failure removes that click listener.
 */
package app.base.ui

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ItemAdapter
import com.bumptech.glide.Glide
import org.meltanor.wallet.R

abstract class BaseListFragment2<VIEW_ITEM : Any, VIEW_MODEL : BaseStaticListViewModel<*, VIEW_ITEM>> :
  BaseFragment() {

  /**
   * These are bound in setupViews, so reading them before onViewCreated throws for an
   * uninitialized lateinit.
   */
  lateinit var headerStub: ViewStub
  lateinit var areaStatus: View
  lateinit var ivStatus: ImageView
  lateinit var tvStatus: TextView
  lateinit var recyclerView: RecyclerView

  abstract fun getViewModel(): VIEW_MODEL

  abstract fun getAdapter(): ItemAdapter<VIEW_ITEM>

  override fun getLayoutId(): Int {
    return R.layout.fragment_base_list
  }

  override fun setupViews(view: View, savedInstanceState: Bundle?) {
    headerStub = view.findViewById(R.id.vs_header)
    areaStatus = view.findViewById(R.id.area_load_state)
    ivStatus = view.findViewById(R.id.iv_load_state)
    tvStatus = view.findViewById(R.id.tv_load_state)

    recyclerView = view.findViewById(R.id.rv_list)
    val context = requireActivity()
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.adapter = getAdapter()
    val dividers =
      listOf(GrayDividerDecoration(this, requireActivity()))
    for (decorator in dividers) {
      recyclerView.addItemDecoration(decorator)
    }

    getViewModel().reload()

    // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed, even
    // if the fragment itself lives on.
    getViewModel().loading.observe(viewLifecycleOwner, StatusObserver(0, this))
    getViewModel().failed.observe(viewLifecycleOwner, StatusObserver(1, this))
    // An empty list swaps the list for a no-content status and removes any retry click listener,
    // while a non-empty list is shown. The adapter gets the list in both cases.
    getViewModel().items.observe(viewLifecycleOwner) {
      if (it.isEmpty()) {
        recyclerView.visibility = View.INVISIBLE
        areaStatus.visibility = View.VISIBLE
        ivStatus.setImageResource(R.drawable.ic_no_content)
        tvStatus.setText(R.string.no_records)
        areaStatus.setOnClickListener(null)
      } else {
        recyclerView.visibility = View.VISIBLE
        areaStatus.visibility = View.INVISIBLE
      }
      getAdapter().setItems(it)
    }
    getViewModel().reload()
  }

  /**
   * index selects which LiveData is being watched: 0 is loading and 1 is failed.
   */
  private class StatusObserver(
    private val index: Int,
    private val fragment: BaseListFragment2<*, *>
  ) :
    Observer<Boolean> {
    override fun onChanged(it: Boolean) {
      when (index) {
        0 -> {
          if (it) {
            fragment.recyclerView.visibility = View.INVISIBLE
            fragment.areaStatus.visibility = View.VISIBLE

            // Glide.with(fragment) ties the GIF request to the fragment's lifecycle.
            val loading = Glide.with(fragment).asGif().load(R.drawable.loading)

            loading.into(fragment.ivStatus)

            fragment.tvStatus.text = fragment.resources.getText(R.string.loading_dots)
          } else {
            // Ending the loading state only hides the status area. The list becomes visible again
            // through the items observer.
            fragment.areaStatus.visibility = View.INVISIBLE
          }

        }
        1 -> {
          if (it) {
            fragment.recyclerView.visibility = View.INVISIBLE
            fragment.areaStatus.visibility = View.VISIBLE
            fragment.areaStatus.setOnClickListener(FragmentClickListener(fragment))
            fragment.ivStatus.setImageResource(R.drawable.ic_network_error)
            fragment.tvStatus.setText(R.string.network_error_press_to_reload)
          } else {
            // A null items value counts as not empty, so the list is shown. For example, value
            // null makes emptyResult false, which leaves the list VISIBLE and the status area
            // INVISIBLE.
            val emptyResult = fragment.getViewModel().items.value?.isEmpty() == true
            fragment.recyclerView.visibility = if (emptyResult) View.INVISIBLE else View.VISIBLE
            fragment.areaStatus.visibility = if (emptyResult) View.VISIBLE else View.INVISIBLE
            fragment.areaStatus.setOnClickListener(null)
          }
        }
      }
    }
  }
}
