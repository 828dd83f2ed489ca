/*
 * Puts each page title the WebView receives into the hosting activity's tv_title view. A null
 * title shows as empty text, and a layout without that view is skipped.
 */
package org.meltanor.wallet.webview

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import org.meltanor.wallet.R

/**
 * Shows the page's title in the toolbar's tv_title.
 */
class MeltaNorWebChromeClient(private val activity: Activity) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView, title: String?) {
        activity.findViewById<TextView>(R.id.tv_title)?.text = title.orEmpty()
    }
}
