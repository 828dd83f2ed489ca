/*
 * Lists the files in the log directory and lets the user delete them all. initViews binds the
 * toolbar, button and RecyclerView, gives both click listeners a ClickHandler with kind 0 or 1,
 * and fills the adapter from loadLogs. ClickHandler reaches back into adapter and loadLogs to
 * refresh the list after clearing, which is why both are public.
 */
package org.meltanor.wallet.test

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ItemAdapter
import app.debug.wallet.LogDelegateOwner
import app.debug.wallet.LogItemDelegate
import app.debug.wallet.LogUtils
import app.inject.activity.LocaleAwareActivity
import org.meltanor.wallet.R
import java.io.File

class LogExportActivity : LocaleAwareActivity() {

    /**
     * Created on first access, which happens in initViews when it is attached to rvLogs.
     */
    val adapter: ItemAdapter<LogInfo> by lazy { LogItemDelegate(LogDelegateOwner(this), this) }
    lateinit var toolbar: Toolbar
    lateinit var rvLogs: RecyclerView
    lateinit var btnClear: Button

    override fun initViews(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener(ClickHandler(kind = DEFAULT_INDEX, activity = this))

        btnClear = findViewById(R.id.btn_clear)

        rvLogs = findViewById(R.id.rv_logs)
        rvLogs.layoutManager = LinearLayoutManager(this)
        rvLogs.adapter = adapter

        val logs = loadLogs()
        adapter.setItems(logs)

        val b = ClickHandler(kind = 1, activity = this)
        btnClear.setOnClickListener(b)
    }

    /**
     * A null from listFiles, such as when the directory does not exist, yields an empty list; file
     * order is whatever listFiles returns.
     */
    fun loadLogs(): List<LogInfo> {

        val dir = LogUtils.getLogDirectory(this)
        val files = dir.listFiles()?.let { initialCapacity ->
            val destination = ArrayList<File>()
            for (item in initialCapacity) {
                destination.add(item)
            }
            destination
        } ?: emptyList()


        return files.map { LogInfo(it.name, it.absolutePath) }
    }

    /**
     * Equality and hashing use name and filePath; path always equals filePath, so it is left out.
     */
    class LogInfo(@JvmField val name: String, val filePath: String) {
        // the path as LogShareListener reads it
        @JvmField val path = filePath

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LogInfo) return false

            if (name != other.name) return false
            if (filePath != other.filePath) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + filePath.hashCode()
            return result
        }

        override fun toString(): String {
            return "LogInfo(name=$name, filePath=$filePath)"
        }
    }

    override fun getLayoutResId() = R.layout.fragment_log_export

    private companion object {
        /**
         * Kind 0 selects the branch in ClickHandler that finishes the activity.
         */
        const val DEFAULT_INDEX = 0
    }

}
