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
 * A screen showing vModel's list in the RecyclerView with id recycler_view of its layout. The list
 * is asked for with vModel.loadData (page 1) and replaces the rows. Child clicks of rows go to
 * onItemChildClicked.
 */
abstract class BaseListActivity<T> : AppCompatActivity() {
    abstract val vModel: ListVModel<T>
    abstract val layoutId: Int

    var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null
        private set
    lateinit var recyclerView: RecyclerView
        private set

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
        vModel.listLiveData().observe(this, Observer { it?.let { onResource(it) } })
        initView(findViewById<ViewGroup>(android.R.id.content).getChildAt(0), intent)
    }

    open fun initView(contentView: View, intent: Intent?) {}

    /** Reloads from page 1. */
    open fun refresh() {
        vModel.loadData(1, PAGE_SIZE, null)
    }

    private fun onResource(resource: Resource<List<T>>) {
        when (resource.status) {
            Resource.Status.LOADING -> {}
            Resource.Status.SUCCESS -> {
                val list = resource.data ?: emptyList()
                adapter?.setNewData(list)
                onDataLoaded(list)
            }
            Resource.Status.ERROR -> Toast.makeText(this, "加载失败：${resource.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /** Called with each delivered page after the adapter shows it. */
    open fun onDataLoaded(list: List<*>?) {}

    /** Called for a click on a row's child view registered with addOnClickListener. */
    open fun onItemChildClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onChildClick(adapter, view, position)
    }

    open fun onChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}

    /** Rows come in one page: there is nothing more to load. */
    fun setLoadMoreEnabled(enabled: Boolean) {
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
