/*
 * Base activity that applies the stored locale to its own context, inflates the subclass layout
 * and keeps the screen in step with later locale and re-login changes. attachBaseContext fetches
 * the locale provider through a Hilt entry point and caches the current locale. onCreate relies on
 * both being set, which holds because attachBaseContext runs before onCreate. Subclasses supply
 * the layout and the view setup.
 */
package app.inject.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.state.SettingsRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ApplicationComponent
import java.util.Locale
import javax.inject.Inject
import org.meltanor.wallet.wallet.LoginActivity
import timber.log.Timber

abstract class LocaleAwareActivity : InjectingActivity() {

    @Inject
    lateinit var appStateHelper: SettingsRepository

    /**
     * The entry point lets attachBaseContext get the locale provider straight from the application
     * component, without field injection.
     */
    @EntryPoint
    @InstallIn(ApplicationComponent::class)
    interface LocaleProvider {
        fun getLocaleManager(): app.locale.LocaleProvider
    }

    lateinit var localeWrapper: LocaleProvider

    lateinit var locale: Locale

    abstract fun getLayoutResId(): Int

    abstract fun initViews(savedInstanceState: Bundle?)

    open fun isReLoginObserved(): Boolean = true

    override fun attachBaseContext(newBase: Context) {
        localeWrapper = EntryPointAccessors.fromApplication(
            newBase.applicationContext,
            LocaleProvider::class.java
        )
        locale = localeWrapper.getLocaleManager().locale
        Timber.d("attach: $locale")
        // The wrapped context carries the chosen locale, so resources this activity loads resolve
        // in that language.
        super.attachBaseContext(localeWrapper.getLocaleManager().wrapContext(newBase, locale))
    }

    // Hides the soft keyboard when touching outside the focused text field.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                // rawX and rawY are screen coordinates, matching the global rect, so a tap inside
                // the field keeps both focus and keyboard.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so the tap still reaches its target.
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        // initViews runs after setContentView, so the layout's views exist when it is called.
        initViews(savedInstanceState)
        // Subclasses turn this off to stay put when needReLogin becomes true.
        if (isReLoginObserved()) {
            appStateHelper.needReLogin.observe(
                this,
                {
                    if (it) {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }
                },
            )
        }
        localeWrapper.getLocaleManager().localeLiveData.observe(this) {
            // Only the language is compared, so en-US to en-GB does nothing while en to de
            // recreates. recreate goes through attachBaseContext again and applies the new locale.
            if (locale.language != it.language) {
                Timber.d("locale changed recreate")
                locale = it
                recreate()
            }
        }
    }
}
