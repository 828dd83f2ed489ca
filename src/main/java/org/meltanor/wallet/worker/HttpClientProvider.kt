/*
 * Builds the OkHttpClient for APK downloads, with 30-second connect, read and write timeouts. As a
 * function object, it serves as the worker's lazy initializer.
 */
package org.meltanor.wallet.worker

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

object HttpClientProvider : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.run {
            connectTimeout(30000, TimeUnit.MILLISECONDS)
            readTimeout(30000, TimeUnit.MILLISECONDS)
            writeTimeout(30000, TimeUnit.MILLISECONDS)
        }
        return builder.build()
    }
}
