package cn.dratevan.module.web

import android.webkit.WebView
import android.webkit.WebViewClient
import com.calnolor.framework.core.fragment.BaseFragment

/**
 * Sets up the app's WebViews: JavaScript and DOM storage on, zoom off, and a client that keeps
 * navigation inside the view.
 */
object WebViewHelper {

    @JvmOverloads
    fun setup(webView: WebView, client: WebViewClient = WebClient(null)) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(false)
            builtInZoomControls = false
        }
        webView.webViewClient = client
    }

    /** Loads links in the view. Every caller passes no controller: WebViewFragment drives its own. */
    open class WebClient(@Suppress("UNUSED_PARAMETER") pageController: BaseFragment.PageController?) : WebViewClient()
}
