package org.meltanor.wallet.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.meltanor.wallet.AppDriver

/** What the screen shows, for failure messages. */
fun AppDriver.screen() = "${top.javaClass.simpleName} ${texts()}"

/**
 * Starts the app from its launcher as the process comes to the foreground (under Robolectric
 * nothing attaches ProcessLifecycleOwner to the activities, so its registry is moved here), and
 * declines the upgrade notice the stand-in server offers.
 */
fun startApp(): AppDriver = AppDriver().launch().apply {
    (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    settle(2500)
    until(15_000) { find("tv_cancel") != null }
    if (find("tv_cancel") != null) step("tap:tv_cancel")
}
