/*
 * Shows a freshly generated mnemonic in a four-column grid and lets the user replace it with
 * another. Once the agreement checkbox is ticked, the password and word list go to
 * MnemonicVerificationFragment through FragmentContainerActivity. The mnemonics field is the one
 * list shared by the grid and the next screen, and updateMnemonics keeps the two in step. Tapping
 * the agreement text fetches the sync config on an IO coroutine and opens its agreement page on
 * the main thread, or shows a network error toast if the config is null.
 */
package app.login.ui

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.FragmentContainerActivity
import app.state.DensityConverter
import account.receive.WalletService
import app.service.AppQueries
import app.settings.MnemonicBackupFragment
import org.meltanor.wallet.webview.MeltaNorWebActivity

@AndroidEntryPoint
class MnemonicGenerateFragment : HiltScreenFragment() {
    /**
     * Used only to build the GridSpacingDecoration for the word grid.
     */
    @Inject
    lateinit var graphicHelper: DensityConverter

    @Inject
    lateinit var walletManager: WalletService

    @Inject
    lateinit var updateInfoGetter: AppQueries

    private lateinit var password: String

    // generated mnemonic words
    private var mnemonics: List<String> = listOf()

    private lateinit var rvMnemonics: RecyclerView
    private lateinit var adapter: MnemonicBackupFragment.MnemonicAdapter
    private lateinit var cbAgreement: CheckBox
    private lateinit var btnRegenerate: Button
    private lateinit var btnNext: Button
    private lateinit var tvAgreement: TextView

    /**
     * Writes the same list to the field and to the adapter, so the words shown are exactly the
     * words sent onward. notifyDataSetChanged redraws the whole grid because every word changes.
     */
    private fun updateMnemonics() {
        mnemonics = walletManager.generateMnemonic()
        adapter.items = mnemonics
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        password = arguments?.getString(KEY_PASSWORD, "") ?: ""
        // Only a truly empty string is rejected here, so a whitespace-only password gets through.
        if (password.isEmpty()) {
            requireActivity().finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mnemonic_generate

    override fun setupViews(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        tvAgreement = view.findViewById(R.id.tv_agreement)

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }

        rvMnemonics = view.findViewById(R.id.rv_mnemonic)
        // Four words per row, so a 12-word mnemonic fills 3 rows.
        rvMnemonics.layoutManager = GridLayoutManager(activity, 4)
        // Reuses the word adapter from MnemonicBackupFragment, which shows mnemonic words the same
        // way.
        adapter = MnemonicBackupFragment.MnemonicAdapter(requireActivity())
        rvMnemonics.adapter = adapter
        rvMnemonics.addItemDecoration(GridSpacingDecoration(graphicHelper))

        cbAgreement = view.findViewById(R.id.cb_read_agreement)

        btnRegenerate = view.findViewById(R.id.btn_regenerate)
        btnNext = view.findViewById(R.id.btn_next)

        // Must come after the adapter is assigned, because updateMnemonics writes adapter.items
        // and an unset lateinit adapter would throw.
        updateMnemonics()

        btnRegenerate.setOnClickListener {
            updateMnemonics()
        }

        btnNext.setOnClickListener {
            // The agreement check comes first: an unticked box only shows a toast, and nothing is
            // sent.
            if (!cbAgreement.isChecked) {
                Toast.makeText(
                    activity,
                    requireActivity().resources.getString(R.string.please_read_agreement_first),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (mnemonics.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString(KEY_PASSWORD, password)
                // The list is copied into an ArrayList because putStringArrayList accepts only
                // that type.
                bundle.putStringArrayList(KEY_MNEMONICS, ArrayList(mnemonics))

                FragmentContainerActivity.start(
                    requireActivity(),
                    MnemonicVerificationFragment::class,
                    bundle
                )
            }
        }

        tvAgreement.setOnClickListener {
            showSimpleDialog()

            // The network call runs on IO, and the coroutine is tied to the view's lifecycle so it
            // is cancelled when the view is destroyed.
            this@MnemonicGenerateFragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val conf = updateInfoGetter.getSyncConf()

                // Switches back to Main for the toast and the activity start. dismissDialogs runs
                // before the branch, so it happens on both the error and the success path.
                this@MnemonicGenerateFragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    dismissDialogs()

                    // A null config is the only failure case, and return@launch leaves just this
                    // inner coroutine.
                    if (conf == null) {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.network_error),
                            Toast.LENGTH_SHORT
                        ).show()

                        return@launch
                    }

                    MeltaNorWebActivity.start(requireActivity(), conf.agreement)
                }
            }
        }
    }

    companion object {
        /**
         * These key strings must match the keys that MnemonicVerificationFragment reads.
         */
        private const val KEY_PASSWORD: String = "password"
        private const val KEY_MNEMONICS: String = "mnemonics"
    }
}
