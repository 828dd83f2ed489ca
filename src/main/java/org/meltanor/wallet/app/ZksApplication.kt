package org.meltanor.wallet.app

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.application.InjectingApplication
import app.application.UpdaterStarter
import app.debug.wallet.LogUtils
import app.locale.LocalePackageProvider
import app.state.SettingsRepository
import javax.inject.Inject
import timber.log.Timber

class ZksApplication : InjectingApplication() {

    @Inject
    lateinit var appStateHelper: SettingsRepository

    @Inject
    lateinit var localeManager: LocalePackageProvider

    override fun onCreate() {
        super.onCreate()
        Timber.plant(LogUtils())
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // Back in the foreground: re-login once the app stayed in the background too long,
                // and start the background sync unless it ran within the last minute.
                appStateHelper.clear()
                Handler(Looper.getMainLooper()).post(UpdaterStarter(this@ZksApplication))
            }

            override fun onStop(owner: LifecycleOwner) {
                appStateHelper.refresh()
            }
        })
    }
}
