package org.meltanor.wallet

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.king.zxing.CameraScan
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * Runs the app as a person would under Robolectric: the real Application and the package's
 * MAIN/LAUNCHER activity, then activities and services as the app starts them, with results handed
 * back. Steps (README "The start command"): "tap:ID_OR_TEXT", "type:ID=TEXT", "back", "wait:MILLIS",
 * "background:MILLIS", "remember:ID" then "tapremembered" (taps, in order, the texts that view
 * showed: the words to verify), "scan:TEXT" (the QR scanner reads TEXT), "biometric:ok|fail" and "allowinstall".
 */
class AppDriver {
    val app: Application = ApplicationProvider.getApplicationContext()
    private val stack = mutableListOf<Pair<ActivityController<out Activity>, Intent>>()

    /** The services the app started, one running instance of each, as the host keeps them. */
    val services = mutableMapOf<String, ServiceController<out Service>>()

    /** The intents that no activity of the app takes (the installer, a browser), not printed yet. */
    private val outside = mutableListOf<Intent>()
    private var toastsSeen = 0

    val top: Activity get() = stack.last().first.get()

    fun launch(): AppDriver {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(intent)
        settle(0)
        return this
    }

    /** Opens the activity as the host would: a single-top one on top or under CLEAR_TOP gets the intent. */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) {
        val target = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.let { ComponentName(it.packageName, it.name) }
        if (target == null) { outside += intent; return }
        val cls = Class.forName(target.className) as Class<Activity>
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (stack.isNotEmpty()) close(stack.size - 1)
        val under = if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) stack.indexOfLast { cls.isInstance(it.first.get()) } else -1
        while (under >= 0 && stack.size > under + 1) close(stack.size - 1)
        val singleTop = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 ||
            app.packageManager.getActivityInfo(target, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
        if (singleTop && stack.isNotEmpty() && top.javaClass == cls) { stack.last().first.newIntent(intent); return }
        if (under >= 0) close(under)
        stack += Robolectric.buildActivity(cls, intent).setup().visible() to intent
    }

    private fun close(i: Int) { stack.removeAt(i).first.pause().stop().destroy() }

    private var startId = 0

    /** Runs a service the app started, as the host does: one instance of each, a start command for each start. */
    @Suppress("UNCHECKED_CAST")
    fun startService(intent: Intent) {
        val name = intent.component!!.className
        val service = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
        service.withIntent(intent).startCommand(0, ++startId)
    }

    /**
     * Lets time pass (the main looper's; with [realTime] also as much wall-clock time for the app's
     * other threads), runs what the app started and closes what it finished.
     */
    fun settle(millis: Long, realTime: Boolean = false) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        do {
            val slice = minOf(left, 100L)
            if (realTime) Thread.sleep(slice)
            looper.idleFor(Duration.ofMillis(slice))
            left -= slice
            while (true) open(shadowOf(app).nextStartedActivity ?: break)
            while (true) startService(shadowOf(app).nextStartedService ?: break)
            while (stack.size > 1) {
                val i = stack.indexOfLast { it.first.get().isFinishing }
                if (i < 0) break
                val (done, started) = stack[i]
                val wasTop = i == stack.size - 1
                if (wasTop) shadowOf(stack[i - 1].first.get()).receiveResult(started, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
                close(i)
                // the activity under it comes to the front again, as on a device
                if (wasTop) stack.last().first.pause().resume()
                looper.idle()
            }
        } while (left > 0)
    }

    /** Lets real time pass for the app's other threads (network, chain, stores) until the check holds; false after [millis]. */
    fun until(millis: Long = 30_000, check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!runCatching(check).getOrDefault(false)) {
            if (System.currentTimeMillis() > end) { println("== not in time (${top.javaClass.simpleName}): ${texts()}"); return false }
            settle(100, realTime = true)
        }
        return true
    }

    /** Puts the app in the background for this long of wall-clock time (the app's clock), then brings it back. */
    fun background(millis: Long) {
        stack.reversed().forEach { it.first.pause().stop() }
        settle(1000)
        Thread.sleep(millis)
        stack.forEach { it.first.restart() }
        stack.last().first.resume()
        settle(300)
    }

    /** The texts a "remember:ID" step read from that view, for a later "tapremembered". */
    private var remembered = listOf<String>()

    fun step(step: String) {
        val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "tap" -> tap(need(arg))
            "longtap" -> longTap(need(arg))
            "type" -> {
                val (id, text) = arg.split("=", limit = 2)
                (need(id) as EditText).apply { requestFocus(); setText(text) }
            }
            "remember" -> remembered = views(need(arg)).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()
            // the words still to tap lie below the ones already chosen (a repeated word shows in both)
            "tapremembered" -> remembered.forEach { word ->
                tap(roots().flatMap { views(it) }.lastOrNull { it is TextView && it.isShown && it.text.toString() == word } ?: need(word))
                settle(100)
            }
            "back" -> top.onBackPressed()
            "wait" -> settle(arg.toLong(), realTime = true)
            "background" -> background(arg.toLong())
            // the scanner's camera (a device no machine here has) read this text; it answers as the library does
            "scan" -> top.run { setResult(Activity.RESULT_OK, Intent().putExtra(CameraScan.SCAN_RESULT, arg)); finish() }
            // the fingerprint sensor (a device no machine here has) accepts or rejects the finger
            "biometric" -> if (arg == "ok") ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() else ShadowBiometricPrompt.failCurrentSessionOnce()
            // the user allowed installing apps from this app in the host's settings (the page it sent out)
            "allowinstall" -> shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            else -> throw IllegalArgumentException("unknown step $step")
        }
        settle(300)
    }

    private fun need(key: String): View = find(key) ?: scrolledTo(key) ?: throw IllegalStateException("no view \"$key\" on the screen: ${texts()}")

    /** Scrolls the shown lists, row by row, until a view with this key shows, as a user scrolls to find it. */
    private fun scrolledTo(key: String): View? {
        for (list in roots().flatMap { views(it) }.filter { it.isShown && (it is AdapterView<*> || it is RecyclerView) }) {
            val rows = if (list is AdapterView<*>) list.count else (list as RecyclerView).adapter?.itemCount ?: 0
            for (i in 0 until rows) {
                if (list is AdapterView<*>) list.setSelection(i) else (list as RecyclerView).scrollToPosition(i)
                settle(0)
                find(key)?.let { return it }
            }
        }
        return null
    }

    /**
     * Taps the view, or the one shown view inside it that takes a tap (of several, the one under its middle,
     * where a finger lands: the banner's page), or else its nearest holder that takes a tap (a list row,
     * a tab, an item of a list view).
     */
    private fun tap(view: View) {
        val takers = takers(view)
        var v = takers.singleOrNull() ?: takers.firstOrNull { covers(it, view) } ?: view
        while (!v.hasOnClickListeners() && !v.isClickable) {
            val parent = v.parent
            if (parent is AdapterView<*>) {
                val at = parent.getPositionForView(v)
                parent.performItemClick(v, at, parent.getItemIdAtPosition(at))
                return
            }
            v = parent as? View ?: break
        }
        v.performClick()
    }

    /** The view if it takes a tap, else the nearest shown views inside it that do. */
    private fun takers(v: View): List<View> = when {
        v.hasOnClickListeners() || v.isClickable -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).map(v::getChildAt).filter { it.isShown }.flatMap(::takers)
        else -> emptyList()
    }

    /** Whether the taker lies under the middle of the view on screen. */
    private fun covers(taker: View, view: View): Boolean {
        val (x, y) = IntArray(2).also(view::getLocationOnScreen)
        val (left, top) = IntArray(2).also(taker::getLocationOnScreen)
        return x + view.width / 2 - left in 0 until taker.width && y + view.height / 2 - top in 0 until taker.height
    }

    /** Long-presses the view, or its nearest holder that takes a long press (a list row). */
    private fun longTap(view: View) {
        var v = view
        while (!v.isLongClickable) v = v.parent as? View ?: break
        v.performLongClick()
    }

    /** The shown view with this id name, or else the one whose text is this text, topmost window first. */
    fun find(key: String): View? {
        val id = app.resources.getIdentifier(key, "id", app.packageName)
        for (root in roots()) {
            if (id != 0) views(root).firstOrNull { it.id == id && it.isShown }?.let { return it }
            views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == key }?.let { return it }
        }
        return null
    }

    /** The text of the shown text view with this id name. */
    fun text(key: String): String = (need(key) as TextView).text.toString()

    /** The windows of the top activity, topmost first: its popups and dialogs, then its own. */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val all = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        val decor = top.window.decorView
        return (all.filter { it !== decor && it.isShown && activityOf(it) === top }.reversed() + decor)
    }

    private fun activityOf(v: View): Activity? {
        var c: Context? = v.context
        while (c is ContextWrapper) { if (c is Activity) return c; c = c.baseContext }
        return null
    }

    fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    /** The texts on the screen, top window first, as "id: text" lines. */
    fun texts(): List<String> = roots().flatMap { root ->
        views(root).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map {
            val name = if (it.id > 0) runCatching { app.resources.getResourceEntryName(it.id) }.getOrNull() else null
            (if (name != null) "$name: " else "") + (it as TextView).text
        }.toList()
    }

    /** What a user sees beside the views: new toasts, the notifications, the browser's page, what went outside the app. */
    private fun news(): List<String> {
        val toasts = shadowOf(app).shownToasts
        val lines = toasts.drop(toastsSeen).map { toast ->
            "toast: " + shadowOf(toast).let { it.javaClass.getDeclaredField("text").apply { isAccessible = true }.get(it) }
        }
        toastsSeen = toasts.size
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map { n ->
            val e = n.extras
            "notification: ${e.getCharSequence("android.title")} | ${e.getCharSequence("android.text")}" +
                (if (e.getInt("android.progressMax") > 0) " | ${e.getInt("android.progress")}/${e.getInt("android.progressMax")}" else "")
        }
        val pages = views(top.window.decorView).filterIsInstance<WebView>().map { "browser: ${shadowOf(it).lastLoadedUrl}" }
        val sent = outside.map { out ->
            // a chooser: what it sends, with the file it attaches
            val sends = out.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: out
            val data = sends.data ?: sends.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java) ?: ""
            "outside the app: ${if (sends !== out) "${out.action} " else ""}${sends.action} $data ${sends.type ?: ""}".trim()
        }
        outside.clear()
        return lines + notifications + pages + sent
    }

    /** Prints the screen and writes it as a PNG. */
    fun show(title: String, png: File) {
        println("== $title — ${top.javaClass.simpleName}")
        (texts() + news()).forEach { println("   $it") }
        val decor = top.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // the popups and dialogs over it too, bottom first, each where its window lies
        roots().reversed().forEach { root ->
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); root.draw(canvas); canvas.restore()
        }
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (picture: $png)")
    }
}
