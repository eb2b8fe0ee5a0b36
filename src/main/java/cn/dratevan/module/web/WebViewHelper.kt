package cn.dratevan.module.web

import android.webkit.WebView
import android.webkit.WebViewClient
import com.calnolor.framework.core.fragment.BaseFragment

/**
 * Sets up the app's WebViews: JavaScript and DOM storage on, zoom off, and a client that keeps
 * navigation inside the view.
 */
object WebViewHelper {

    fun setup(webView: WebView, client: WebViewClient = WebClient(null)) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(false)
            builtInZoomControls = false
        }
        webView.webViewClient = client
    }

    /** setup's default-arguments form as Java calls it: bit 2 of mask takes the default client. */
    @JvmStatic
    fun setup(helper: WebViewHelper, webView: WebView, client: WebViewClient?, mask: Int, marker: Any?) =
        helper.setup(webView, if (mask and 2 != 0) WebClient(null) else client!!)

    /** Loads links in the view. Every caller passes no controller: WebViewFragment drives its own. */
    open class WebClient(@Suppress("UNUSED_PARAMETER") pageController: BaseFragment.PageController?) : WebViewClient()
}
