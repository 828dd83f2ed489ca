package org.meltanor.wallet.main.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.AppDriver
import org.meltanor.wallet.UiWorld

/** The app from its launcher with the funded wallet, the setup guide already skipped. */
fun launchWithWallet(): AppDriver {
    UiWorld.importFunded()
    runBlocking { UiWorld.component.provideAppSettings().clearSettings() }
    val d = AppDriver().launch()
    d.settle(2500)
    runCatching { d.waitFor("the update notice", 3000) { d.find("tv_cancel") != null } }
    d.find("tv_cancel")?.let { d.step("tap:tv_cancel") }
    return d
}

/** Lets real time pass (for work on the IO threads) until the condition holds. */
fun AppDriver.waitFor(what: String, millis: Long = 30000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what; screen: ${texts()}" }
        Thread.sleep(100)
        settle(100)
    }
}

/** Taps the list row (the clickable view holding this text), as a finger on the row would. */
fun AppDriver.tapRow(text: String) {
    var v: View? = find(text) ?: error("no $text on ${texts()}")
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    v!!.performClick()
    settle(300)
}

/** The shown view with this id name (tabs kept alive hold hidden views of the same ids). */
fun AppDriver.shown(id: String): View? {
    val res = app.resources.getIdentifier(id, "id", app.packageName)
    fun walk(v: View): View? {
        if (v.id == res && v.isShown) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
        return null
    }
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    return listOfNotNull(dialog?.window?.decorView, top.window.decorView).firstNotNullOfOrNull { walk(it) }
}

fun AppDriver.tapId(id: String) {
    shown(id)!!.performClick()
    settle(300)
}

fun AppDriver.type(id: String, text: String) {
    (shown(id) as android.widget.EditText).setText(text)
    settle(300)
}

/** The texts of the shown views with this id, in screen order. */
fun AppDriver.column(id: String): List<String> =
    texts().filter { it.startsWith("$id: ") }.map { it.removePrefix("$id: ") }

fun AppDriver.selectTab(tabsId: String, index: Int) {
    (shown(tabsId) as TabLayout).getTabAt(index)!!.view.performClick()
    settle(500)
}

/** Starts the refresh layout's pull-down refresh. */
fun AppDriver.pullToRefresh(id: String) {
    (shown(id) as SmartRefreshLayout).autoRefresh()
    settle(1000)
}

/** Waits until the shown views with this id hold these texts, in order. */
fun AppDriver.await(id: String, expected: List<String>) = waitFor("$id == $expected") { column(id) == expected }

/** What the list holds: the text of childId in each of its rows, bound as the list binds them. */
@Suppress("UNCHECKED_CAST")
fun AppDriver.listed(rvId: String, childId: String): List<String> {
    val rv = shown(rvId) as RecyclerView
    val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    val child = app.resources.getIdentifier(childId, "id", app.packageName)
    return (0 until adapter.itemCount).map { i ->
        val holder = adapter.createViewHolder(rv, adapter.getItemViewType(i))
        adapter.bindViewHolder(holder, i)
        holder.itemView.findViewById<TextView>(child).text.toString()
    }
}

/** Taps row i of the list (a bound row where the list clips it). */
@Suppress("UNCHECKED_CAST")
fun AppDriver.tapListed(rvId: String, i: Int) {
    val rv = shown(rvId) as RecyclerView
    val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    val holder = rv.findViewHolderForAdapterPosition(i)
        ?: adapter.createViewHolder(rv, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
    holder.itemView.performClick()
    settle(300)
}

fun AppDriver.fragmentOnTop(): String =
    (top as FragmentActivity).supportFragmentManager.fragments.joinToString { it.javaClass.simpleName }

fun AppDriver.text(id: String): String = (shown(id) as TextView).text.toString()

fun AppDriver.rows(id: String): Int = (shown(id) as RecyclerView).adapter!!.itemCount
