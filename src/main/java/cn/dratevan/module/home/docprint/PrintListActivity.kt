/*
 * Shows the server's print list and lets the user change, preview, delete and order its entries.
 * Every change a row reports and every delete goes through request. request posts the call, shows
 * the returned priced list through show, and on a refusal loads the list again. The first load
 * passes reloadIfRefused = false, so a refused list cannot loop. submit builds a PayOrder from the
 * entries shown and hands it to PrintConfirmDialog.
 */
package cn.dratevan.module.home.docprint

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView
import cn.dratevan.R
import cn.dratevan.data.FileRepository
import cn.dratevan.entity.PrintList
import cn.dratevan.module.home.common.OrderType
import cn.dratevan.module.home.docprint.vholder.DocPrintVHolder
import cn.dratevan.module.home.photoprint.vholder.PhotoPrintVHolder
import cn.dratevan.order.PayOrder
import cn.dratevan.util.view
import com.calnolor.framework.core.activity.BaseActivity
import com.calnolor.framework.core.ext.visibleOrGone
import com.calnolor.framework.core.ext.withLoading
import com.calnolor.framework.core.model.BaseResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.Observable
import org.jetbrains.anko.toast

/**
 * The print list: the uploaded files with their settings, pages and prices. Each change of a row
 * is stored on the server, which prices the list again; submit confirms the order in
 * PrintConfirmDialog.
 */
class PrintListActivity : BaseActivity() {

    private val adapter = object : BaseQuickAdapter<PrintList.CartItem, BaseViewHolder>(0) {
        // Photo orders get the photo row type and all others the document row type. The type
        // picked here decides which holder and layout onCreateDefViewHolder creates.
        override fun getItemViewType(position: Int) = if (isPhoto(data[position])) PHOTO else DOC

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == PHOTO) {
                // Both holders report changed settings through their change listener, which stores
                // the item on the server.
                PhotoPrintVHolder(inflater.inflate(R.layout.item_photo_print, parent, false))
                    .apply { setChangeListener { _, item -> update(item) } }
            } else {
                DocPrintVHolder(inflater.inflate(R.layout.item_doc_print, parent, false))
                    .apply { setChangeListener { _, item -> update(item) } }
            }
        }

        override fun convert(helper: BaseViewHolder, item: PrintList.CartItem) {
            // The cast holds because onCreateDefViewHolder makes only these two holder types.
            if (helper is PhotoPrintVHolder) helper.bindItem(item) else (helper as DocPrintVHolder).bindItem(item)
        }
    }

    override fun getLayoutId() = R.layout.activity_print_list

    override fun initView(contentView: View, intent: Intent?) {
        super.initView(contentView, intent)
        setTitle(R.string.print_list_title)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PrintListActivity.adapter
        }
        // Clicks on a row's preview or delete views arrive here, and a position with no item ends
        // the click.
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.doc_print_preview_action, R.id.photo_print_preview_action -> preview(item)
                R.id.doc_print_delete_action, R.id.photo_print_delete_action -> request(FileRepository.deletePrintItem(item.id))
            }
        }
        findViewById<View>(R.id.print_list_submit_action).setOnClickListener { submit() }
        request(FileRepository.printList(), reloadIfRefused = false)
    }

    /** Stores the item's settings; the list comes back priced again. */
    private fun update(item: PrintList.CartItem) = request(FileRepository.updatePrintItem(item))

    private fun request(call: Observable<BaseResult<PrintList>>, reloadIfRefused: Boolean = true) {
        call.bindToLifecycle(this)
            .withLoading(loadingDialog())
            .subscribe({
                if (it.isSuccess()) {
                    show(it.data)
                } else {
                    // a refused change: show the server's list again
                    toast(it.message)
                    // Only one reload follows a refusal, since the reload itself passes
                    // reloadIfRefused = false.
                    if (reloadIfRefused) request(FileRepository.printList(), reloadIfRefused = false)
                }
            }, { toast(it.message ?: "") })
    }

    private fun show(list: PrintList?) {
        adapter.setNewData(list?.carts)
        // A null list shows 0.00 and no rows. The total is the server's amount, so 3.5 shows as
        // 合计：3.50元.
        findViewById<TextView>(R.id.print_list_amount).text = String.format("合计：%.2f元", list?.amount ?: 0f)
        // This is checked after setNewData, so it reflects the rows just shown.
        findViewById<View>(R.id.print_list_empty).visibleOrGone(adapter.data.isEmpty())
    }

    private fun preview(item: PrintList.CartItem) {
        view(Uri.parse(item.fileUrl), MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.fileExt) ?: "*/*")
    }

    /** An order of every entry with its settings; photos alone make a photo order. */
    private fun submit() {
        val items = adapter.data
        if (items.isEmpty()) {
            toast(getString(R.string.print_list_empty))
            return
        }
        // Each entry is sent by its id with the settings the server prices it on.
        val files = items.map {
            mapOf("id" to it.id, "print_copies" to it.printCopies, "is_colour" to it.isColour,
                "is_double" to it.isDouble, "page_from" to it.pageFrom, "page_to" to it.pageTo)
        }
        // Pages printed per entry are the inclusive range times the copies: pages 3 to 5 with 2
        // copies add (5 - 3 + 1) * 2 = 6.
        val printNum = items.sumOf { (it.pageTo - it.pageFrom + 1) * it.printCopies }
        // A single document among photos makes the whole order a document order.
        val orderType = if (items.all { isPhoto(it) }) OrderType.PHOTO else OrderType.DOC
        PrintConfirmDialog.newInstance(true, PayOrder(0, printNum, 0, orderType.value, "", files, 0))
            .show(supportFragmentManager, "print_confirm_dialog")
    }

    private companion object {
        /**
         * DOC and PHOTO only tell the two row types apart inside the adapter.
         */
        const val DOC = 1
        const val PHOTO = 2

        fun isPhoto(item: PrintList.CartItem) = item.orderType == OrderType.PHOTO.value
    }
}
