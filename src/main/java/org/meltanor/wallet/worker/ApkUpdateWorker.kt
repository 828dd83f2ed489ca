/*
 * Downloads an APK from the URL in the work input into the app's private "files/apks" directory,
 * shows the progress in a notification, and hands the finished file to ApkInstallActivity. doWork
 * checks the URL and version and returns early when the file for that version already exists.
 * Otherwise it streams the response into a ".download" file, renames that file, and posts a
 * message to a main-looper handler. The handler updates the same notification with a tap target
 * and starts the installer. All notification updates reuse one builder and one notification id, so
 * each notify replaces the previous one.
 */
package org.meltanor.wallet.worker

import timber.log.Timber
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.OkHttpClient
import okhttp3.Request

import org.meltanor.wallet.R
import org.meltanor.wallet.activity.ApkInstallActivity

class ApkUpdateWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * The application context supplies the strings, the files directory and the intent context for
     * all steps, including the handler.
     */
    private val appContext = context.applicationContext
    /**
     * HttpClientProvider is itself a function, so it serves as the lazy initializer, and the
     * client is built on first use.
     */
    private val httpClient: OkHttpClient by lazy(HttpClientProvider)

    val notificationManager: NotificationManagerCompat by lazy(NotificationManagerProvider(context))
    /**
     * One shared builder is mutated and reposted for the initial, progress, finished and failure
     * notifications, so settings made in earlier steps carry over.
     */
    val notificationBuilder: NotificationCompat.Builder by lazy(NotificationBuilderProvider(context))

    override fun doWork(): Result {
        Timber.d("doWork called")
        val url = inputData.getString(PARAM_KEY_APK_URL)
        if (url.isNullOrBlank()) {
            Timber.e("fail: not valid url")
            return Result.failure()
        }
        val apkVersionName = inputData.getString(PARAM_APK_VERSION)
        if (apkVersionName.isNullOrBlank()) {
            Timber.e("fail: not valid version name")
            return Result.failure()
        }

        val filesDir = File(appContext.filesDir, "files")
        val appDownloadDir = File(filesDir, "apks")
        if (!appDownloadDir.exists()) {
            appDownloadDir.mkdirs()
        }
        // The name is built from the app name and the caller-supplied version, so path separators
        // in the version end up in the path.
        val downloadedApkFile = File(
            appDownloadDir,
            "${appContext.getString(R.string.app_name)}-${apkVersionName}.apk",
        )
        // This rejects names that resolve outside the apks directory; for example, version
        // "../../x" yields a canonical path that does not start with the apks directory.
        if (!isInsideDir(appDownloadDir, downloadedApkFile)) {
            Timber.e("fail: not valid version name")
            return Result.failure()
        }
        // check downloadedApkFile already exists
        if (downloadedApkFile.exists()) {
            // invoke installer
            ApkInstallActivity.start(appContext, downloadedApkFile.absolutePath)
            // A completed file for this version is reused with no download, and its path is
            // returned just as after a fresh download.
            val outputData = workDataOf(
                PARAM_RESULT_APK_PATH to downloadedApkFile.absolutePath
            )
            return Result.success(outputData)
        }

        val filesDir1 = File(appContext.filesDir, "files")
        val appDownloadDir1 = File(filesDir1, "apks")
        if (!appDownloadDir1.exists()) {
            appDownloadDir1.mkdirs()
        }
        // Bytes go to a ".download" name, so the final name that the exists check above looks for
        // only appears after a full copy.
        val tmpDownloadedApkFile = File(
            appDownloadDir1,
            "${appContext.getString(R.string.app_name)}-${apkVersionName}.apk.download",
        )
        if (!isInsideDir(appDownloadDir1, tmpDownloadedApkFile)) {
            Timber.e("fail: not valid version name")
            return Result.failure()
        }
        val request = Request.Builder()
            .url(url)
            .build()
        val buffer = ByteArray(4096)
        var bodyByteStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            val response = httpClient.newCall(request).execute()
            // A non-2xx status closes the response and reaches the catch below, which returns
            // failure.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("Unexpected code: $response")
            }
            showInitialNotification()
            val body = response.body ?: throw IOException("response body null")
            bodyByteStream = body.byteStream() ?: throw IOException("response body null")
            outputStream = FileOutputStream(tmpDownloadedApkFile)
            // contentLength is -1 when the server gives no length, and the progress step below
            // handles that.
            val contentLength = body.contentLength()
            var downloaded_bytes = 0
            var n_bytes = bodyByteStream!!.read(buffer)
            while (n_bytes != -1) {
                downloaded_bytes += n_bytes
                outputStream!!.write(buffer, 0, n_bytes)
                notificationManager.run {
                    notificationBuilder.run {
                        // The 1.0 factor makes this a floating-point division, since Int over Long
                        // would truncate to 0. For example, 50000 of 200000 bytes gives 0.25 × 100
                        // = 25. An unknown length gives an indeterminate bar.
                        setProgress(100, if (contentLength > 0) ((1.0 * downloaded_bytes / contentLength) * 100).toInt() else 0, contentLength <= 0)
                        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notificationBuilder.build())
                    }
                }
                n_bytes = bodyByteStream!!.read(buffer)
            }
            outputStream!!.flush()
            // The rename gives the file the final name that later runs find at the exists check.
            tmpDownloadedApkFile.renameTo(downloadedApkFile)
            // The final notification and the installer launch are posted to the main looper
            // through the handler.
            notifyDownloadFinished(downloadedApkFile)
            return Result.success(workDataOf(PARAM_RESULT_APK_PATH to downloadedApkFile.absolutePath))
        } catch (error: Throwable) {
            Timber.e(error)
            notificationManager.run {
                notificationBuilder.run {
                    setContentTitle(appContext.getString(R.string.failed))
                    setProgress(0, 0, false)
                    notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notificationBuilder.build())
                }
            }
            return Result.failure()
        } finally {
            if (bodyByteStream != null) {
                try {
                    bodyByteStream!!.close()
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }
            if (outputStream != null) {
                try {
                    outputStream!!.close()
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }
        }
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            // The appended separator stops a sibling such as "apks2" from matching the "apks"
            // prefix. Canonical paths resolve ".." and symlinks.
            val basePath = dir.canonicalPath + File.separator
            file.canonicalPath.startsWith(basePath)
        } catch (e: IOException) {
            Timber.e(e)
            false
        }
    }

    fun notifyDownloadFinished(apk: File) {
        Timber.d("finished")
        handler.run {
            // The message is bound to the handler, and UpdateHandler reads the path back under the
            // "apk_path" key.
            val msg = Message.obtain(this)
            val bundle = Bundle()
            bundle.putString("apk_path", apk.absolutePath)
            msg.data = bundle
            sendMessage(msg)
        }
    }

    fun showInitialNotification() {
        // On Android O and later, the channel must exist before the first notify. Its id matches
        // the "apk_download" id set in NotificationBuilderProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = appContext.getString(R.string.app_name)
            val channel = NotificationChannel(
                DOWNLOAD_CHANNEL_ID,
                name,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "download apk"
            val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager.run {
            notificationBuilder.run {
                // This starts a determinate bar at 0 of 100, which the download loop then
                // advances.
                setProgress(100, 0, false)
                notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notificationBuilder.build())
            }
        }
    }

    private val handler: UpdateHandler by lazy(HandlerProvider())

    inner class HandlerProvider : () -> UpdateHandler {
        override fun invoke(): UpdateHandler = UpdateHandler()
    }

    /**
     * The Looper.getMainLooper() binding makes handleMessage run on the main thread, whatever
     * thread the worker uses.
     */
    inner class UpdateHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // The empty default makes a message without a path skip both the notification and the
            // installer.
            val apkPath = msg.data?.getString("apk_path", "")
            Timber.d("path in msg: $apkPath")
            if (!apkPath.isNullOrBlank()) {
                notificationManager.run {
                    notificationBuilder.run {
                        val intent = Intent(appContext, ApkInstallActivity::class.java).apply {
                            // NEW_TASK is needed to start an activity from a non-activity context.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            putExtra("apk_path", apkPath)
                        }
                        val pendingIntent =
                            PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
                        setContentTitle(appContext.getString(R.string.download_apk))
                        setContentText(appContext.getString(R.string.download_complete))
                        setContentIntent(pendingIntent)
                        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notificationBuilder.build())
                    }
                }
                ApkInstallActivity.start(appContext, apkPath)
            }
        }
    }


    companion object {
        const val PARAM_KEY_APK_URL = "param_key_apk_url"
        const val PARAM_APK_VERSION = "param_apk_version"
        const val PARAM_RESULT_APK_PATH = "param_result_apk_path"

        /**
         * All stages use this one id, so each notify replaces the earlier notification.
         */
        private const val DOWNLOAD_NOTIFICATION_ID = 1001
        private const val DOWNLOAD_CHANNEL_ID = "apk_download"
    }
}
