package org.meltanor.wallet.app

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.application.InjectingApplication
import app.application.UpdaterStarter
import app.debug.wallet.LogUtils
import app.locale.LocaleProvider
import app.state.SettingsRepository
import javax.inject.Inject
import timber.log.Timber

class ZksApplication : InjectingApplication() {

    @Inject
    lateinit var appStateHelper: SettingsRepository

    @Inject
    lateinit var localeManager: LocaleProvider

    override fun onCreate() {
        super.onCreate()
        Timber.plant(LogUtils(this))
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                // Back in the foreground: re-login once the app stayed in the background too long,
                // and start the background sync unless it ran within the last minute.
                appStateHelper.clear()
                Handler(Looper.getMainLooper()).post(UpdaterStarter(this@ZksApplication))
            } else if (event == Lifecycle.Event.ON_STOP) {
                appStateHelper.refresh()
            }
        })
    }
}
