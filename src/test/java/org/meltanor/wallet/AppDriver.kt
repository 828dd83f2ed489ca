package org.meltanor.wallet

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app as a person would under Robolectric: the real Application and the package's
 * MAIN/LAUNCHER activity, then activities as the app starts them, with results handed back.
 * Steps: "tap:ID_OR_TEXT", "type:ID=TEXT", "back", "wait:MILLIS", and "remember:ID" then
 * "tapremembered" (taps, in order, the texts that view showed: the words to verify).
 */
class AppDriver {
    val app: Application = ApplicationProvider.getApplicationContext()
    private val stack = mutableListOf<Pair<ActivityController<out Activity>, Intent>>()

    val top: Activity get() = stack.last().first.get()

    fun launch(): AppDriver {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(intent)
        settle(0)
        return this
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack += Robolectric.buildActivity(cls, intent).setup().visible() to intent
    }

    /** Lets time pass, opens what the app started and closes what it finished. */
    fun settle(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        do {
            val slice = minOf(left, 100L)
            looper.idleFor(Duration.ofMillis(slice))
            left -= slice
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.packageName == app.packageName || next.component != null) open(next)
            }
            while (stack.size > 1 && top.isFinishing) {
                val (done, started) = stack.removeAt(stack.size - 1)
                val shadow = shadowOf(done.get())
                shadowOf(top).receiveResult(started, shadow.resultCode, shadow.resultIntent)
                done.pause().stop().destroy()
                looper.idle()
            }
        } while (left > 0)
    }

    /** The texts a "remember:ID" step read from that view, for a later "tapremembered". */
    private var remembered = listOf<String>()

    fun step(step: String) {
        val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "tap" -> find(arg)!!.performClick()
            "type" -> {
                val (id, text) = arg.split("=", limit = 2)
                (find(id) as EditText).setText(text)
            }
            "remember" -> remembered = views(find(arg)!!).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()
            "tapremembered" -> remembered.forEach { find(it)!!.performClick(); settle(100) }
            "back" -> top.onBackPressed()
            "wait" -> settle(arg.toLong())
            else -> throw IllegalArgumentException("unknown step $step")
        }
        settle(300)
    }

    /** The view with this id name, or else the one whose text is this text, on top first. */
    fun find(key: String): View? {
        for (root in roots()) {
            val id = app.resources.getIdentifier(key, "id", app.packageName)
            if (id != 0) root.findViewById<View>(id)?.let { if (it.isShown) return it }
            views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == key }?.let { return it }
        }
        return null
    }

    private fun roots(): List<View> {
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        return listOfNotNull(dialog?.window?.decorView, top.window.decorView)
    }

    private fun views(v: View): Sequence<View> = sequence {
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

    /** Prints the screen and writes it as a PNG. */
    fun show(title: String, png: File) {
        println("== $title — ${top.javaClass.simpleName}")
        texts().forEach { println("   $it") }
        val decor = top.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (picture: $png)")
    }
}
