package app.login.ui

import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.meltanor.wallet.utils.AppSettings
import org.meltanor.wallet.wallet.LoginActivity

/**
 * Emits whether biometric login is switched on in the settings and available on the device.
 */
class BiometricEnabledFlow(
    private val upstream: Flow<AppSettings>,
    private val owner: LoginActivity,
) : Flow<Boolean> {
    /**
     * Emits one value per settings update. canAuthenticate is read at emission time, so a change
     * to it alone emits nothing.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { settings ->
            collector.emit(
                settings.openBiometric
                        && owner
                    .canAuthenticate.value == BIOMETRIC_SUCCESS
            )
        }
    }
}
