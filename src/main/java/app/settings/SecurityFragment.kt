/*
 * Builds the security settings screen as a column of clickable rows, filled once from the current
 * wallet after the views are bound. When no valid wallet exists, each row only shows a no-wallet
 * toast. Otherwise the rows open password change or run backup actions, and the mnemonic row
 * appears only when the mnemonics are not blank. createSettingItem builds every row.
 */
package app.settings

import app.hilt.HiltScreenFragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import account.receive.WalletService
import unnamed.WalletBackupAction
import org.meltanor.wallet.R

class SecurityFragment : HiltScreenFragment(){

    @Inject
    lateinit var walletManager: WalletService

    lateinit var toolbar: Toolbar
    lateinit var container: LinearLayout

    override fun getLayoutId() = R.layout.fragment_security

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        // finish() closes the whole host activity instead of just leaving this fragment.
        toolbar.setNavigationOnClickListener { requireActivity().finish() }

        container = view.findViewById(R.id.container)

        // The coroutine is tied to the view lifecycle, so it is cancelled if the view is destroyed
        // before the wallet arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            // first() takes the current wallet, which counts only when valid, then stops
            // collecting, so later wallet changes do not rebuild the list.
            val walletInfo = walletManager.walletFlow()
                .first()
                .takeIf { it.isValid() }

            if (walletInfo == null) {
                // No wallet available
                container.removeAllViews()
                // These rows keep the titles of the wallet case, but each click only shows a short
                // toast.
                container.addView(createSettingItem(getString(R.string.change_password)) {
                    Toast.makeText(context, R.string.no_wallet, Toast.LENGTH_SHORT).show()
                })
                container.addView(createSettingItem(getString(R.string.backup_mnemonic)) {
                    Toast.makeText(context, R.string.no_wallet, Toast.LENGTH_SHORT).show()
                })
                container.addView(createSettingItem(getString(R.string.backup_private_key)) {
                    Toast.makeText(context, R.string.no_wallet, Toast.LENGTH_SHORT).show()
                })
            } else {
                // Wallet available
                container.removeAllViews()
                container.addView(createSettingItem(getString(R.string.change_password), LaunchActivityLambda(this@SecurityFragment)))
                // Blank means empty or whitespace only, so a wallet whose mnemonics are "  " gets
                // just two rows.
                if (!walletInfo.mnemonics.isBlank()) {
                    container.addView(createSettingItem(getString(R.string.backup_mnemonic)) {
                        // 0 is passed for the mnemonic row and 1 for the private-key row, along
                        // with the fragment and the wallet captured above.
                        WalletBackupAction(0, this@SecurityFragment, walletInfo).invoke()
                    })
                }
                container.addView(createSettingItem(getString(R.string.backup_private_key)) {
                    WalletBackupAction(1, this@SecurityFragment, walletInfo).invoke()
                })
            }
        }
    }

    fun createSettingItem(title: String, action: () -> Unit): View {
        // With a null parent, the XML root's layout params are not applied, and the caller adds
        // the view to container afterwards.
        val itemView = layoutInflater.inflate(R.layout.item_setting_click, null)
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        val ivSetting = itemView.findViewById<ImageView>(R.id.iv_setting)

        tvTitle.text = title
        ivSetting.visibility = View.GONE

        itemView.setOnClickListener { action() }
        return itemView
    }
}
