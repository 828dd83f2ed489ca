/*
 * Puts a backup screen behind a login step. Subclasses supply the views and read the arguments.
 * setupViews checks the arguments, binds both areas, shows the login area and hides the backup
 * area, then wires the settings observation and the password confirm button. Biometric login goes
 * through showPrompt, which builds a strong-biometric prompt on the main executor and keeps that
 * executor and the prompt info on the fragment. The call order validateArguments, bindViews,
 * setupBackupViews matters, because subclasses fill their argument fields in the first call and
 * read them in the later ones.
 */
package app.settings

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import app.state.SettingsRepository
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import org.meltanor.wallet.R
import java.util.concurrent.Executor
import javax.inject.Inject

@AndroidEntryPoint
abstract class BiometricLoginFragment : HiltScreenFragment() {

    @Inject
    lateinit var appStateHelper: SettingsRepository

    private val biometricManager by lazy { BiometricManager.from(requireActivity()) }
    /**
     * This is computed once, on first access, through requireActivity, so it must not be read
     * before the fragment is attached; below, only BIOMETRIC_SUCCESS counts as usable.
     */
    val authenticators by lazy {
        biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }

    /**
     * Being lazy, nothing is collected until first access. For each settings emission, the button
     * is shown with a handler that opens the prompt when the switch is on and strong biometrics
     * are available; otherwise it is removed from layout. The settings pass through unchanged.
     */
    private val settingsFlow by lazy {
        appStateHelper.observeSettings()
            .map { settings ->
                if (settings.allowBiometric && authenticators == BiometricManager.BIOMETRIC_SUCCESS) {
                    btnBioLogin.visibility = View.VISIBLE
                    btnBioLogin.setOnClickListener {
                        showPrompt(this@BiometricLoginFragment)
                    }
                } else {
                    btnBioLogin.visibility = View.GONE
                }
                settings
            }
            .asLiveData(Dispatchers.Main)
    }

    abstract val areaLogin: View
    abstract val areaBackup: View

    abstract fun bindViews(view: View, savedInstanceState: Bundle?)

    abstract fun setupBackupViews(view: View, savedInstanceState: Bundle?)

    abstract fun validateArguments() : Boolean

    abstract val etPassword: EditText
    abstract val btnBioLogin: Button
    abstract val btnConfirmPassword: Button
    abstract val password: String

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        // This runs before any view binding so that subclasses load their argument fields first;
        // on failure the whole activity finishes and no views are touched.
        if (!validateArguments()) {
            requireActivity().finish()
            return
        }

        bindViews(view, savedInstanceState)
        setupBackupViews(view, savedInstanceState)

        areaLogin.visibility = View.VISIBLE
        // INVISIBLE, unlike GONE, keeps the backup area's space in the layout while it is hidden.
        areaBackup.visibility = View.INVISIBLE

        BiometricFlow(appStateHelper.observeSettings(), this).asLiveData().observe(viewLifecycleOwner, VisibilityObserver<Boolean>(this))

        btnConfirmPassword.setOnClickListener(PasswordConfirmClickListener(this))
    }

    companion object {
        fun showPrompt(fragment: BiometricLoginFragment) {
            val mainExecutor = ContextCompat.getMainExecutor(fragment.requireActivity())
            // The companion can write the private fields, so each fragment instance holds its own
            // executor and prompt info.
            fragment.mainExecutor = mainExecutor

            val biometricPrompt = BiometricPrompt(fragment, mainExecutor,
                BiometricAuthCallback(fragment))

            // The builder rejects a biometric-only prompt that has no negative button text, so the
            // password-login label fills that button.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(fragment.getString(R.string.login))
                .setSubtitle(fragment.getString(R.string.login_using_biometric_credential))
                .setNegativeButtonText(fragment.getString(R.string.login_using_password))
                .build()

            fragment.promptInfo = promptInfo
            biometricPrompt.authenticate(promptInfo)

        }
    }

    private lateinit var mainExecutor: Executor
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
}

/** The settings' biometric switch, under the name this screen reads it by. */
private val org.meltanor.wallet.utils.AppSettings.allowBiometric: Boolean get() = openBiometric
