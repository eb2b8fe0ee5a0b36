/*
 * An Android screen that lists files for printing, filters them by name, adds files picked from
 * the photo album or the document library, and uploads the rows the user has checked. The list
 * itself comes through the base list activity and DocFileVModel; this class only changes what the
 * adapter shows and reads the checked flags back from the PrintFile items. Search works on
 * printFiles, a snapshot of the adapter data taken on the first search after each refresh().
 * Checkbox changes, finished loads and inserted picks each call updateUploadButton(), so the
 * upload button's visibility follows whether any shown row is checked.
 */
package cn.dratevan.module.home.docprint

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import cn.dratevan.R
import cn.dratevan.app.Navigator
import cn.dratevan.data.FileRepository
import cn.dratevan.module.home.docprint.vmodel.DocFileVModel
import cn.dratevan.module.personal.doclib.DocLibManager
import cn.dratevan.util.FileTypes
import cn.dratevan.util.openFile
import cn.dratevan.util.openImage
import cn.dratevan.util.pickImage
import cn.dratevan.vo.PrintFile
import com.calnolor.framework.core.Extras
import com.calnolor.framework.core.activity.BaseListActivity
import com.calnolor.framework.core.dialog.LoadingDialog
import com.calnolor.framework.core.ext.inVisible
import com.calnolor.framework.core.ext.visibleOrGone
import com.calnolor.framework.core.ext.withLoading
import com.calnolor.framework.core.util.UriCompat
import com.calnolor.framework.core.util.UriUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import com.zhihu.matisse.Matisse
import java.io.File
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.jetbrains.anko.toast

class DocPrintActivity : BaseListActivity<PrintFile>() {

    companion object {
        /**
         * Separate request codes let addPickedFiles() tell an album pick from a library pick.
         */
        private val imageRequest = 241
        private val fileRequest = 242
    }

    /**
     * Scoped to this activity through ViewModelProviders and handed to the base class through
     * vModel.
     */
    private val docFileVModel: DocFileVModel by lazy { ViewModelProviders.of(this).get(DocFileVModel::class.java) }
    override val vModel: DocFileVModel
        get() = docFileVModel

    /**
     * Read once from the launching intent, false if the extra is missing; upload() checks it to
     * decide whether to open the print list before finishing.
     */
    private val isFromAdd: Boolean by lazy { intent.getBooleanExtra("extra_from_add", false) }

    override val layoutId: Int
        get() = R.layout.activity_doc_print

    // full list kept while the adapter shows search results
    private var printFiles: List<PrintFile> = emptyList()

    override fun initView(contentView: View, intent: Intent?) {
        super.initView(contentView, intent)

        setLoadMoreEnabled(false)
        // Example: with a saved list of "a.pdf" and "B.doc", the keyword "b" shows only "B.doc"
        // because both sides are lowercased, and a blank keyword shows both again.
        findViewById<Button>(R.id.search_action).setOnClickListener {
            adapter?.let { adapter ->
                val keyword = findViewById<EditText>(R.id.search_text).text.toString()
                // Nothing to search yet, so the saved list is never set from an empty adapter. An
                // empty result of an earlier search still searches the saved list.
                if (adapter.data.isEmpty() && printFiles.isEmpty()) return@setOnClickListener
                // The snapshot is taken only while printFiles is empty, so later searches filter
                // the full list rather than the previous results.
                if (printFiles.isEmpty()) printFiles = adapter.data
                if (keyword.isBlank()) {
                    adapter.setNewData(printFiles)
                } else {
                    adapter.setNewData(printFiles.filter { it.name.toLowerCase().contains(keyword.toLowerCase()) })
                }
                // Scrolling happens only when there is at least one row to show.
                if (recyclerView.adapter.itemCount > 0) {
                    recyclerView.scrollToPosition(0)
                }
            }
        }
        findViewById<Button>(R.id.doc_print_upload_action).setOnClickListener {
            // Only the rows the adapter shows right now are considered; upload() deals with a null
            // or empty result.
            val checked = adapter?.data?.filter { it.checked }?.toList()
            upload(checked)
        }
    }

    override fun createAdapter(): BaseQuickAdapter<PrintFile, BaseViewHolder> =
            object : BaseQuickAdapter<PrintFile, BaseViewHolder>(R.layout.item_doc_file) {
                // Registers the preview and favourite views as child click targets so that taps on
                // them reach onItemChildClicked().
                override fun onCreateDefViewHolder(group: ViewGroup, viewType: Int): BaseViewHolder {
                    val holder = super.onCreateDefViewHolder(group, viewType)
                    holder.addOnClickListener(R.id.print_file_preview)
                    holder.addOnClickListener(cn.dratevan.gfys.R.id.print_file_fav)
                    return holder
                }

