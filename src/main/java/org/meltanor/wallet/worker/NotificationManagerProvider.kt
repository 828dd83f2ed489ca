/*
 * Wraps NotificationManagerCompat.from in a function, so ApkUpdateWorker can create its
 * notification manager lazily.
 */
package org.meltanor.wallet.worker

import android.content.Context

import androidx.core.app.NotificationManagerCompat

class NotificationManagerProvider(private val context: Context) : () -> NotificationManagerCompat {
    override fun invoke(): NotificationManagerCompat = NotificationManagerCompat.from(context)
}
