/*
 * Shows the page whose URL arrives in the "url" intent extra inside a WebView, with a title view,
 * close button and toolbar. initViews reads the extra, wires the buttons, configures the WebView
 * settings, attaches the lazily built page and chrome clients, and then loads the page. Both the
 * toolbar navigation icon and the system back key step back through the WebView history before
 * leaving. The companion's start and open build the launching intent.
 */
package org.meltanor.wallet.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.inject.activity.LocaleAwareActivity
import org.meltanor.wallet.R

class MeltaNorWebActivity : LocaleAwareActivity() {
    /**
     * Both clients are created on first read, which happens inside initViews, and each receives
     * this activity.
     */
    private val webViewClient by lazy {
        MeltaNorWebViewClient(
            this
        )
    }
    private val webChromeClient by lazy {
        MeltaNorWebChromeClient(
            this
        )
    }
    /**
     * These are assigned only in initViews, so reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView
    private lateinit var url: String
    private lateinit var titleView: TextView
    private lateinit var closeButton: ImageView

    override fun getLayoutResId(): Int = R.layout.fragment_zks_web

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, so loadUrl still gets a non-null value.
        url = intent.getStringExtra("url").orEmpty()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Goes back one page while history exists and otherwise finishes the activity.
        toolbar.setNavigationOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
        titleView = findViewById(R.id.tv_title)
        closeButton = findViewById(R.id.iv_close)
        closeButton.setOnClickListener {
            finish()
        }
        webView = findViewById(R.id.webview)
        webView.settings.apply {
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true // 是否可访问本地文件
            setSupportZoom(false) // 不支持缩放
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS // 适应内容大小
            useWideViewPort = true // 设置webview推荐使用的窗口，使html界面自适应屏幕
            loadsImagesAutomatically = true  // 自动加载图片
            // 设置 web 默认的字符编码
            defaultTextEncodingName = "utf-8"
            // 启用地理定位
            setGeolocationEnabled(true)
            domStorageEnabled = true
            // ua 末尾追加 MeltaNor 标识
            userAgentString = "$userAgentString MeltaNor"
            // 允许执行 Javascript 脚本
            javaScriptEnabled = true
        }
        // 滚动条样式
        webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        // 不显示水平滚动条
        webView.isHorizontalScrollBarEnabled = false
        // 不显示垂直滚动条
        webView.isVerticalScrollBarEnabled = false
        // 移除js接口, 屏蔽辅助功能
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")

        // 获取焦点
        webView.requestFocus()

        // The clients are assigned before loadUrl, so the first load already passes through them.
        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient

        webView.loadUrl(url)
    }

    /**
     * When there is no page history, the press is handed to the dispatcher, which runs its
     * registered callbacks or the default back handling.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }


    /** The companion object as Java callers hold it. */
    interface Launcher {
        fun open(from: Activity, url: String)
    }

    companion object : Launcher {
        /**
         * open only delegates to start, so both entry points build the same intent.
         */
        override fun open(from: Activity, url: String) = start(from, url)

        fun start(from: Activity, url: String) {
            from.apply {
                startActivity(
                    Intent(this, MeltaNorWebActivity::class.java).apply {
                        // This key must match the one initViews reads, or the activity loads an
                        // empty URL.
                        putExtra("url", url)
                    }
                )
            }
        }
    }
}
