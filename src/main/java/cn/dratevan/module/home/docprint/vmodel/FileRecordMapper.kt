package cn.dratevan.module.home.docprint.vmodel

import cn.dratevan.module.personal.doclib.DocLibManager
import cn.dratevan.vo.PrintFile
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** Emits the files one by one, each marked favourite when the doc library holds it as such. */
object FileRecordMapper : Function<List<PrintFile>, ObservableSource<PrintFile>> {
    override fun apply(files: List<PrintFile>): ObservableSource<PrintFile> {
        val favorites = DocLibManager.getFavorites()
        return Observable.fromIterable(files.onEach { it.favorite = it.path in favorites })
    }
}
