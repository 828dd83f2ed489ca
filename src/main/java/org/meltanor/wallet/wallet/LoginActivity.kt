/*
 * Activity that unlocks the wallet. initViews reads the biometric capability and sets up the back
 * handling. It watches needReLogin so the screen closes with RESULT_OK once logged in elsewhere,
 * and shows the biometric button only while BiometricEnabledFlow emits true. It also wires the
 * password, biometric and forget-password actions. The password check compares the text with the
 * stored wallet's password and, on a match, calls setLoggedIn before finishing.
 * showBiometricPrompt builds the prompt and hands its results to BiometricAuthCallback.
 */
package org.meltanor.wallet.wallet

import account.receive.WalletService
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.addCallback
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.dialog.ConfirmCancelDialog
import app.locale.MeltaNorOperations
import app.login.ui.BiometricAuthCallback
import app.login.ui.BiometricEnabledFlow
import app.login.ui.LoginActivityBase
import app.login.ui.LoginClickListener
import app.login.ui.LoginSetupTask
import app.service.AppStore
import f.a.a.repository.AppRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.ZKSHomeActivity

/**
 * Unlocks the stored wallet with its password, or with the biometric prompt where that is switched
 * on in the settings and the device supports it. Success marks the user logged in and returns
 * RESULT_OK. "Forget password" deletes the wallet (LoginSetupTask). Back press leaves the whole
 * app unless the starter passed force_exit_on_cancel=false.
 */
class LoginActivity : LoginActivityBase() {

    /**
     * None of these lateinit fields is assigned in this class; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var walletManager: WalletService

    lateinit var updateHolder: AppStore

    lateinit var meltanorWallet: MeltaNorOperations

    lateinit var dataStoreFactory: AppRepository

    /** BiometricManager.canAuthenticate(BIOMETRIC_STRONG), read in onCreate. */
    val canAuthenticate = MutableStateFlow(BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE)

    override fun getLayoutResId(): Int = R.layout.activity_login

    // This screen is the one the re-login observer opens.
    override fun isReLoginObserved() = false

    override fun initViews(savedInstanceState: Bundle?) {
        // Replaces the starting NO_HARDWARE value with the device's real status for strong
        // biometrics.
        canAuthenticate.value = BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        // A missing extra counts as true, so back then closes every activity of the task through
        // finishAffinity.
        val forceExitOnCancel = intent.getBooleanExtra("force_exit_on_cancel", true)
        onBackPressedDispatcher.addCallback(this) {
            if (forceExitOnCancel) finishAffinity() else finish()
        }

        // Logged in meanwhile (the wallet just created or imported, or another login screen): done.
        appStateHelper.needReLogin.observe(this) {
            // Only false acts; true keeps the screen open.
            if (!it) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        val btnBioLogin = findViewById<View>(R.id.btn_bio_login)
        btnBioLogin.setOnClickListener(LoginClickListener(this))
        BiometricEnabledFlow(appStateHelper.observeSettings(), this).asLiveData().observe(this) {
            btnBioLogin.visibility = if (it) View.VISIBLE else View.GONE
        }

        val etPassword = findViewById<EditText>(R.id.et_password)
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            lifecycleScope.launch {
                // Plain string equality with the stored wallet's password, read inside
                // lifecycleScope, so the check stops if the activity is destroyed.
                if (etPassword.text.toString() == walletManager.walletFlow().first().password) {
                    appStateHelper.setLoggedIn(true)
                    setResult(Activity.RESULT_OK)
                    finish()
                    Toast.makeText(this@LoginActivity, getString(R.string.login_success), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@LoginActivity, getString(R.string.password_incorrect), Toast.LENGTH_SHORT).show()
                }
            }
        }

        findViewById<View>(R.id.tv_forget_password).setOnClickListener {
            // LoginSetupTask is passed as the dialog's action with this activity; the other three
            // arguments are null.
            ConfirmCancelDialog.create(
                getString(R.string.delete_account),
                getString(R.string.delete_account_desc),
                LoginSetupTask(this), null, null, null
            ).show(supportFragmentManager, null)
        }
    }

    fun navigateToHome() {
        val intent = Intent(this, ZKSHomeActivity::class.java)
        // With NEW_TASK and CLEAR_TOP, activities above an existing home instance are cleared
        // before this one finishes.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    companion object {
        @JvmStatic
        fun showBiometricPrompt(activity: LoginActivity) {
            // Confirmation is required after a passive biometric match, and the negative button is
            // labelled as the password fallback.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.login))
                .setSubtitle(activity.getString(R.string.login_using_biometric_credential))
                .setNegativeButtonText(activity.getString(R.string.login_using_password))
                .setConfirmationRequired(true)
                .build()
            // Callbacks run on the main executor, so BiometricAuthCallback runs on the UI thread.
            BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), BiometricAuthCallback(activity))
                .authenticate(promptInfo)
        }
    }
}
