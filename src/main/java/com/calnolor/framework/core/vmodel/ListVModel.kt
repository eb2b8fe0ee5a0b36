package com.calnolor.framework.core.vmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import com.calnolor.framework.core.model.Resource

/** Loads a list page by page; each requested page arrives through listLiveData(). */
abstract class ListVModel<T>(application: Application) : AndroidViewModel(application) {
    abstract fun loadData(page: Int, pageSize: Int, filter: T?)

    abstract fun listLiveData(): LiveData<Resource<List<T>>>
}
