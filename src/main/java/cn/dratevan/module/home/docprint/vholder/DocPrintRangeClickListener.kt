package cn.dratevan.module.home.docprint.vholder

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import cn.dratevan.R
import cn.dratevan.module.home.docprint.PrintRangeDialog

/**
 * Opens PrintRangeDialog on the row's pages with its current range; the range chosen is stored on
 * the item, shown on the row and sent to the print list.
 */
class DocPrintRangeClickListener(private val itemView: View, private val holder: DocPrintVHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = itemView.context as FragmentActivity
        val item = holder.mItem
        PrintRangeDialog.newInstance(1 to item.pages, item.pageFrom to item.pageTo).apply {
            setRangeListener { (from, to) ->
                item.pageFrom = from
                item.pageTo = to
                itemView.findViewById<TextView>(R.id.doc_print_range).text = "$from-$to"
                holder.notifyChange()
            }
        }.show(activity.supportFragmentManager, "print_range_dialog")
    }
}
