/*
 * On a pull-to-refresh gesture, this listener launches a coroutine that reloads the add-liquidity
 * fragment's view model.
 */
package app.liquidity.remove

import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch

class AddLiquidityListener(private val fragment: AddLiquidityFragment) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {

        // Uses the view lifecycle scope, so the reload is cancelled if the fragment's view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            with(AddLiquidityFragment) {
                fragment.viewModel.reload()
            }
        }
    }
}
