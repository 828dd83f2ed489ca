package app.liquidity.remove

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AddLiquidityListener(private val fragment: AddLiquidityFragment) : e1.h.a.a.a.d.e {
    override fun a(it: e1.h.a.a.a.a.f_2) {
        // Cancelled automatically when the fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            with(AddLiquidityFragment) {
                fragment.viewModel.reload()
            }
        }
    }
}
