/*
 * Lets the user pick a file and returns it with RESULT_OK. The list holds the library folder's
 * files from DocLibManager.getFiles first, then the favourite paths that still exist as regular
 * files; the ListView shows their names.
 */
package cn.dratevan.module.personal.doclib

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import cn.dratevan.R
import com.calnolor.framework.core.Extras
import com.calnolor.framework.core.activity.BaseActivity
import java.io.File

/** 我的文库: the library's files, then the favourites; the one chosen comes back under Extras.EXTRA_FILE. */
class DocLibActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_doc_lib

    override fun initView(contentView: View, intent: Intent?) {
        super.initView(contentView, intent)
        setTitle(R.string.doc_lib_title)
        // Favourites that were deleted or point at folders are dropped. A favourite that lies in
        // the library folder appears in both parts.
        val files = DocLibManager.getFiles() + DocLibManager.getFavorites().map { File(it) }.filter { it.isFile }
        findViewById<ListView>(R.id.doc_lib_list).apply {
            emptyView = findViewById(R.id.doc_lib_empty)
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, files.map { it.name })
            // Names were mapped from files in order, so a position indexes files directly.
            setOnItemClickListener { _, _, position, _ ->
                setResult(Activity.RESULT_OK, Intent().putExtra(Extras.EXTRA_FILE, files[position]))
                finish()
            }
        }
    }
}
