/*
 * Hosts a WebViewFragment in the content frame and passes the refresh menu item and the back key
 * on to it.
 */
package cn.dratevan.module.web

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import cn.dratevan.R
import com.calnolor.framework.core.Constants

/**
 * Shows the web page whose URL comes under Constants.keyUrl; back steps back through the page's
 * history before it closes the screen.
 */
class WebViewActivity : AppCompatActivity() {
    /**
     * Looked up on each access rather than stored, so it finds the fragment restored after
     * recreation; it is null if the fragment is not there.
     */
    private val fragment get() = supportFragmentManager.findFragmentById(android.R.id.content) as WebViewFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment manager restores the fragment after recreation, so adding it only on first
        // creation keeps a single copy.
        if (savedInstanceState == null) {
            // A missing URL is passed on as "".
            supportFragmentManager.beginTransaction().replace(android.R.id.content,
                WebViewFragment.FACTORY.newInstance(intent.getStringExtra(Constants.keyUrl) ?: "")).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_web, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other menu items get the default handling.
        if (item.itemId != R.id.menu_refresh) return super.onOptionsItemSelected(item)
        fragment?.refresh()
        return true
    }

    override fun onBackPressed() {
        // The activity closes only when the fragment did not handle back or there is no fragment.
        if (fragment?.goBack() != true) super.onBackPressed()
    }
}
