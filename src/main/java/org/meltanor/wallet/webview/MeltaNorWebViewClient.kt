package org.meltanor.wallet.webview

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps page loads inside the in-app browser: http(s) links load in the same WebView.
 */
class MeltaNorWebViewClient(private val activity: Activity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        return !(scheme == "http" || scheme == "https")
    }
}
