/*
 * Plays the splash GIF and finishes the host activity about 2.1 seconds after the view is set up,
 * while back presses are ignored. Inside a FragmentContainerActivity, the finish callback is
 * replaced with one that turns off the closing transition. On destroy, the injected settings
 * repository is reset.
 */
package app.hilt

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import app.state.SettingsRepository
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.FragmentContainerActivity

class SplashFragment : HiltScreenFragment() {
    lateinit var ivSplash: ImageView
    @Inject
    lateinit var appStateHelper: SettingsRepository

    override fun getLayoutId(): Int = R.layout.fragment_splash

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        ivSplash = view.findViewById(R.id.iv_splash)
        ivSplash.apply {
            Glide.with(this@SplashFragment)
                .asGif()
                .load(R.drawable.splash)
                .into(this)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The delay runs in the view lifecycle scope, so the finish is cancelled if the view
            // is destroyed first.
            delay(2100L)
            requireActivity().finish()
        }

        if (requireActivity() is FragmentContainerActivity) {
            val fragmentContainerActivity = requireActivity() as FragmentContainerActivity
            fragmentContainerActivity.finishCallback = {
                requireActivity().overridePendingTransition(0, 0)
            }
            fragmentContainerActivity.callbackBeforeFinish = false
        }
    }

    // 让实体键不生效
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The empty callback is tied to this fragment's lifecycle and consumes back presses while
        // the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
    }

    override fun onDestroy() {
        appStateHelper.reset()
        super.onDestroy()
    }
}
