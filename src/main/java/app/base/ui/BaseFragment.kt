/*
 * Base fragment that inflates the layout a subclass names, then hands the inflated view to the
 * subclass's setupViews once the view exists. Dialogs are shown through the child fragment
 * manager. Loading dialogs are kept in a list so that a new one first dismisses the earlier ones.
 * Confirm dialogs are returned to the caller and are not tracked.
 */
package app.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dialog.AlertDialogFragment
import app.dialog.LoadingDialogFragment

abstract class BaseFragment : Fragment() {

  /**
   * Holds only the loading dialogs shown by showSimpleDialog. dismissDialogs dismisses them and
   * empties the list.
   */
  private val dialogs = mutableListOf<LoadingDialogFragment>()

  abstract fun getLayoutId(): Int

  abstract fun setupViews(view: View, savedInstanceState: Bundle?)

  lateinit var rootView: View

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    rootView = inflater.inflate(getLayoutId(), container, false)
    return rootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setupViews(view, savedInstanceState)
  }

  fun showConfirmDialog(
    title: String,
    content: String,
    confirmDesc: String = "",
    cancelable: Boolean = false
  ): AlertDialogFragment {
    val fragment = AlertDialogFragment()
    if (!fragment.isAdded) {
      val manager = childFragmentManager
      fragment.let {
        it.title = title
        it.content = content
        it.okText = confirmDesc
        it.isCancelable = cancelable
        it.show(manager, null)
      }
    }
    return fragment
  }

  fun showSimpleDialog(cancelable: Boolean = true, message: String? = null) {
    // Earlier loading dialogs are dismissed first, so after each call the list holds just the new
    // dialog.
    dismissDialogs()
    val fragment = LoadingDialogFragment()
    fragment.let {
      it.isCancelable = cancelable
      if (!fragment.isAdded) {
        dialogs.add(fragment)
        fragment.show(childFragmentManager, null)
      }
    }
  }

  fun dismissDialogs() {
    dialogs.forEach {
      it.dismiss()
    }
    dialogs.clear()
  }
}
