/*
 * Reads a password from the fragment arguments and closes the host activity when it is blank. Two
 * buttons then open either MnemonicImportFragment or PrivateKeyImportFragment through
 * FragmentContainerActivity.start. Each button builds a new Bundle that carries the same password
 * under KEY_PASSWORD.
 */
package app.login.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.FragmentContainerActivity
import app.base.ui.BaseFragment

class ImportWalletFragment : BaseFragment() {
    private lateinit var toolbar: Toolbar

    // import from mnemonic
    private lateinit var btnMnemonicImport: Button

    // import from private key
    private lateinit var btnPrivateKeyImport: Button

    private lateinit var password: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle and a missing key both end as an empty string, so the blank
        // check below covers every case.
        password = arguments?.getString(KEY_PASSWORD, "") ?: ""
        // isBlank also rejects a whitespace-only value such as "   ", which
        // MnemonicGenerateFragment's isEmpty check would accept.
        if (password.isBlank()) {
            requireActivity().finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_import_wallet

    override fun setupViews(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }

        btnMnemonicImport = view.findViewById(R.id.btn_import_from_mnemonic)

        btnPrivateKeyImport = view.findViewById(R.id.btn_import_from_private_key)

        btnMnemonicImport.setOnClickListener {
            Bundle().let {
                it.putString(KEY_PASSWORD, password)

                FragmentContainerActivity.start(
                    requireActivity(),
                    MnemonicImportFragment::class,
                    it
                )
            }
        }

        btnPrivateKeyImport.setOnClickListener {
            Bundle().let {
                it.putString(KEY_PASSWORD, password)

                FragmentContainerActivity.start(
                    requireActivity(),
                    PrivateKeyImportFragment::class,
                    it
                )
            }
        }
    }

    companion object {
        /**
         * Callers must put the password under this key, or onCreate finishes the activity.
         */
        const val KEY_PASSWORD: String = "password"
    }
}
