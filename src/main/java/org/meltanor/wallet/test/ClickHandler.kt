/*
 * Maps kind to a click action: 0 closes the activity, 1 deletes every log file.
 */
package org.meltanor.wallet.test

import android.view.View
import app.debug.wallet.LogUtils

class ClickHandler(private val kind: Int, private val activity: LogExportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        when (kind) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // A null from listFiles skips deletion, and the adapter is reloaded from loadLogs
                // after each file is deleted.
                LogUtils.getLogDirectory(activity).listFiles()?.forEach {
                    it.delete()

                    activity.adapter.setItems(activity.loadLogs())
                }
            }
            else -> throw NullPointerException()
        }

    }
}
