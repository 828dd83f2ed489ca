/*
 * Persists the biometric switch state into app settings whenever the user toggles the switch.
 */
package app.settings

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FingerprintSwitchListener (val holder: SettingsFragment): CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Runs on the view lifecycle scope, so the save is cancelled if the view is destroyed
        // first.
        holder.viewLifecycleOwner.lifecycleScope.launch {
            // Saves the current settings once, with the new switch state.
            val setting = holder.appStateHelper.observeSettings().first()
            holder.appStateHelper.saveSettings(setting.copy(openBiometric = isChecked))
        }
    }
}
