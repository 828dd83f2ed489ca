/*
 * Shows a list of labelled test actions and runs the one the user taps. setupViews binds testItems
 * to a ListView, so the list order is the display order, and clicks look actions up by position.
 * The actions open other screens, toast the version name, or open and close a websocket kept in
 * the webSocket field, which onDestroy also closes. The screen also toasts every value emitted by
 * the repository's chartSettings data while the view is alive.
 */
package app.debug.wallet

import app.hilt.HiltScreenFragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.Toast
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import f.a.a.repository.AppRepository
import app.api.WalletApi
import app.api.TxRecordApi
import account.receive.WalletService
import app.feed.FeedFactory
import app.asset.AssetRepository
import app.locale.MeltaNorOperations
import app.service.AppQueries
import app.state.UpgradeDialogLauncher
import app.state.GasEstimator
import app.state.VersionProvider
import javax.inject.Inject
import okhttp3.WebSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.FragmentContainerActivity
import org.meltanor.wallet.test.LogExportActivity

/**
 * This page for testing.
 */
class TestFragment : HiltScreenFragment() {
    @Inject
    lateinit var dataStoreFactory: AppRepository

    @Inject
    lateinit var walletManager: WalletApi

    @Inject
    lateinit var debugDataStoreFactory: TxRecordApi

    @Inject
    lateinit var walletRepository: WalletService

    @Inject
    lateinit var wsManager: FeedFactory

    @Inject
    lateinit var dataRepository: AssetRepository

    @Inject
    lateinit var appSettings: MeltaNorOperations

    @Inject
    lateinit var deviceIdHelper: AppQueries

    private var webSocket: WebSocket? = null

    @Inject
    lateinit var cacheStore: UpgradeDialogLauncher

    @Inject
    lateinit var clipboardHelper: GasEstimator

    @Inject
    lateinit var deviceInfoHelper: VersionProvider
    /**
     * Each TestItem pairs a label with a Runnable-style action; the lambdas call requireActivity
     * and viewLifecycleOwner, so they may only run while the view exists, as they do when fired
     * from list clicks.
     */
    private val testItems: List<TestItem> = listOf(
        TestItem("manage wallets") {
            FragmentContainerActivity.start(
                requireActivity(), DebugSwitchWalletFragment::class
            )
        },
        TestItem("Test Info") {
            FragmentContainerActivity.start(
                requireActivity(), TestInfoFragment::class
            )
        },

        TestItem("log files") {
            startActivity(Intent(requireActivity(), LogExportActivity::class.java))
        },
        TestItem("deviceId") {
            // The item labelled deviceId reads getVersionName on the IO dispatcher, then launches
            // again on Main because a Toast must be shown from the main thread.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val deviceId = deviceInfoHelper.getVersionName()
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    Toast.makeText(requireActivity(), deviceId, Toast.LENGTH_SHORT).show()
                }
            }
        },

        TestItem("connect ws") {
            // Closes any earlier socket with normal-closure code 1000 before opening a new one, so
            // repeated taps leave only the newest connection in the field.
            webSocket?.close(1000, "")
            webSocket = wsManager.openSocket(CoinbaseSocketListener("", ""))
        },

        TestItem("close ws") {
            webSocket?.close(1000, "")
        }
    )

    /**
     * Runs when the fragment is destroyed, not when its view is, so a connection stays open across
     * view recreation until then.
     */
    override fun onDestroy() {
        webSocket?.close(1000, "")
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_test
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        val lvTest: ListView = view.findViewById(R.id.lv_test)
        lvTest.adapter = TestItemAdapter(testItems)
        // position indexes testItems directly because the adapter was built from the same list in
        // the same order.
        lvTest.setOnItemClickListener { _, _, position, _ ->
            testItems[position].action.run()
        }
        lvTest.setPadding(10, 10, 10, 10)
        lvTest.dividerHeight = 10

        dataStoreFactory.chartSettings.data.asLiveData().observe(viewLifecycleOwner) {
            Toast.makeText(requireActivity(), "settings by livedata: $it", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
