/*
 * An About screen that binds a back arrow, a version label and two tappable rows. Tapping the
 * terms row shows a dialog, loads a sync configuration on the IO dispatcher, then on the main
 * thread dismisses the dialog and either opens the agreement page in a web activity or shows a
 * network-error toast. Tapping the version row follows the same pattern with upgrade info, showing
 * the upgrade dialog only when that info is present and valid. Both listeners launch in the view
 * lifecycle scope, so their pending coroutines are cancelled when the fragment's view is
 * destroyed.
 */
package app.settings

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.feed.RequestHelper
import app.api.WalletApi
import app.base.ui.BaseFragment
import app.service.AppQueries
import app.state.SettingsRepository
import app.state.UpgradeDialogLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.webview.MeltaNorWebActivity

@AndroidEntryPoint
class AboutUsFragment : HiltScreenFragment() {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    @Inject
    lateinit var service: WalletApi

    @Inject
    lateinit var appStateHelper: SettingsRepository

    @Inject
    lateinit var upgradeHelper: UpgradeDialogLauncher

    @Inject
    lateinit var updateInfoGetter: AppQueries

    /**
     * These are bound in setupViews, and reading any of them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var areaTermsOfService: View
    private lateinit var areaVersionCode: View
    private lateinit var tvVersionCode: TextView

    override fun getLayoutId() = R.layout.fragment_about_us

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        areaTermsOfService = view.findViewById(R.id.area_terms_of_service)
        areaVersionCode = view.findViewById(R.id.area_verion_code)
        tvVersionCode = view.findViewById(R.id.tv_version_code)

        // The back arrow finishes the whole hosting activity, not just this fragment.
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        tvVersionCode.text = "0.1.5"

        areaTermsOfService.setOnClickListener(TermsClickListener())

        areaVersionCode.setOnClickListener(VersionClickListener())
    }

    inner class TermsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            showSimpleDialog()

            // The fetch runs off the main thread, and the dialog shown just above stays open until
            // getUrls switches back to Main.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                getUrls()
            }
        }

        private suspend fun getUrls() {
            val conf = updateInfoGetter.getSyncConf()
            // View and toast work must run on Main, and dismissDialogs runs before the branch so
            // the dialog closes on both success and failure.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                dismissDialogs()
                if (conf == null) {
                    Toast.makeText(requireActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show()
                } else {
                    MeltaNorWebActivity.start(requireActivity(), conf.agreement)
                }
            }
        }
    }

    inner class VersionClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            showSimpleDialog()
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                requestInfo()
            }
        }

        private suspend fun requestInfo() {
            val info =
                RequestHelper.fetchData({ service.getAppUpgradeInfo() }, 1)
            // A null result and an invalid result both end in the same no-updates toast and dialog
            // dismissal.
            if (info == null) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    Toast.makeText(requireActivity(), getString(R.string.no_updates), Toast.LENGTH_SHORT).show()
                    dismissDialogs()
                }
                return
            }

            if (!info.isValid) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    Toast.makeText(requireActivity(), getString(R.string.no_updates), Toast.LENGTH_SHORT).show()
                    dismissDialogs()
                }
                return
            }

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // The dialog is dismissed first so it is not left open behind the upgrade dialog.
                dismissDialogs()
                upgradeHelper.showUpgradeDialog(childFragmentManager, info, appStateHelper)
            }
        }
    }
}
