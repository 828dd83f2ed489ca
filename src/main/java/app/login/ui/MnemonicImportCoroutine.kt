package app.login.ui

import android.content.Intent
import android.widget.Toast
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.ZKSHomeActivity
import app.dialog.LoadingDialogFragment
import timber.log.Timber

/**
 * Creates the wallet of the imported words, as the verification screen's next step does for
 * generated ones: stored, logged in, guide done, then home.
 */
internal suspend fun MnemonicImportFragment.importMnemonicCoroutine(words: List<String>) {
    val loadingDialog = LoadingDialogFragment()
    loadingDialog.isCancelable = false
    loadingDialog.show(parentFragmentManager, null)

    val info = walletManager.createWallet(words, password)
    if (info != null && info.isValid()) {
        Timber.d("wallet import success: $info")

        appStateHelper.setLoggedIn(true)
        appStateHelper.clearSettings()

        val intent = Intent(requireActivity(), ZKSHomeActivity::class.java)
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
