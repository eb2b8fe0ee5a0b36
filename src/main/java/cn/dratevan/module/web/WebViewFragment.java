/*
 * Hosts a single WebView that loads the URL passed in the fragment's arguments, reports page start
 * and finish to the page controller, and forwards the fragment lifecycle to the view. The URL and
 * the view are both read lazily: the URL once from the arguments, and the view through an
 * id-to-view cache kept per fragment view. onActivityCreated rebuilds the view lazy, installs the
 * client and only then loads the URL, so setup always comes before the first load.
 * Factory.newInstance builds an instance that carries a URL in its arguments.
 */
package cn.dratevan.module.web;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.dratevan.R;

import com.calnolor.framework.core.Constants;
import com.calnolor.framework.core.fragment.BaseFragment;

import java.util.HashMap;

public final class WebViewFragment extends BaseFragment {
    // Metadata of the lazily delegated "url" and "webView" properties
    static final KProperty[] properties;
    public static final WebViewFragment.Factory FACTORY;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    /**
     * Applies the shared helper settings, then installs a client that calls the helper client's
     * own callbacks first and afterwards hands page start and finish to this fragment's handlers.
     */
    public void setupWebView(WebView webView) {
        Intrinsics.checkParameterIsNotNull(webView, "webView");
        WebViewHelper.INSTANCE.setup(webView);
        webView.setWebViewClient(new WebViewHelper.WebClient(null) {
            @Override
            public void onPageFinished(WebView view, String url) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                super.onPageFinished(view, url);
                handlePageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                super.onPageStarted(view, url, favicon);
                WebViewFragment.this.handlePageStarted(view, url, favicon);
            }
        });
    }

    /**
     * Records the finished URL as the controller's current one and ends its loading state, which
     * handlePageStarted began.
     */
    public void handlePageFinished(WebView view, String url) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.getPageController().setCurrentUrl(url);
        this.getPageController().stopLoading();
    }

    public void handlePageStarted(WebView view, String url, Bitmap favicon) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.getPageController().startLoading();
    }

    @Override
    public void refresh() {
        super.refresh();
        WebView webView = this.getWebView();
        if (webView != null) {
            WebView current = this.getWebView();
            webView.loadUrl(current != null ? current.getUrl() : null);
        }

    }

    @Override
    public void clearViewCache() {
       // Runs from onDestroyView so that views from a destroyed hierarchy are not handed out again
       // once the view is recreated.
       if (this.viewCache != null) {
          this.viewCache.clear();
       }
 
    }

    /**
     * Returns true only when the view had history and stepped back in it; false means there was no
     * view or no history, so the caller can handle the back press itself.
     */
    public final boolean goBack() {
        WebView webView = this.getWebView();
        boolean canGoBack = false;
        if (webView != null) {
            canGoBack = webView.canGoBack();
            if (canGoBack) {
                webView.goBack();
            }
        }

        return canGoBack;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout is inflated by now, so the view is expected to exist; a view created again
        // (back from the back stack) is looked up afresh. Setup runs before the first load so the
        // client also sees the first page start.
        this.webViewLazy = LazyKt.lazy(this.webViewProvider);
        WebView webView = this.getWebView();
        if (webView == null) {
            Intrinsics.throwNpe();
        }

        this.setupWebView(webView);
        // A missing or empty URL argument leaves the view blank, because nothing is loaded.
        String url = this.getUrl();
        if (url != null && url.length() != 0) {
            webView = this.getWebView();
            if (webView != null) {
                webView.loadUrl(this.getUrl());
            }
        }

    }

    @Override
    public void onDestroy() {
        WebView webView = this.getWebView();
        if (webView != null) {
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        WebView webView = this.getWebView();
        if (webView != null) {
            webView.onPause();
        }

    }

    @Override
    public void onResume() {
        WebView webView = this.getWebView();
        if (webView != null) {
            webView.onResume();
        }

        super.onResume();
    }

    static {
        properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WebViewFragment.class), "url", "getUrl()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WebViewFragment.class), "webView", "getWebView()Landroid/webkit/WebView;"))};
        FACTORY = new WebViewFragment.Factory(null);
    }

    @Override
    public View findCachedViewById(int viewId) {
        // Created on first use; it maps a view id to the view found under the fragment's root.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A stored null, meaning the id was not found, counts as a miss, so the lookup is tried
        // again on the next call.
        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            // There is no root before the view is created or after it is destroyed; null is then
            // returned and nothing is cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    private HashMap viewCache;

    /**
     * Resolved from the arguments on the first call only; the lazy keeps that value, so later
     * changes to the arguments are not seen.
     */
    private final String getUrl() {
        Lazy lazy = this.urlLazy;
        KProperty property = properties[0];
        return (String)lazy.getValue();
    }

    /**
     * Returns whatever the current lazy resolved first; if that first read found no view, the null
     * is kept until onActivityCreated replaces the lazy.
     */
    public final WebView getWebView() {
        Lazy lazy = this.webViewLazy;
        KProperty property = properties[1];
        return (WebView)lazy.getValue();
    }

    private final Lazy urlLazy;
    /**
     * Not final because onActivityCreated swaps in a new lazy over the same provider each time the
     * view is created.
     */
    private Lazy webViewLazy;
    private final Function0 webViewProvider;

    public WebViewFragment() {
        final class UrlProvider  extends Lambda implements Function0 {
            UrlProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return readUrl();
            }

            public final String readUrl() {
                Bundle arguments = WebViewFragment.this.getArguments();
                return arguments != null ? arguments.getString(Constants.INSTANCE.getKeyUrl()) : null;
            }
        }
        this.urlLazy = LazyKt.lazy(new UrlProvider());

        final  class WebViewProvider extends Lambda implements Function0 {
            WebViewProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return findWebView();
            }

            public final WebView findWebView() {
                return (WebView) WebViewFragment.this.findCachedViewById(R.id.web_view);
            }

        }
        // The view is resolved through findCachedViewById on first access, and that result is kept
        // until the fragment's view is created again.
        this.webViewProvider = new WebViewProvider();
        this.webViewLazy = LazyKt.lazy(this.webViewProvider);
    }

    public static final class Factory {
        /**
         * Stores the URL under the shared URL key in a new arguments bundle, which is where the
         * URL provider reads it back; fragment arguments are kept when the system recreates the
         * fragment.
         */
        public final WebViewFragment newInstance(String url) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            WebViewFragment fragment = new WebViewFragment();
            Bundle arguments = new Bundle();
            arguments.putString(Constants.INSTANCE.getKeyUrl(), url);
            fragment.setArguments(arguments);
            return fragment;
        }

        private Factory() {
        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
