/*
 * Builds a settings screen out of rows inflated in code and stacked into one container. setupViews
 * binds the toolbar, container, logout button and mask, then watches the wallet flow to swap the
 * logout button's label and action. After that it adds the lazily built rows, so each row is
 * inflated and wired on its first access there, once the view lifecycle owner exists. The language
 * row needs that owner. The fingerprint row blocks on store reads while it is built.
 */
package app.settings

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import account.receive.WalletService
import app.dialog.ConfirmCancelDialog
import app.locale.LocaleProvider
import app.locale.MeltaNorOperations
import app.service.AppStore
import app.state.SettingsRepository
import app.ui.password.PasswordPopup
import f.a.a.repository.AppRepository
import javax.inject.Inject
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.BuildConfig
import org.meltanor.wallet.R
import org.meltanor.wallet.wallet.data.WalletInfo
import unnamed.MaskAndCheckAction
import unnamed.NavigationClickListener2

class SettingsFragment : HiltScreenFragment() {

    /**
     * These lateinit fields must be injected before setupViews reads any lazy row; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataStoreFactory: AppStore
    @Inject
    lateinit var dataStore: AppRepository
    @Inject
    lateinit var localeManager: LocaleProvider
    @Inject
    lateinit var walletManager: WalletService
    @Inject
    lateinit var preferenceStore: MeltaNorOperations
    @Inject
    lateinit var appStateHelper: SettingsRepository
    /**
     * Assigned in setupViews; other code must not touch them before the view is set up.
     */
    lateinit var toolbar: Toolbar
    lateinit var container: LinearLayout
    private lateinit var btnLogout: Button
    lateinit var maskView: View

    /**
     * Keeps the views of one item_setting_click row together so each lazy block can set its icon,
     * texts and arrow.
     */
    data class ClickViewHolder(
        val view: View,
        val title: TextView,
        val icon: ImageView,
        val end: TextView,
        val arrow: ImageView
    )

    /**
     * The end label starts as the chinese string. It is replaced only when the locale LiveData
     * delivers to the observer, which happens once viewLifecycleOwner is active. Reading this
     * before the fragment has a view throws, because viewLifecycleOwner is unavailable then.
     */
    private val languageHolder: ClickViewHolder by lazy {
        createSettingClickHolder().apply {
                icon.setImageResource(R.drawable.ic_setting_language)
                title.setText(R.string.language)
                localeManager.localeLiveData.observe(viewLifecycleOwner, LocaleLabelObserver<Locale>(this@SettingsFragment, this))
                end.setText(R.string.chinese)
                arrow.visibility = View.VISIBLE
                view.setOnClickListener(OpenPageNClickListener(this@SettingsFragment))
        }
    }

    /**
     * Fixed currency text with no arrow and no click listener, so the row is display only.
     */
    private val currencyHolder: ClickViewHolder by lazy {
        createSettingClickHolder().apply {
                icon.setImageResource(R.drawable.ic_setting_currency)
                title.setText(R.string.currency_type)
                end.setText(R.string.usd)
                arrow.visibility = View.GONE
        }
    }

    private val securityHolder: ClickViewHolder by lazy {
        createSettingClickHolder().apply {
                icon.setImageResource(R.drawable.ic_setting_security)
                title.setText(R.string.security)
                end.setText("")
                arrow.visibility = View.VISIBLE
                view.setOnClickListener(OpenFragmentClickListener(this@SettingsFragment))
        }
    }

    private val helpHolder: ClickViewHolder by lazy {
        createSettingClickHolder().apply {
                icon.setImageResource(R.drawable.ic_setting_help_feedback)
                title.setText(R.string.help_and_feedback)
                end.setText("")
                arrow.visibility = View.VISIBLE
                view.setOnClickListener(OpenPageBClickListener(this@SettingsFragment))
        }
    }

    private val aboutHolder: ClickViewHolder by lazy {
        createSettingClickHolder().apply {
                icon.setImageResource(R.drawable.ic_setting_about_us)
                title.setText(R.string.about_us)
                // The version label is a literal here and is not read from the build
                // configuration.
                end.setText("V0.1.5")
                arrow.visibility = View.VISIBLE
                view.setOnClickListener(OpenPageClickListener(this@SettingsFragment))
        }
    }

    /**
     * The popup is created on first use with MaskAndCheckAction codes 0 and 1 around an empty
     * middle callback.
     */
    val logoutDialogHolder: PasswordPopup by lazy {
        PasswordPopup(
            requireActivity(),
            requireActivity().applicationContext,
            MaskAndCheckAction(0, this),
            {},
            MaskAndCheckAction(1, this)
        )
    }

