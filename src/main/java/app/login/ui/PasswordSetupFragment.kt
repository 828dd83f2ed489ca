/*
 * Asks for a new wallet password twice, checks it, and passes it on under the key "password" to
 * either the create or the import screen. onCreate reads setup_wallet_type from the arguments. The
 * confirm handler rejects, in this order, a blank password, a mismatch and a length under 8. Only
 * when all three checks pass does it start the next screen through FragmentContainerActivity. When
 * the host is a FragmentContainerActivity, it also sets a fade transition on that host.
 */
package app.login.ui

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import org.meltanor.wallet.R
import javax.inject.Inject
import org.meltanor.wallet.activity.FragmentContainerActivity

@AndroidEntryPoint
class PasswordSetupFragment : HiltScreenFragment() {
    override fun getLayoutId() = R.layout.password_setup_fragment

    /**
     * Holds 0 until onCreate reads the arguments; any value other than 1 or 2 makes confirm close
     * the activity.
     */
    var setupWalletType: Int = 0

    @Inject
    lateinit var appStateHelper: app.state.SettingsRepository

    override fun setupViews(view: View, savedInstanceState: Bundle?) {

        if (requireActivity() is FragmentContainerActivity) {
            var frActivity = requireActivity() as FragmentContainerActivity
            // Sets a fade-in/fade-out transition as the host's finishCallback and sets
            // callbackBeforeFinish to false.
            frActivity.finishCallback = {
                requireActivity().overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
            frActivity.callbackBeforeFinish = false
        }


        val etPassword: EditText = view.findViewById(R.id.et_password)
        val etPasswordAgain: EditText = view.findViewById(R.id.et_password_again)
        view.findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener { requireActivity().finish() }
        view.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            val pw = etPassword.text.toString()
            val pwAgain = etPasswordAgain.text.toString()
            // isBlank rejects input that is only whitespace. The length check below counts spaces,
            // though. For example, "abc" typed twice passes the first two checks and then fails
            // because 3 is less than 8.
            if (pw.isBlank()) {
                Toast.makeText(
                    activity,
                    activity?.resources?.getString(R.string.password_cannot_be_empty),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (pw != pwAgain) {
                Toast.makeText(
                    activity,
                    activity?.resources?.getString(R.string.password_two_times_not_equal),
                    Toast.LENGTH_SHORT
                ).show()
                // Both fields are cleared only on a mismatch; on a password that is too short, the
                // typed text stays in place.
                etPassword.text.clear()
                etPasswordAgain.text.clear()
            } else if (pw.length < 8) {
                Toast.makeText(
                    activity,
                    activity?.resources?.getString(R.string.password_too_short),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // 1 = create a new wallet, 2 = import an existing wallet
                when (setupWalletType) {
                    1 -> {
                        val bundle = Bundle()
                        // The password goes to the next screen in plain form inside the argument
                        // bundle.
                        bundle.putString("password", pw)
                        FragmentContainerActivity.Companion.start(
                            requireActivity(),
                            MnemonicGenerateFragment::class,
                            bundle
                        )
                    }
                    2 -> {
                        val bundle = Bundle()
                        bundle.putString("password", pw)
                        FragmentContainerActivity.Companion.start(
                            requireActivity(),
                            ImportWalletFragment::class,
                            bundle
                        )
                    }
                    else -> requireActivity().finish()
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is absent, the value is 0, which leads confirm to finish the activity.
        setupWalletType = arguments?.getInt("setup_wallet_type", 0) ?: 0

    }
}
