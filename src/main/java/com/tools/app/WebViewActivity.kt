package com.tools.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseActivity
import com.tools.app.view.TitleBar

/**
 * Shows one web page under a title bar; a page that cannot load shows WebView's own error page.
 */
class WebViewActivity : BaseActivity() {
    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        /** Opens [url] titled [title]; works from any context, the Application's included. */
        fun route(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<TitleBar>(R.id.title_bar)!!.setTitle(intent.getStringExtra(EXTRA_TITLE) ?: "")
        val webView = findViewById<WebView>(R.id.web_view)!!
        // Links open inside this page rather than in a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }
}
