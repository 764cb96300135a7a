/*
 * Loads a page into the layout's WebView with JavaScript enabled. The presenter is the bare base
 * one, because the screen makes no requests of its own.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.base.BaseView

/** Shows the page of the "url" extra, under the "title" extra when one is given. */
class WebActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {

    override fun getLayout(): Int = R.layout.activity_web

    override fun getTitleStr(): String = intent.getStringExtra("title") ?: ""

    override fun initPresenter(): BasePresenterImpl<BaseView> = BasePresenterImpl()

    override fun init(savedInstanceState: Bundle?) {
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being handed to another app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackIv() {
        // The base handling runs first, and then the screen closes.
        super.onBackIv()
        finish()
    }

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}
}
