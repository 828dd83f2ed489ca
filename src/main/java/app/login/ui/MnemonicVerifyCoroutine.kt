/*
 * Creates a wallet from the verified mnemonic and password while a loading dialog that cannot be
 * cancelled is shown. On a valid result it marks the user as logged in, clears settings and starts
 * ZKSHomeActivity. Otherwise it shows a failure toast. The dialog is dismissed after either
 * branch.
 */
package app.login.ui

import android.content.Intent
import android.widget.Toast
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.ZKSHomeActivity
import app.dialog.LoadingDialogFragment
import timber.log.Timber

internal suspend fun MnemonicVerificationFragment.onNextClickedCoroutine() {
    val loadingDialog = LoadingDialogFragment()
    // The user cannot close the dialog while wallet creation is still running.
    loadingDialog.isCancelable = false
    loadingDialog.show(parentFragmentManager, null)

    val info = walletManager.createWallet(correctMnemonics, password)
    // A null result and an invalid result both lead to the same failure toast.
    if (info != null && info.isValid()) {
        Timber.d("wallet create success: $info")

        appStateHelper.setLoggedIn(true)
        appStateHelper.clearSettings()

        // navigate
        val intent = Intent(requireActivity(), ZKSHomeActivity::class.java)
        // NEW_TASK together with CLEAR_TOP starts the home screen in a task and clears any
        // activities stacked above an existing instance of it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        requireActivity().startActivity(intent)
    } else {
        Toast.makeText(
            requireActivity(),
            requireActivity().resources.getString(R.string.wallet_create_fail),
            Toast.LENGTH_SHORT
        ).show()
    }

    loadingDialog.dismiss()
}
