/*
 * Imports a wallet from a typed private key, using a password passed in the fragment arguments.
 * onCreate reads that password and closes the host activity if it is blank. setupViews binds the
 * views and wires the back, agreement and import handlers. The import button checks the agreement
 * box and the key format before asking the wallet service to import, and a successful import marks
 * the user as logged in and opens the home screen.
 */
package app.login.ui

import app.hilt.HiltScreenFragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import account.receive.WalletService
import app.service.AppQueries
import app.state.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.ZKSHomeActivity
import org.meltanor.wallet.webview.MeltaNorWebActivity
import timber.log.Timber

/**
 * import wallet with private key
 */
class PrivateKeyImportFragment : HiltScreenFragment() {

    companion object {}

    /**
     * These lateinit fields get no value in this class, so they must be assigned before any click
     * handler uses them, or access throws.
     */
    lateinit var walletManager: WalletService

    lateinit var updateInfoGetter: AppQueries

    lateinit var appStateHelper: SettingsRepository

    /**
     * View fields are bound in setupViews, so touching them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar
    lateinit var tvTitle: TextView

    lateinit var tvDesc: TextView
    lateinit var etMnemonic: EditText
    lateinit var cbReadAgreement: CheckBox
    lateinit var tvAgreement: TextView
    lateinit var btnImportNow: Button

    lateinit var password: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument and a null value both become an empty string, so the blank check
        // below covers every case.
        password = arguments?.getString("password", "") ?: ""

        if (password.isBlank()) {
            requireActivity().finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mnemonic_import
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        tvTitle = view.findViewById(R.id.tv_title)
        etMnemonic = view.findViewById(R.id.et_mnemonics)
        cbReadAgreement = view.findViewById(R.id.cb_read_agreement)
        tvAgreement = view.findViewById(R.id.tv_agreement)
        btnImportNow = view.findViewById(R.id.btn_import_now)
        tvDesc = view.findViewById(R.id.tv_desc)
        // The layout is shared with mnemonic import, so the description and title are replaced
        // with private-key text, and et_mnemonics holds the key.
        tvDesc.text = getString(R.string.please_input_your_backup_private_key)

        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        tvTitle.text = getString(R.string.import_from_private_key)


        tvAgreement.setOnClickListener {
            showSimpleDialog()

            // The config is fetched on IO, then handled in a nested Main launch, because
            // dismissing the dialog, showing a toast or starting an activity touches the UI.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val conf = updateInfoGetter.getSyncConf()

                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    dismissDialogs()

                    // A null config is reported as a network error; otherwise the agreement
                    // address it carries is opened.
                    if (conf == null) {
                        Toast.makeText(requireActivity(),
                            getString(R.string.network_error),
                            Toast.LENGTH_SHORT).show()
                    } else {
                        MeltaNorWebActivity.start(requireActivity(), conf.agreement)
                    }
                }
            }
        }

        btnImportNow.setOnClickListener {
            if (!cbReadAgreement.isChecked) {
                Toast.makeText(requireActivity(),
                    requireActivity().resources.getString(R.string.please_read_agreement_first),
                    Toast.LENGTH_SHORT)
                    .show()

                return@setOnClickListener
            }

            // Trimming lets pasted keys with a trailing newline pass; matches() needs the whole
            // string to fit, so 64 letters or digits pass, while 63, 65, a symbol or an inner
            // space fail.
            val privateKey = etMnemonic.text?.toString()?.trim() ?: ""
            val strPattern = "[a-zA-Z0-9]{64}"
            val regex = Pattern.compile(strPattern)
            val match = regex.matcher(privateKey).matches()

            if (!match) {
                Toast.makeText(requireActivity(),
                    requireActivity().resources.getString(R.string.please_import_correct_private_key),
                    Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }

            // This job runs on the lifecycle scope's main dispatcher and is cancelled if the view
            // is destroyed mid-import.
            viewLifecycleOwner.lifecycleScope.launch {
                val starkWallet = walletManager.importWallet(privateKey, password)
                // A null result and a wallet whose isValid() is false get the same toast, separate
                // from the format toast above.
                if (starkWallet == null || !starkWallet.isValid()) {
                    Toast.makeText(requireActivity(),
                        requireActivity().resources.getString(R.string.please_input_correct_private_key),
                        Toast.LENGTH_SHORT)
                        .show()

                    return@launch
                }

                Timber.d("wallet import success: $starkWallet")

                appStateHelper.setLoggedIn(true)
                appStateHelper.clearSettings()

                val intent = Intent(requireActivity(), ZKSHomeActivity::class.java)
                // CLEAR_TOP removes activities above an existing home instance, so the login
                // screens are not left on top of it.
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                requireActivity().startActivity(intent)
            }
        }
    }
}
