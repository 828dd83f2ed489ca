/*
 * Launches a load, in viewModelScope, of the token infoGetter returns, with no second token and
 * true; does nothing when it returns null.
 */
package app.liquidity.remove

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel

internal fun AddLiquidityViewModel.loadDefault() {
    val defaultToken = infoGetter.getToken()
    if (defaultToken != null) {
        viewModelScope.launch {
            launchLoad(defaultToken.id, null, true)
        }
    }
}
