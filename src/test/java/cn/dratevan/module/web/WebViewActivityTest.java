/*
 * Exercises the web view screen, which hosts a WebViewFragment whose WebView is shadowed by
 * StandInWebView. open goes through Navigator, so the URL arrives as the app sends it, and
 * fragment takes the first fragment. The tests compare the page controller's current URL with the
 * shadow's fetched list of loaded URLs. They cover history and back, reloading, a recreated view
 * and an empty URL.
 */
package cn.dratevan.module.web;

import cn.dratevan.AppTestBase;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.dratevan.app.Navigator;
import cn.dratevan.start.StandInWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInWebView.class)
public class WebViewActivityTest extends AppTestBase {

    private static WebViewActivity open(String url) {
        Navigator.INSTANCE.openWebView(RuntimeEnvironment.getApplication(), url);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    private static WebViewFragment fragment(WebViewActivity activity) {
        return (WebViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void thePageLoadsAndBackStepsThroughItsHistory() throws Exception {
        String help = server.baseUrl() + "help.html", usage = server.baseUrl() + "usage.html";
        WebViewActivity activity = open(help);
        WebViewFragment fragment = fragment(activity);
        await(() -> help.equals(fragment.getPageController().getCurrentUrl()));
        // Child 1 of the fragment's root is taken as the loading indicator, and it is GONE once
        // the page has loaded.
        View indicator = ((ViewGroup) fragment.getView()).getChildAt(1);
        assertEquals(View.GONE, indicator.getVisibility());

        StandInWebView web = Shadow.extract(fragment.getWebView());
        web.followLink("使用说明");
        await(() -> usage.equals(fragment.getPageController().getCurrentUrl()));
        // Counts the fetches so far; the refresh must add exactly one, for the current page.
        int fetched = web.fetched.size();
        shadowOf(activity).clickMenuItem(cn.dratevan.R.id.menu_refresh);
        await(() -> web.fetched.size() == fetched + 1 && indicator.getVisibility() == View.GONE);
        assertEquals(usage, web.fetched.get(fetched));

        // While there is history, back goes to the previous page and keeps the screen; with none
        // left, back finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        await(() -> help.equals(fragment.getPageController().getCurrentUrl()));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aViewCreatedAgainLoadsThePage() throws Exception {
        String help = server.baseUrl() + "help.html";
        WebViewActivity activity = open(help);
        WebViewFragment fragment = fragment(activity);
        // Detaching and attaching recreate the fragment's view; the new WebView is the one the
        // fragment returns, and it loads the URL again.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        WebView shown = fragment.getView().findViewById(cn.dratevan.R.id.web_view);
        assertSame(shown, fragment.getWebView());
        StandInWebView web = Shadow.extract(shown);
        await(() -> web.fetched.contains(help));
    }

    @Test
    public void anEmptyUrlLeavesTheViewBlank() {
        WebViewActivity activity = open("");
        shadowOf(Looper.getMainLooper()).idle();
        // An empty URL is never loaded, so both the WebView and the controller report null.
        assertNull(fragment(activity).getWebView().getUrl());
        assertNull(fragment(activity).getPageController().getCurrentUrl());
    }
}
