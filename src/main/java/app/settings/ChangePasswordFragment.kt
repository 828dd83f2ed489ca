/*
 * Lets the user change the wallet password. Once the view is set up, it waits for the first valid
 * wallet from the wallet service and only then arms the confirm button. That button checks the
 * typed current password against the wallet's stored one, validates the new password, and asks the
 * service to store it before closing the activity. The forgot-password link instead shows a
 * confirmation dialog for deleting the account.
 */
package app.settings

import app.hilt.HiltScreenFragment
import account.receive.WalletService
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.dialog.ConfirmCancelDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.locale.MeltaNorOperations
import app.service.AppStore
import f.a.a.repository.AppRepository
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.meltanor.wallet.R

@AndroidEntryPoint
class ChangePasswordFragment : HiltScreenFragment() {

    @Inject
    lateinit var walletManager: WalletService

    @Inject
    lateinit var passwordStore: MeltaNorOperations

    @Inject
    lateinit var walletStore: AppStore

    @Inject
    lateinit var dataStoreFactory: AppRepository

    private lateinit var toolbar: Toolbar
    private lateinit var etOriginalPassword: EditText
    private lateinit var etPassword: EditText
    private lateinit var etPasswordAgain: EditText
    private lateinit var btnConfirm: Button
    private lateinit var tvForgetPassword: TextView

    /**
     * Built lazily so getString runs only after the fragment is attached, on the first tap of the
     * forgot-password link; later taps reuse the same dialog instance.
     */
    private val deleteAccountDialog by lazy {
        ConfirmCancelDialog.create(
            getString(R.string.delete_account),
            getString(R.string.delete_account_desc),
            LogoutLambda(this), null, null, null
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_change_password

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        tvForgetPassword = view.findViewById(R.id.tv_forget_password)

        toolbar = view.findViewById(R.id.toolbar)
        // Back navigation closes the whole hosting activity rather than popping this fragment.
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        etOriginalPassword = view.findViewById(R.id.et_origin_password)
        etPassword = view.findViewById(R.id.et_password)
        etPasswordAgain = view.findViewById(R.id.et_password_again)
        btnConfirm = view.findViewById(R.id.btn_confirm)

        tvForgetPassword.setOnClickListener {
            deleteAccountDialog.show(parentFragmentManager, null)
        }

        // Wait for the first valid wallet; without one there is nothing to change
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine is tied to the view lifecycle, so if the view is destroyed before a
            // valid wallet arrives, the wait is cancelled and the button is never armed.
            val walletInfo = walletManager.walletFlow().filter { it.isValid }.first() ?: run {
                requireActivity().finish()
                return@launch
            }

            // This code gives the button no click handler until a wallet is found. The handler
            // captures this walletInfo, so the password it compares against is the one from that
            // emission, not from later ones.
            btnConfirm.setOnClickListener {
                val originPassword = walletInfo.password
                val password = etPassword.text.toString()
                val passwordAgain = etPasswordAgain.text.toString()

                val etOriPassword = etOriginalPassword.text.toString()

                // Checks run in order and stop at the first failure, each showing one toast: wrong
                // current password, blank new password, fewer than 8 characters, then a mismatch.
                // For example, a new password of "abc" gets the too-short message even if the
                // confirm field differs.
                if (etOriPassword != originPassword) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.original_password_incorrect),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                // isBlank also rejects whitespace-only input such as three spaces.
                if (password.isBlank()) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.password_cannot_be_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                // length counts every character, spaces included, so seven spaces followed by "a"
                // (8 chars) passes this check.
                if (password.length < 8) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.password_too_short),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                if (password != passwordAgain) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.password_two_times_not_equal),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // Only the two new-password fields are cleared on a mismatch; the
                    // current-password field keeps its text.
                    etPassword.text.clear()
                    etPasswordAgain.text.clear()
                    return@setOnClickListener
                }

                // The toast and finish run only after updatePassword returns; if it throws,
                // neither happens.
                viewLifecycleOwner.lifecycleScope.launch {
                    walletManager.updatePassword(password)
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.change_password_success),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    requireActivity().finish()
                }
            }
        }
    }
}
