/*
 * Returns true only if the first emitted settings enable biometrics and authenticatorStatus is 0;
 * no emission yields false.
 */
package app.confirm.popup

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class BioEnableCheck(private val fragment: BaseTransactionFragment) {

    suspend fun isBioEnable(): Boolean {
        return fragment.appStateHelper.observeSettings().map { sets ->
            sets.openBiometric && fragment.authenticatorStatus == 0
        }.firstOrNull() ?: false
    }
}
