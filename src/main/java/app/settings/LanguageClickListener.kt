/*
 * Handles a tap on a language row by launching, in the fragment's view lifecycle scope, a store
 * update with the locale's language and country.
 */
package app.settings

import android.view.View
import androidx.lifecycle.lifecycleScope
import java.util.Locale
import kotlinx.coroutines.launch

class LanguageClickListener(
    private val adapterHolder: LanguageViewHolder,
    private val localePair: Pair<String, Locale>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = adapterHolder.adapter.contextHolder
        activity.viewLifecycleOwner.lifecycleScope.launch {
            activity.recordStore.userLocaleInfo.updateData { it.copy(localePair.second.language, localePair.second.country) }
            // Runs only after updateData returns, so the new locale is stored before the activity
            // finishes.
            activity.requireActivity().finish()
        }
    }
}
