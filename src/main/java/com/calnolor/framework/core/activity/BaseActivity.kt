package com.calnolor.framework.core.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import com.calnolor.framework.core.dialog.LoadingDialog

/**
 * Sets the content view from getLayoutId() and then calls the init hooks, in the order initViews,
 * initView, initViewAndData, with the content view and the starting Intent.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var loadingDialog: LoadingDialog? = null

    protected abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        initViews(contentView, intent)
        initView(contentView, intent)
        initViewAndData(contentView, intent)
    }

    protected open fun initViews(contentView: View, intent: Intent?) {}

    open fun initView(contentView: View, intent: Intent?) {}

    open fun initViewAndData(contentView: View, intent: Intent?) {}

    open fun findView(id: Int): View? = findViewById(id)

    open fun getView(resId: Int): View? = findView(resId)

    /** This screen's loading dialog, made on first use. */
    fun loadingDialog(): LoadingDialog = loadingDialog ?: LoadingDialog.create(this).also { loadingDialog = it }
}
