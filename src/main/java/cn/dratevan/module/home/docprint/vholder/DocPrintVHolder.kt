/*
 * Shows one print-cart item in a list row and writes the user's edits straight back into that
 * item. bindItem must run before any listener fires, because every handler reads the lateinit
 * mItem. Each edit (copies, colour, single or double sided, and the page range through
 * DocPrintRangeClickListener) changes the item in place. notifyChange then hands the row position
 * and the item to the callback set by setChangeListener. Preview and delete taps are sent to the
 * adapter instead of being handled here.
 */
package cn.dratevan.module.home.docprint.vholder

import android.annotation.SuppressLint
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import cn.dratevan.R
import cn.dratevan.entity.PrintList
import com.calnolor.framework.core.ext.enable
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 文档打印cell
 *
 */
open class DocPrintVHolder(view: View) : BaseViewHolder(view) {
    /**
     * The item bound most recently. It is replaced on every bind as the holder is recycled, and
     * the listeners below change it in place.
     */
    lateinit var mItem: PrintList.CartItem

    private val countClickListener = View.OnClickListener { v ->
        when (v.id) {
            cn.dratevan.gfys.R.id.doc_print_count_decrease_action -> {
                // Copies never go below 1. At 1 the decrease tap returns before notifyChange, so 2
                // becomes 1 and notifies, while 1 stays 1 and notifies nothing.
                if (mItem.printCopies <= 1) return@OnClickListener
                mItem.printCopies -= 1
            }
            cn.dratevan.gfys.R.id.doc_print_count_increase_action -> {
                mItem.printCopies += 1
            }
            else -> return@OnClickListener
        }

        notifyChange()
    }

    private val checkedChangeListener = RadioGroup.OnCheckedChangeListener { radioGroup, checkId ->
        when(radioGroup.id) {
            cn.dratevan.gfys.R.id.doc_print_color_select -> {
                // Stored as a 1/0 flag, so any checked id other than doc_print_color_1 gives 0.
                mItem.isColour = if (checkId == R.id.doc_print_color_1) 1 else 0
            }
            cn.dratevan.gfys.R.id.doc_print_page_select -> {
                mItem.isDouble = if (checkId == R.id.doc_print_page_double) 1 else 0
            }
            else -> {}
        }

        // Runs for every group, including the else branch, so an unknown group still notifies with
        // the item unchanged.
        notifyChange()
    }

    private var changeListener:((index:Int, item:PrintList.CartItem)->Unit)? = null

    internal fun notifyChange() {
        // adapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is not attached to
        // a position.
        changeListener?.invoke(adapterPosition,mItem)
    }

    init {
        // These are registered through BaseViewHolder, so taps reach the adapter's child-click
        // listener rather than code in this holder.
        addOnClickListener(R.id.doc_print_preview_action)
        addOnClickListener(R.id.doc_print_delete_action)
        itemView.apply {
            // The range listener gets both the row view and this holder, which lets it reach mItem
            // and notifyChange.
            findViewById<TextView>(R.id.doc_print_range).setOnClickListener(DocPrintRangeClickListener(this, this@DocPrintVHolder))
            findViewById<Button>(R.id.doc_print_count_decrease_action).setOnClickListener(countClickListener)
            findViewById<Button>(R.id.doc_print_count_increase_action).setOnClickListener(countClickListener)
        }
    }

    fun setChangeListener(listener: ((index:Int, item:PrintList.CartItem) -> Unit)?) {
        this.changeListener = listener
    }

    @SuppressLint("")
    open fun bindItem(item: PrintList.CartItem) {
        this.mItem = item
        itemView.apply {
            findViewById<TextView>(R.id.doc_print_title).text = item.goodsName
            findViewById<TextView>(R.id.doc_print_doc_page_count).text = "${item.pages}"
            findViewById<TextView>(R.id.doc_print_range).text = "${item.pageFrom}-${item.pageTo}"
            findViewById<TextView>(R.id.doc_print_copy_count).text = item.printCopies.toString()
            findViewById<TextView>(R.id.doc_print_page_price).text = "${item.price}"

            // The listener is detached before check(), so the selection made during binding
            // neither writes into the item nor calls notifyChange. It is attached again once the
            // selection is set.
            findViewById<RadioGroup>(R.id.doc_print_page_select).setOnCheckedChangeListener(null)
            findViewById<RadioGroup>(R.id.doc_print_page_select).check(if(item.isDouble==0) R.id.doc_print_page_single else R.id.doc_print_page_double)
            findViewById<RadioGroup>(R.id.doc_print_page_select).setOnCheckedChangeListener(checkedChangeListener)

            findViewById<RadioGroup>(R.id.doc_print_color_select).setOnCheckedChangeListener(null)
            findViewById<RadioGroup>(R.id.doc_print_color_select).check(if(item.isColour==0) R.id.doc_print_color_0 else R.id.doc_print_color_1)
            findViewById<RadioGroup>(R.id.doc_print_color_select).setOnCheckedChangeListener(checkedChangeListener)

            // The type comes from the lowercased text after the last '.' in goodsName. A name
            // without a dot uses the whole name as the extension.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.goodsName.substringAfterLast(".").toLowerCase())
            // When no type is found, the enabled state is left as it is, so a recycled row keeps
            // what the previous item set.
            if (mimeType != null) {
                // For example, "photo.JPG" becomes "jpg", which maps to image/jpeg, so range and
                // sided selection are disabled for image files.
                val isImage = mimeType.startsWith("image")
                // 按是否为图片设置范围选择和单双面设置选择
                findViewById<TextView>(R.id.doc_print_range).enable(!isImage)
                findViewById<RadioGroup>(R.id.doc_print_page_select).enable(!isImage)
            }
        }
    }

}
