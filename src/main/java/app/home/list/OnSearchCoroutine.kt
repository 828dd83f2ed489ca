/*
 * Resolves a search query to a type through homeViewModel.searchForType, then either opens an
 * in-app web page for the match or shows a short error toast.
 */
package app.home.list

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.webview.MeltaNorWebActivity

// A null type means the lookup failed; a blank one means nothing matched the query.
internal suspend fun HomeFragment.onSearchCoroutine(scope: CoroutineScope, it: String) {
    // Only English keeps its own code, so any other locale falls back to "zh"; a French locale,
    // for example, gives "zh".
    val lang = if (localeManager.locale.language == "en") "en" else "zh"
    val type = homeViewModel.searchForType(it)
    if (type == null) {
        // The toast is launched on the main dispatcher, since the suspend call may resume on a
        // background thread.
        scope.launch(Dispatchers.Main) {
            Toast.makeText(requireActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT)
                .show()
        }
    } else if (type.isNotBlank()) {
        // The page address is built from the language code, the type and the raw query, in that
        // order.
        MeltaNorWebActivity.start(
            requireActivity(),
            "https://tokeninfo.example/$lang/" + type + "/" + it
        )
    } else {
        scope.launch(Dispatchers.Main) {
            Toast.makeText(
                requireActivity(),
                getString(R.string.search_content_does_not_exist),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