    /**
     * Only the title, description and ResetWalletLambda are supplied; the three remaining
     * arguments are null.
     */
    val deleteAccountDialogHolder: ConfirmCancelDialog by lazy {
        ConfirmCancelDialog.create(
            getString(R.string.delete_account),
            getString(R.string.delete_account_desc),
            ResetWalletLambda(this), null, null, null
        )
    }

    /**
     * Lazy, so requireActivity runs only on first use, when the fragment must be attached.
     */
    val biometricManagerHolder: BiometricManager by lazy { BiometricManager.from(requireActivity()) }

    data class ToggleViewHolder(
        val view: View,
        val title: TextView,
        val icon: ImageView,
        val toggle: AppCompatToggleButton
    )

    /**
     * runBlocking waits on the calling thread until the settings flow emits its first value. The
     * row's creation time therefore depends on that store.
     */
    val fingerprintUnlockHolder by lazy {
        val view = layoutInflater.inflate(R.layout.item_setting_toggle, null)
        val holder = ToggleViewHolder(
            view,
            view.findViewById(R.id.tv_title),
            view.findViewById(R.id.iv_setting),
            view.findViewById(R.id.toggle)
        )
        holder.icon.setImageResource(R.drawable.ic_setting_face_unlock)
        holder.title.setText(R.string.bio_info_unlock)
        holder.toggle.isChecked = runBlocking { appStateHelper.observeSettings().first().openBiometric }
        /**
         * The toggle itself is disabled, so taps change state only through the row's
         * BiometricLoginClickListener.
         */
        holder.toggle.setEnabled(false)
        /**
         * The fetched value is captured once, at creation, and passed to the click listener; later
         * changes are not seen.
         */
        val openBiometric = runBlocking { fetchPassword(this@SettingsFragment) }
        holder.view.setOnClickListener(BiometricLoginClickListener(this, openBiometric))
        /**
         * The listener is attached after isChecked is assigned, so the initial value does not
         * trigger FingerprintSwitchListener.
         */
        holder.toggle.setOnCheckedChangeListener(FingerprintSwitchListener(this))
        holder
    }

    private val testHolder: ClickViewHolder by lazy {
        createSettingClickHolder().apply {
            // Resource id 0 leaves the image view empty.
            icon.setImageResource(0)
            title.setText("test")
            end.setText("")
            arrow.visibility = View.VISIBLE
            view.setOnClickListener(OpenAccountClickListener(this@SettingsFragment))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_settings

    /**
     * Order matters: the views must be found before the observer and the rows use btnLogout and
     * container.
     */
    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { _ ->
            requireActivity().finish()
        }
        container = view.findViewById(R.id.container_items)
        btnLogout = view.findViewById(R.id.btn_logout)
        maskView = view.findViewById(R.id.v_mask)
        
        // asLiveData on the Main dispatcher, observed with the view lifecycle owner, so updates
        // stop when the view is destroyed. Each emission replaces the label and listener. A valid
        // wallet uses NavigationClickListener2 code 0; any other wallet uses code 1.
        walletManager.walletFlow().asLiveData(Dispatchers.Main).observe(viewLifecycleOwner, object : Observer<WalletInfo> {
            override fun onChanged(walletInfo: WalletInfo) {
                if (walletInfo.isValid) {
                    // Wallet valid - setting logout button
                    btnLogout.setText(R.string.logout_account)
                    btnLogout.setOnClickListener(NavigationClickListener2(0, this@SettingsFragment))
                } else {
                    // Wallet invalid - setting create button  
                    btnLogout.setText(R.string.create_or_import_wallet)
                    btnLogout.setOnClickListener(NavigationClickListener2(1, this@SettingsFragment))
                }
            }
        })

        // The order of these calls sets the on-screen order. Each call is also the first access of
        // its lazy holder, which triggers inflation and listener setup.
        container.addView(languageHolder.view)
        container.addView(currencyHolder.view)
        container.addView(securityHolder.view)
        container.addView(helpHolder.view)
        container.addView(aboutHolder.view)
        container.addView(fingerprintUnlockHolder.view)
        // The test row is added only in builds where IS_DEBUG_PKG is true.
        if (BuildConfig.IS_DEBUG_PKG) {
            container.addView(testHolder.view)
        }
    }

    /**
     * Inflating with a null root drops the item root's layout_ attributes. The container then
     * supplies default layout params on addView.
     */
    private fun createSettingClickHolder(): ClickViewHolder {
        val view = layoutInflater.inflate(R.layout.item_setting_click, null)
        val title = view.findViewById<TextView>(R.id.tv_title)
        val icon = view.findViewById<ImageView>(R.id.iv_setting)
        val end = view.findViewById<TextView>(R.id.tv_end)
        val arrow = view.findViewById<ImageView>(R.id.iv_arrow)
        return ClickViewHolder(view, title, icon, end, arrow)
    }

    companion object {
        private const val defaultFlags = View.VISIBLE
    }
}
