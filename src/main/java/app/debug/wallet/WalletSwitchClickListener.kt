/*
 * Handles a click on a wallet row by importing walletName through the owning fragment's
 * walletManager, reusing the password of the wallet currently emitted by walletFlow. first() takes
 * one value only, and the work is cancelled if the fragment's view is destroyed before it
 * finishes.
 */
package app.debug.wallet

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class WalletSwitchClickListener(
    private val holder: TextItemViewHolder, private val walletName: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = holder.delegate.owner
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val info = fragment.walletManager.walletFlow().first()
            var password = info?.password
            // A null info or a null, empty or whitespace-only password falls back to the fixed
            // default.
            if (password.isNullOrBlank()) {
                password = "aaaaaaaa"
            }
            fragment.walletManager.importWallet(walletName, password)
            Toast.makeText(fragment.requireActivity(), "done, kill app by yourself.", Toast.LENGTH_SHORT).show()
        }
    }
}
