package app.login

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy

/**
 * Host of this part's Hilt-style fragments in tests: its component hands each fragment to [inject],
 * through whichever injector interface the fragment's base casts it to.
 */
class TestHostActivity : FragmentActivity(), GeneratedComponentManager<Any> {

    override fun generatedComponent(): Any = FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
            override fun build(): FragmentComponent = Proxy.newProxyInstance(
                javaClass.classLoader, injectors
            ) { _, method, args ->
                if (method.declaringClass != Any::class.java) inject(args!![0] as Fragment)
                null
            } as FragmentComponent
        }
    }

    fun show(fragment: Fragment): Fragment {
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    companion object {
        var inject: (Fragment) -> Unit = {}
        val injectors = arrayOf(
            FragmentComponent::class.java,
            app.login.ui.PasswordSetupFragmentInjector::class.java,
            app.login.ui.MnemonicVerificationFragmentInjector::class.java,
            app.login.ui.PrivateKeyImportFragmentInjector::class.java,
            app.login.ui.WalletSetupFragmentInjector::class.java,
            app.login.ui.ItemSelectionCallback::class.java,
            app.login.ui.ResultCallback::class.java,
            app.settings.ComponentEntryPointV::class.java,
            app.settings.FragmentEntryPointN::class.java,
            app.settings.FragmentEntryPointT::class.java,
            app.settings.FragmentEntryPointY::class.java,
            app.settings.FragmentEntryPointE::class.java,
            app.settings.FragmentEntryPointD::class.java,
            app.settings.ComponentEntryPointH::class.java,
            app.settings.ComponentEntryPointF::class.java,
            account.receive.FragmentInjector::class.java,
        )
    }
}
