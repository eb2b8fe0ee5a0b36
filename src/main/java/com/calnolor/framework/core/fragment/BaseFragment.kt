/*
 * Wraps the subclass layout in a FrameLayout with a centred progress indicator over it, hidden at
 * first. onCreateView hands that indicator to pageController, and startLoading and stopLoading
 * then switch its visibility. Before any view exists, those calls do nothing.
 */
package com.calnolor.framework.core.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Inflates getLayoutId() with a loading indicator over it; getPageController() shows and hides
 * that indicator.
 */
abstract class BaseFragment : Fragment() {
    val pageController = PageController()

    protected abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // GONE means it takes no space and the page shows without a spinner until startLoading
        // runs.
        val indicator = ProgressBar(inflater.context).apply { visibility = View.GONE }
        pageController.indicator = indicator
        return FrameLayout(inflater.context).apply {
            // Inflating against this parent without attaching it keeps the layout's params.
            // Because it is added first, it is drawn under the indicator.
            addView(inflater.inflate(getLayoutId(), this, false))
            addView(indicator, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    open fun refresh() {}

    open fun clearViewCache() {}

    /**
     * Searches the fragment's current view, so it returns null while the fragment has none.
     */
    open fun findCachedViewById(viewId: Int): View? = view?.findViewById(viewId)

    /** Loading state of the page shown in the fragment. */
    class PageController {
        internal var indicator: View? = null
        var currentUrl: String? = null

        fun startLoading() {
            indicator?.visibility = View.VISIBLE
        }

        fun stopLoading() {
            indicator?.visibility = View.GONE
        }
    }
}
