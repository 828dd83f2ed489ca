package org.meltanor.wallet.start

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.meltanor.wallet.AppDriver

/**
 * What the library initializers of a merged manifest do when the process starts, which Robolectric
 * leaves out and a JVM shared by many app starts would keep from the last one: the process
 * lifecycle (ZksApplication's foreground events) and WorkManager, for this test's application.
 */
fun AppDriver.processStart(): AppDriver {
    val owner = ProcessLifecycleOwner.get()
    for ((name, value) in listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true)) {
        ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
    }
    ProcessLifecycleOwner::class.java.getDeclaredMethod("init", Context::class.java).apply { isAccessible = true }.invoke(null, app)
    val config = Configuration.Builder().build()
    WorkManagerImpl.setDelegate(WorkManagerImpl(app as Application, config, WorkManagerTaskExecutor(config.taskExecutor)))
    return this
}

/** Taps away the update notice once the start's check has brought it (it comes from the network). */
fun AppDriver.skipUpgrade() {
    val cancel = { org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<android.view.View>(org.meltanor.wallet.R.id.tv_cancel) }.lastOrNull() }
    until { cancel() != null }
    cancel()!!.performClick()
    settle(300)
}
