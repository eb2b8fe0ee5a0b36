package cn.dratevan.start;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The device's WebView engine under Robolectric (whose own WebView shadow loads nothing): fetches
 * each page over HTTP, keeps the back history, and reports the page's start and finish to the
 * WebViewClient on the main thread, as a WebView does. Registered with @Config(shadows = ...).
 */
@Implements(WebView.class)
public class StandInWebView extends ShadowWebView {
    private static final Pattern LINK = Pattern.compile("<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", Pattern.DOTALL);
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);
    /** The WebView set up or loaded last. */
    public static StandInWebView last;
    /** Every URL this view fetched, in order. */
    public final List<String> fetched = new ArrayList<>();
    @RealObject private WebView view;
    private String html = "";

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        boolean same = url.equals(getUrl());
        super.loadUrl(url, additionalHttpHeaders);
        if (!same) pushEntryToHistory(url);
        load(url);
    }

    @Implementation
    @Override
    protected void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        last = this;
    }

    @Implementation
    @Override
    protected void goBack() {
        if (!canGoBack()) return;
        super.goBack();
        load(getUrl());
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        load(getUrl());
    }

    @Implementation
    @Override
    protected String getTitle() {
        Matcher m = TITLE.matcher(html);
        return m.find() ? m.group(1) : getUrl();
    }

    public WebView view() {
        return view;
    }

    /** The page's text without its markup. */
    public String text() {
        return html.replaceAll("(?s)<head>.*?</head>", "").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
    }

    /** Taps the link with that text: the client may take the URL, else the view loads it. */
    public void followLink(String text) throws IOException {
        Matcher m = LINK.matcher(html);
        while (m.find()) {
            if (m.group(2).replaceAll("<[^>]+>", "").trim().equals(text)) {
                String url = new URL(new URL(getUrl()), m.group(1)).toString();
                WebViewClient client = getWebViewClient();
                if (client == null || !client.shouldOverrideUrlLoading(view, url)) view.loadUrl(url);
                return;
            }
        }
        throw new IllegalArgumentException("no link " + text + " on " + getUrl());
    }

    private void load(String url) {
        last = this;
        fetched.add(url);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (getWebViewClient() != null) getWebViewClient().onPageStarted(view, url, null);
        });
        new Thread(() -> {
            String page;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream()) {
                    page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                page = "<title>网页无法打开</title>" + e;
            }
            String done = page;
            main.post(() -> {
                html = done;
                System.out.println("web page " + url + ": " + text());
                if (getWebViewClient() != null) getWebViewClient().onPageFinished(view, url);
            });
        }).start();
    }
}
