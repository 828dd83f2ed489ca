/*
 * Handles a long click on a wallet row by removing walletName from the debugEnv wallets list
 * through the owning fragment's repository, inside the fragment's view lifecycle scope, then
 * showing a toast; filter drops every matching entry, duplicates included.
 */
package app.debug.wallet

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class WalletDeleteLongClickListener(
    private val holder: TextItemViewHolder, private val walletName: String
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val fragment = holder.delegate.owner
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.dataStoreFactory.debugEnv.updateData {
                it.copy(wallets = it.wallets.filter { it != walletName })
            }
            Toast.makeText(fragment.requireActivity(), "deleted", Toast.LENGTH_SHORT).show()
        }
        // Returning true consumes the long press, so no ordinary click is delivered afterwards.
        return true
    }

}
