/*
 * A debug screen that passes a typed 64-character key string to an injected loader and lists the
 * wallets kept in the debug environment store. When the button is clicked, the input length is
 * checked first. Only a 64-character input starts a coroutine that calls load and then shows a
 * toast. Apart from that path, the list is refilled each time debugEnv data emits, so imports
 * appear in the list only through that store.
 */
package app.debug.wallet

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import account.receive.WalletService
import f.a.a.repository.AppRepository

@AndroidEntryPoint
class DebugSwitchWalletFragment : HiltScreenFragment() {
    lateinit var etInput: EditText
    lateinit var rvList: RecyclerView
    lateinit var button: Button

    @Inject
    lateinit var walletManager: WalletService

    @Inject
    lateinit var debugHelper: DataLoader

    @Inject
    lateinit var dataStoreFactory: AppRepository

    /**
     * Built lazily because requireActivity() only works once the fragment is attached, and
     * setupViews is its first use.
     */
    private val walletAdapter by lazy {
        TextItemDelegate(this, requireActivity())
    }

    override fun getLayoutId(): Int = R.layout.fragment_debug_switch

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        etInput = view.findViewById(R.id.editText)
        rvList = view.findViewById(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(requireActivity())
        rvList.adapter = walletAdapter

        button = view.findViewById(R.id.button)
        button.setOnClickListener {
            val input = etInput.text.toString()
            // a private key is expected as 64 hex characters
            if (input.length != 64) {
                Toast.makeText(requireActivity(), "wtf", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The toast comes after load in the same coroutine, so it shows only once load returns
            // without throwing. The view lifecycle scope cancels the work if the view is destroyed
            // first.
            viewLifecycleOwner.lifecycleScope.launch {
                debugHelper.load(input)
                Toast.makeText(requireActivity(), "imported", Toast.LENGTH_SHORT).show()
            }
        }

        // Observed with the view lifecycle owner, so each emission replaces the adapter's items
        // with that snapshot's wallets only while the view exists.
        dataStoreFactory.debugEnv.data.asLiveData().observe(viewLifecycleOwner) {
            walletAdapter.setItems(it.wallets)
        }
    }
}
