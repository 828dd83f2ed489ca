package org.meltanor.wallet.main.ui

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

/** Lets real time pass (for work on the IO threads) until the condition holds, or fails naming [what]. */
fun AppDriver.waitFor(what: String, millis: Long = 30000, cond: () -> Boolean) =
    check(until(millis, cond)) { "timed out waiting for $what; screen: ${texts()}" }

/** The texts of the shown views with this id, in screen order. */
fun AppDriver.column(id: String): List<String> =
    texts().filter { it.startsWith("$id: ") }.map { it.removePrefix("$id: ") }

fun AppDriver.selectTab(tabsId: String, index: Int) {
    (find(tabsId) as TabLayout).getTabAt(index)!!.view.performClick()
    settle(500)
}

/** Starts the refresh layout's pull-down refresh. */
fun AppDriver.pullToRefresh(id: String) {
    (find(id) as SmartRefreshLayout).autoRefresh()
    settle(1000)
}

/** Waits until the shown views with this id hold these texts, in order. */
fun AppDriver.await(id: String, expected: List<String>) = waitFor("$id == $expected") { column(id) == expected }

/** What the list holds: the text of childId in each of its rows, bound as the list binds them. */
@Suppress("UNCHECKED_CAST")
fun AppDriver.listed(rvId: String, childId: String): List<String> {
    val rv = find(rvId) as RecyclerView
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
    val rv = find(rvId) as RecyclerView
    val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    val holder = rv.findViewHolderForAdapterPosition(i)
        ?: adapter.createViewHolder(rv, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
    holder.itemView.performClick()
    settle(300)
}

fun AppDriver.fragmentOnTop(): String =
    (top as FragmentActivity).supportFragmentManager.fragments.joinToString { it.javaClass.simpleName }

fun AppDriver.rows(id: String): Int = (find(id) as RecyclerView).adapter!!.itemCount
