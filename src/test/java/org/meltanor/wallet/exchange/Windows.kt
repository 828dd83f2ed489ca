package org.meltanor.wallet.exchange

import android.app.Activity
import android.app.Application
import android.app.Service
import android.os.Bundle
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.meltanor.wallet.AppDriver
import org.meltanor.wallet.UiWorld
import org.meltanor.wallet.activity.ZKSHomeActivity
import org.meltanor.wallet.app.ZksApplication
import org.meltanor.wallet.service.UpdaterService
import org.robolectric.Shadows.shadowOf

@Suppress("UNCHECKED_CAST")
private fun allWindows(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    return global.getDeclaredField("mViews").apply { isAccessible = true }
        .get(global.getMethod("getInstance").invoke(null)) as List<View>
}

/** The screen the helpers look at: its window and its popups (the driver sees no popups). */
var screen: Activity? = null

/** The newest live activity of this class. */
fun newest(cls: Class<*> = Activity::class.java): Activity = allWindows().mapNotNull { activityOf(it) }
    .last { cls.isInstance(it) && !it.isFinishing && !it.isDestroyed }

/** The windows of [screen], top first. */
fun windows(): List<View> = allWindows().filter { it.isShown && activityOf(it) == screen }.reversed()

private val activities = mutableListOf<Activity>()

private fun activityOf(v: View): Activity? {
    activities.firstOrNull { it.window?.decorView === v }?.let { return it }
    var c: Context? = v.context
    while (c is ContextWrapper) { if (c is Activity) return c; c = c.baseContext }
    return null
}

private fun tree(v: View): Sequence<View> = sequence {
    yield(v)
    if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(tree(v.getChildAt(i)))
}

/** The shown view with this id name in the topmost window that has one. */
fun AppDriver.view(key: String): View? {
    val id = app.resources.getIdentifier(key, "id", app.packageName)
    return windows().firstNotNullOfOrNull { root -> tree(root).firstOrNull { it.id == id && it.isShown } }
}

/** The shown text view with this text in the topmost window that has one (a popup's row). */
fun shownText(text: String): View? =
    windows().firstNotNullOfOrNull { root -> tree(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } }

/** Taps the nearest clickable holder of the text view shown with this text (a list row). */
fun AppDriver.tapRow(text: String) {
    var v: View = shownText(text)!!
    while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
    v.performClick()
    settle(300)
}

fun AppDriver.text(key: String): String = (view(key) as TextView).text.toString()

fun AppDriver.click(key: String) { view(key)!!.performClick(); settle(300) }

fun AppDriver.type(key: String, text: String) {
    (view(key) as EditText).apply { requestFocus(); setText(text) }
    settle(300)
}

/** Lets real time pass for work on IO threads until the check holds (20 s at most). */
fun AppDriver.until(check: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        settle(100)
        if (runCatching(check).getOrDefault(false)) return true
        Thread.sleep(50)
    }
    println("== not in time; the screen shows:"); allTexts().forEach { println("  $it") }
    println("  screen=$screen activities=$activities windows=" + allWindows().map { "${it.javaClass.simpleName}->${activityOf(it)}/${it.isShown}" })
    return false
}

/** Every text shown in every window, as "id: text" lines (top window first). */
fun AppDriver.allTexts(): List<String> = windows().flatMap { root ->
    tree(root).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map {
        val name = if (it.id > 0) runCatching { app.resources.getResourceEntryName(it.id) }.getOrNull() else null
        (if (name != null) "$name: " else "") + (it as TextView).text
    }.toList()
}

/** Starts the launcher with the funded wallet and logs in (the upgrade offer declined). */
fun loggedIn(): AppDriver {
    activities.clear()
    val d = AppDriver()
    d.app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(a: Activity, b: Bundle?) { activities += a }
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        override fun onActivityDestroyed(a: Activity) {}
    })
    d.launch()
    d.settle(2500)
    // the background sync that ZksApplication starts when the process comes to the front
    d.startService(android.content.Intent(d.app, UpdaterService::class.java))
    d.until { UiWorld.component.provideAccountMapper().getTokenPairs()?.isNotEmpty() == true }
    d.find("tv_cancel")?.let { d.step("tap:tv_cancel") }
    d.step("type:et_password=password1")
    d.step("tap:btn_confirm")
    d.settle(2000)
    d.find("tv_skip")?.let { d.step("tap:tv_skip") }
    d.settle(1000)
    screen = newest(ZKSHomeActivity::class.java)
    return d
}

/** The wallet's transactions of these types as the server stand-in lists them (its JSON). */
fun serverTxs(types: String): String =
    java.net.URL("${System.getProperty("meltanor.stubs")}/1/v1/txs?types=$types&address=${UiWorld.FUNDED_ADDRESS}").readText()

/** Taps the view and makes the activity it opens (the one that holds [expect]) the [screen]. */
fun AppDriver.openedBy(key: String, expect: String) {
    val before = activities.size
    click(key)
    val id = app.resources.getIdentifier(expect, "id", app.packageName)
    until { activities.drop(before).any { it.findViewById<View>(id) != null } }
    screen = activities.drop(before).last { it.findViewById<View>(id) != null }
}
