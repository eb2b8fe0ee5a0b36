package com.calnolor.framework.core.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import cn.dratevan.R
import com.calnolor.framework.core.model.Resource
import com.calnolor.framework.core.vmodel.ListVModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * A screen showing vModel's list in the RecyclerView with id recycler_view of its layout. Pages
 * are asked for with vModel.loadData; page 1 replaces the rows, later pages (scrolling to the end
 * while load-more is enabled) are appended. Child clicks of rows go to onItemChildClicked.
 */
abstract class BaseListActivity<T> : AppCompatActivity() {
    abstract val vModel: ListVModel<T>
    abstract val layoutId: Int

    var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null
        private set
    lateinit var recyclerView: RecyclerView
        private set

    private var page = 1
    private var loading = false
    private var hasMore = true
    private var loadMoreEnabled = true

    abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        recyclerView = findViewById(R.id.recycler_view)
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = createAdapter().also {
            it.setOnItemChildClickListener { a, view, position -> onItemChildClicked(a, view, position) }
            recyclerView.adapter = it
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (loadMoreEnabled && hasMore && !loading && dy > 0 && !view.canScrollVertically(1)) {
                    requestPage(page + 1)
                }
            }
        })
        vModel.listLiveData().observe(this, Observer { it?.let { onResource(it) } })
        initView(findViewById<ViewGroup>(android.R.id.content).getChildAt(0), intent)
    }

    open fun initView(contentView: View, intent: Intent?) {}

    /** Reloads from page 1. */
    open fun refresh() {
        requestPage(1)
    }

    private fun requestPage(page: Int) {
        this.page = page
        loading = true
        vModel.loadData(page, PAGE_SIZE, null)
    }

    private fun onResource(resource: Resource<List<T>>) {
        when (resource.status) {
            Resource.Status.LOADING -> loading = true
            Resource.Status.SUCCESS -> {
                loading = false
                val list = resource.data ?: emptyList()
                hasMore = list.isNotEmpty()
                adapter?.let { if (page <= 1) it.setNewData(list) else it.addData(it.data.size, list) }
                onDataLoaded(list)
            }
            Resource.Status.ERROR -> {
                loading = false
                Toast.makeText(this, "加载失败：${resource.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Called with each delivered page after the adapter shows it. */
    open fun onDataLoaded(list: List<*>?) {}

    /** Called for a click on a row's child view registered with addOnClickListener. */
    open fun onItemChildClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onChildClick(adapter, view, position)
    }

    open fun onChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}

    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
