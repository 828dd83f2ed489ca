/*
 * Supplies the base download notification builder as a lazy initializer: launcher icon, upgrade
 * title, download text and default priority, on the "apk_download" channel that ApkUpdateWorker
 * creates on Android O and later.
 */
package org.meltanor.wallet.worker

import android.content.Context

import androidx.core.app.NotificationCompat

import org.meltanor.wallet.R

class NotificationBuilderProvider(private val context: Context) : () -> NotificationCompat.Builder {
    override fun invoke(): NotificationCompat.Builder = NotificationCompat.Builder(context, "apk_download").apply {
        setSmallIcon(R.mipmap.ic_launcher)
        setContentTitle(context.getString(R.string.upgrade))
        setContentText(context.getString(R.string.download_apk))
        setSmallIcon(R.mipmap.ic_launcher)
        setPriority(NotificationCompat.PRIORITY_DEFAULT)
    }
}
