/*
 * Builds the list of printable files from two sources: a MediaStore query filtered by MIME type,
 * and a walk of two folders on external storage. The two results are merged, sorted by
 * modification time, passed through FileRecordMapper, and filtered against the names already in
 * the app's document directory. loadData only pushes the page number into refreshTrigger, and
 * switchMap runs ListLoader on each value to produce the LiveData returned by listLiveData. Only
 * page 1 does any work, so the list is loaded in one go rather than by page. Subclasses can change
 * the folder, the extensions, the query and the scan through the open members.
 */
package cn.dratevan.module.home.docprint.vmodel

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import cn.dratevan.app.AppContext
import cn.dratevan.module.personal.doclib.DocLibManager
import cn.dratevan.util.getMimeType
import cn.dratevan.vo.PrintFile
import com.calnolor.framework.core.ext.switchMap
import com.calnolor.framework.core.ext.toLiveData
import com.calnolor.framework.core.model.Resource
import com.calnolor.framework.core.vmodel.ListVModel
import io.reactivex.Observable
import java.io.File

/**
 * 文档来源：
 * 1、媒体库中按文档类型检索到的文件
 * 2、其他指定目录（微信、QQ）中扫描到的文件
 *
 */
open class DocFileVModel(application: Application) :
    ListVModel<PrintFile>(application) {
    /**
     * Each value set here starts a new load through ListLoader.
     */
    private val refreshTrigger = MutableLiveData<Int>()
    private val resultLiveData = switchMap(refreshTrigger, ListLoader())

    companion object {
        // The query returns the newest files first, but the merged list is sorted again by
        // ModifiedTimeComparator.
        private var sortOrder = "${MediaStore.Files.FileColumns.DATE_MODIFIED} desc"
        // Each extension is mapped to a MIME type. An extension with no known type gives a null
        // entry, which is why the selection arguments are String?.
        private val mimeTypes = createDefaultFilters()
            .map { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
        private val contentUri = MediaStore.Files.getContentUri("external")
        private val projection = arrayOf(
            "",
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE
        )
        // There is one "?" per MIME type, so the seven filters give "IN ( ?, ?, ?, ?, ?, ?, ? )".
        // The SIZE > 0 condition skips empty files.
        private val mediaSelection = "${MediaStore.Files.FileColumns.SIZE} > 0 AND " +
                "${MediaStore.Files.FileColumns.MIME_TYPE} IN " +
                "( ${mimeTypes.joinToString(", ") { "?" }} )"
        // The arguments are in the same order as the placeholders built above.
        private val mediaSelectionArgs = mimeTypes.toTypedArray()
        private fun createDefaultFilters() = listOf(
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        )
    }

    /**
     * 触发文件列表加载
     */
    override fun loadData(page: Int, pageSize: Int, filter: PrintFile?) {
        // LiveData.setValue has to be called on the main thread. The filter argument and pageSize
        // are not used.
        refreshTrigger.setValue(page)
    }

    override fun listLiveData(): LiveData<Resource<List<PrintFile>>> {
        return resultLiveData
    }

    /**
     * 通过page值触发加载；
     * 1、先判断是否为刷新（1为刷新，其他情况不加载）
     * 2、从媒体库和本地目录获取文件
     */
    private inner class ListLoader : (Int?) -> LiveData<Resource<List<PrintFile>>> {
        override fun invoke(pageNo: Int?): LiveData<Resource<List<PrintFile>>> {
            val observable: Observable<List<PrintFile>>
            // Page 1 means a refresh; any other page, or null, loads nothing.
            if (pageNo != null && pageNo == 1) {
                // 应用内部文档目录中的文件名
                val excludedFiles = documentDirectory.list() ?: arrayOf()
                // just("") only starts the chain. The map step does the blocking query and folder
                // walk, the mapped records are filtered by name, and toList collects everything
                // into a single emission.
                observable = Observable
                    .just("")
                    .map {
                        // 获取媒体库中的文件
                        val mediaFiles = queryMediaFiles(selection, selectionArgs)
                        // 这里需要处理没有插入到媒体文件库的文件
                        val scanedFiles = scanFilesByType(defaultFilters)
                        // 使用修改时间排序扫描到的文件和媒体库的文件
                        (mediaFiles + scanedFiles).sortedWith(ModifiedTimeComparator()).toMutableList()
                    }
                    .flatMap(FileRecordMapper)
                    .filter(ExcludedFilesFilter(excludedFiles))
                    .toList()
                    .toObservable()
            } else {
                // An empty observable emits no list, so later pages add no rows.
                observable = Observable.empty()
            }
            return toLiveData(observable)
        }
    }


    /**
     * 应用内部文件目录
     */
    protected open val documentDirectory: File
        get() = DocLibManager.getDocDir()

    /**
     * 默认支持类型
     */
    protected open val defaultFilters: List<String>
        get() {
            return createDefaultFilters()
        }

    /**
     * 默认sql条件
     */
    protected open val selection: String
        get() {
            return mediaSelection
        }

    /**
     * 默认sql参数
     */
    protected open val selectionArgs: Array<String?>
        get() {
            return mediaSelectionArgs
        }

    /**
     * 获取媒体库中文件记录
     */
    protected open fun queryMediaFiles(
        selection: String,
        selectionArgs: Array<String?>
    ): MutableList<PrintFile> {
        // The cursor is read row by row and closed after the loop.
        val cursor =
            getApplication<AppContext>().contentResolver.query(
                contentUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
        val mutableList = mutableListOf<PrintFile>()
        while (cursor.moveToNext()) {
            val path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))
            // The name is the text after the last '/', so "/sdcard/a/b.pdf" gives "b.pdf".
            val fileName = path.substringAfterLast("/")
            val id =
                cursor.getInt(cursor.getColumnIndex(""))
            val fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
            // MediaStore DATE_MODIFIED is in seconds.
            val dateModified =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED))
            val mimeType =
                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
            mutableList.add(PrintFile(id,fileName, path, fileSize, dateModified, mimeType))
        }
        cursor.close()
        return mutableList
    }

    /**
     * 根据文件类型在指定文件夹检索文件
     */
    protected open fun scanFilesByType(filterFileType: List<String>): List<PrintFile> {
        // The walk is recursive. A file is kept only when its extension exactly matches an entry
        // in filterFileType, so the case must match. Scanned files get id -1, and their
        // lastModified is divided by 1000 to give seconds, matching MediaStore DATE_MODIFIED when
        // the two lists are sorted together.
        return listOf("tencent/MicroMsg/Download", "tencent/QQfile_recv")
            .map { File(Environment.getExternalStorageDirectory(), it) }
            .flatMap { it.walk().toList() }
            .filter { filterFileType.contains(it.extension) }
            .map { PrintFile(-1, it.name, it.absolutePath, it.length(), it.lastModified() / 1000, getMimeType(it), false) }
    }

}