                override fun convert(helper: BaseViewHolder, item: PrintFile) {
                    with(helper.itemView) {
                        val path = item.path
                        // The title is the part of the path after the last '/', so
                        // "/sdcard/docs/b.pdf" shows as "b.pdf".
                        findViewById<TextView>(R.id.print_file_title).text = path.substringAfterLast("/")
                        findViewById<TextView>(R.id.print_file_size).text = android.text.format.Formatter.formatShortFileSize(this.context, item.size)

                        // The listener is removed before isChecked is set, so binding a recycled
                        // row does not fire it and change the item the row showed before. The tag
                        // then lets the shared listener find the current item.
                        findViewById<CheckBox>(R.id.print_file_checkbox).setOnCheckedChangeListener(null)
                        findViewById<CheckBox>(R.id.print_file_checkbox).isChecked = item.checked
                        findViewById<CheckBox>(R.id.print_file_checkbox).setOnCheckedChangeListener(checkedChangeListener)
                        findViewById<CheckBox>(R.id.print_file_checkbox).tag = item
                        // The favourite button and the "already favourite" label are both driven
                        // by item.favorite.
                        findViewById<TextView>(R.id.print_file_fav).inVisible(item.favorite)
                        findViewById<TextView>(R.id.print_file_had_fav).visibleOrGone(item.favorite)
                    }
                }

                // One listener serves every row: it writes the new state onto the tagged item,
                // redraws that item's row and re-evaluates the upload button.
                private val checkedChangeListener =
                    CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                        val record = buttonView.tag as PrintFile
                        record.checked = isChecked
                        notifyItemChanged(data.indexOf(record))
                        updateUploadButton()
                    }
            }

    override fun onItemChildClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onChildClick(adapter, view, position)
        // The !! throws if the adapter has no item at this position.
        val item = adapter.getItem(position)!! as PrintFile
        when (view.id) {
            R.id.print_file_preview -> {
                // Files whose MIME type starts with "image" open through a URI built by UriCompat;
                // any other file opens by its path.
                if (item.mimeType.startsWith("image")) {
                    val uri = UriCompat.fromFile(this, File(item.path))
                    openImage(uri)
                } else {
                    openFile(item.path)
                }
            }
            cn.dratevan.gfys.R.id.print_file_fav -> {
                DocLibManager.addFavorites(mutableListOf(item))
                toast("成功收藏到 我的文库->收藏夹")
                // refresh() also clears the search box and the saved list.
                refresh()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.id.menu_add) {
            alert(Appcompat) {
                // Index 0 starts the album picker and index 1 the library picker, each with its
                // own request code so that addPickedFiles() can tell the results apart.
                items(listOf("相册", "我的文库")) { _, i ->
                    when (i) {
                        0 -> pickImage(imageRequest)
                        1 -> Navigator.pickDocLibFile(this@DocPrintActivity, fileRequest)
                    }
                }
            }.show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun refresh() {
        super.refresh()
        // Clearing the snapshot makes the next search take a fresh copy of the reloaded data.
        printFiles = emptyList()
        findViewById<EditText>(R.id.search_text).setText("")
    }

    override fun onDataLoaded(list: List<*>?) {
        super.onDataLoaded(list)
        updateUploadButton()
    }

    /**
     * A null or empty list only shows a prompt. Otherwise the upload is bound to this activity's
     * lifecycle and runs with a loading dialog. On success the print list opens unless the screen
     * was started with the add extra, then RESULT_OK is set and the activity finishes.
     */
    private fun upload(list: List<PrintFile>?) {
        if (list == null || list.isEmpty()) {
            toast("请选择需要打印的文档！")
            return
        }
        FileRepository.upload(list)
                .bindToLifecycle(this)
                .withLoading(LoadingDialog.create(this, getString(R.string.uploading)))
                .subscribe({
                    toast("上传成功！")
                    if (!isFromAdd) {
                        Navigator.openPrintList(this)
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    // On failure the screen stays open with the error shown, and rows are redrawn
                    // with their current checked state.
                    toast(it.message ?: "")
                    adapter?.notifyDataSetChanged()
                })
    }

    private fun updateUploadButton() {
        val canUpload = adapter?.data?.any { it.checked } == true
        findViewById<Button>(R.id.doc_print_upload_action).inVisible(!canUpload)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The permission request and the first refresh() happen only on API 16 and above; on older
        // versions onCreate does not call refresh().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe {
                        // The also block is attached to the toast in the else branch, so finish()
                        // runs only when the permission is denied.
                        if (it) refresh() else toast("请授予读取存储设备权限")
                                .also { finish() }
                    }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored.
        data?.let { addPickedFiles(requestCode, resultCode, data) }
    }

    /**
     * Cancelled picks are dropped. A request code other than the two above leaves the file list
     * empty, so nothing is inserted.
     */
    private fun addPickedFiles(requestCode: Int, resultCode: Int, data: Intent) {
        if (resultCode != Activity.RESULT_OK) return
        val files = mutableListOf<File>()
        when (requestCode) {
            imageRequest -> {
                // Each URI the album picker returns is turned into a File through UriUtils.
                files += Matisse.obtainResult(data).map { UriUtils.getFile(this, it) }
            }
            fileRequest -> {
                files += (data.getSerializableExtra(Extras.EXTRA_FILE) as File)
            }
        }
        val records = files.map {
            // Each record is built from the file's name, absolute path, length, modification time
            // and MIME type, with -1 and true as the remaining constructor arguments.
            with(it) { PrintFile(-1, name, absolutePath, length(), lastModified(), FileTypes.mimeTypeOf(it), true) }
        }
        // New records go to the top of the list, which is why the list is scrolled to position 0
        // afterwards.
        adapter?.addData(0, records)
        updateUploadButton()
        recyclerView.scrollToPosition(0)
    }
}
