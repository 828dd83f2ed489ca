/*
 * Screen for importing a wallet from a 12-word mnemonic. onCreate reads a "password" argument and
 * finishes the activity when it is missing or blank. setupViews binds the views and wires the
 * toolbar back action to finish the activity. Tapping the agreement text fetches a sync config and
 * opens its agreement page. The import button checks the agreement box first, then that exactly 12
 * words were entered, then that each word is in web3j's mnemonic word list. Only when all three
 * pass does it launch importMnemonicCoroutine; otherwise it shows the matching message as a toast.
 */
package app.login.ui

import app.hilt.HiltScreenFragment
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
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.web3j.crypto.MnemonicUtils
import org.meltanor.wallet.R
import org.meltanor.wallet.webview.MeltaNorWebActivity

class MnemonicImportFragment : HiltScreenFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var tvTitle: TextView
    private lateinit var etMnemonic: EditText
    private lateinit var cbReadAgreement: CheckBox
    private lateinit var tvAgreement: TextView
    private lateinit var btnImportNow: Button

    @Inject
    lateinit var updateInfoGetter: AppQueries
    @Inject
    lateinit var appStateHelper: SettingsRepository
    @Inject
    lateinit var walletManager: WalletService

    /**
     * Assigned in onCreate; it falls back to an empty string when the argument is absent.
     */
    lateinit var password : String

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


        tvTitle.text = getString(R.string.import_from_mnemonic)
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        tvAgreement.setOnClickListener {
            this.showSimpleDialog()
            // The config is fetched on the IO dispatcher, then work switches to Main to dismiss
            // the dialog and either show a network-error toast when the config is null or open its
            // agreement URL.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val config = updateInfoGetter.getSyncConf()
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    this@MnemonicImportFragment.dismissDialogs()
                    if (config == null) {
                        Toast.makeText(requireActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show()
                    } else {
                        MeltaNorWebActivity.start(requireActivity(), config.agreement)
                    }
                }
            }
        }

        btnImportNow.setOnClickListener {
            // Each branch's result becomes the toast text; the successful import path returns
            // early, so no toast is shown.
            val msg = if (!cbReadAgreement.isChecked) {
                requireActivity().resources.getString(R.string.please_read_agreement_first)
            } else {
                // Newlines become spaces, the text is split on single spaces, and blank pieces from
                // repeated spaces are discarded.
                val validWords = etMnemonic.text
                    ?.toString()
                    ?.replace('\n', ' ')
                    ?.split(" ")
                    ?.filter { word -> word.isNotBlank() }

                val words = validWords?.map { e -> e.trim() }
                // The count is taken after blanks are removed, so double spaces don't add words;
                // for example, 11 or 13 words produce the must-be-12 message.
                if (validWords != null && words != null && validWords.size == 12) {
                    var msg = ""
                    // The word list is turned into a set for lookup; only the first word not found
                    // in it is named in the error message.
                    val categories = MnemonicUtils.getWords().toSet()
                    validWords.find {s ->
                        !categories.contains(s)
                    }?.let {
                        msg = String.format(getString(R.string.is_not_valid_mnemonic), it)
                    }
                    if (msg.isEmpty()) {
                        // The import runs in the view's lifecycle scope, so it is cancelled if the
                        // view is destroyed.
                        viewLifecycleOwner.lifecycleScope.launch {
                            this@MnemonicImportFragment.importMnemonicCoroutine(this@MnemonicImportFragment, validWords)
                        }
                        return@setOnClickListener
                    } else {
                        msg
                    }
                } else {
                    requireActivity().resources.getString(R.string.the_number_of_mnemonic_words_must_be_12)
                }
            }
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the argument is missing or blank, the activity is asked to finish, but execution
        // continues and the field falls back to an empty string.
        val password = arguments?.getString("password", "")
        if (password.isNullOrBlank()) {
            requireActivity().finish()
        }
        this.password = password ?: ""
    }

    companion object
}
