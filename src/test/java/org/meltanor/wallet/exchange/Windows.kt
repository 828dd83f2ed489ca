package org.meltanor.wallet.exchange

import android.content.Intent
import org.meltanor.wallet.AppDriver
import org.meltanor.wallet.UiWorld
import org.meltanor.wallet.service.UpdaterService

/** Starts the launcher with the funded wallet and logs in (the upgrade offer that Home shows then declined). */
fun loggedIn(): AppDriver {
    val d = AppDriver()
    d.launch()
    d.settle(2500)
    // the background sync that ZksApplication starts when the process comes to the front
    d.startService(Intent(d.app, UpdaterService::class.java))
    d.until { UiWorld.component.provideAccountMapper().getTokenPairs()?.isNotEmpty() == true }
    d.step("type:et_password=password1")
    d.step("tap:btn_confirm")
    d.settle(2000)
    d.find("tv_skip")?.let { d.step("tap:tv_skip") }
    d.settle(1000)
    d.find("tv_cancel")?.let { d.step("tap:tv_cancel") }
    return d
}

/** The wallet's transactions of these types as the server stand-in lists them (its JSON). */
fun serverTxs(types: String): String =
    java.net.URL("${System.getProperty("meltanor.stubs")}/1/v1/txs?types=$types&address=${UiWorld.FUNDED_ADDRESS}").readText()
