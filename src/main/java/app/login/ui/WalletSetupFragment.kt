/*
 * First screen of wallet setup: it plays an animated splash and offers create, import or skip.
 * Create and import share ChoiceClickListener, which turns button choice 0 or 1 into
 * setup_wallet_type 1 or 2 and opens PasswordSetupFragment. Skip clears the stored settings in a
 * coroutine and closes the activity.
 */
package app.login.ui

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import app.state.SettingsRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.FragmentContainerActivity

@AndroidEntryPoint
class WalletSetupFragment : HiltScreenFragment() {

    override fun getLayoutId() = R.layout.fragment_wallet_setup

    @Inject
    lateinit var appStateHelper: SettingsRepository

    lateinit var ivSplash: ImageView


    override fun setupViews(view: View, savedInstanceState: Bundle?) {

        ivSplash = view.findViewById(R.id.iv_splash)
        com.bumptech.glide.Glide.with(this).asGif()
            .load(R.drawable.splash).into(ivSplash)

        view.findViewById<View>(R.id.tv_skip).setOnClickListener {
            // The coroutine is launched and the activity is finished straight away, without
            // waiting for clearSettings to complete.
            lifecycleScope.launch {
                appStateHelper.clearSettings()
            }
            requireActivity().finish()
        }

        view.findViewById<Button>(R.id.btn_create_wallet).setOnClickListener(
            ChoiceClickListener(0, this)
        )
        view.findViewById<Button>(R.id.btn_import_wallet).setOnClickListener(
            ChoiceClickListener(1, this)
        )


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Consume back presses so this screen cannot be left with the back button
        requireActivity().onBackPressedDispatcher.addCallback(this) {

        }
    }

    class ChoiceClickListener(val choice: Int, val fragment: WalletSetupFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // 1 = create a new wallet, 2 = import an existing wallet
            var setupWalletType = when (choice) {
                0 -> 1
                1 -> 2
                else -> throw NullPointerException()
            }

            val bundle = Bundle()
            // The key must match the one PasswordSetupFragment reads in onCreate.
            bundle.putInt("setup_wallet_type", setupWalletType)
            FragmentContainerActivity.Companion.start(
                fragment.requireActivity(),
                PasswordSetupFragment::class,
                bundle
            )
        }
    }
}
