package app.settings

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Runs on every switch toggle and launches a coroutine tied to the fragment's view lifecycle.
 */
class FingerprintSwitchListener (val holder: FingerprintUnlockHolder): CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        holder.fragment.viewLifecycleOwner.lifecycleScope.launch {
            // This snapshot is taken once, so later emissions save these values, not fresh ones.
            val setting = holder.fragment.appStateHelper.settingsFlow().first()
            // Saves the settings read above with the new switch state on every emission
            holder.fragment.appStateHelper.settingsFlow()
                    .collect { _ ->
                        holder.fragment.appStateHelper.saveSettings(setting.copy(fingerprintEnabled = isChecked))
                    }
        }
    }
}
