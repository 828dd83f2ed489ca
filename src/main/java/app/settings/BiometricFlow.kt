/*
 * Maps each settings value to a Boolean that is true only when openBiometric is set and the
 * fragment's authenticators value is zero.
 */
package app.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.meltanor.wallet.utils.AppSettings

class BiometricFlow(
    private val appSettingsFlow: Flow<AppSettings>,
    private val fragment: BiometricLoginFragment,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        appSettingsFlow.collect { settings ->
            collector.emit(settings.openBiometric && fragment.authenticators == 0)
        }
    }
}
