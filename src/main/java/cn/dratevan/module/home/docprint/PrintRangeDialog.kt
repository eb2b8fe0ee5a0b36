/*
 * A bottom dialog for choosing a page range. It is built from a full range and a preselected range
 * passed as serialized Pairs. The start and end fields are prefilled from the selected range.
 * Confirming validates the typed numbers and passes start to end to the listener registered with
 * setRangeListener, then dismisses. Bad input keeps the dialog open and shows a toast. Views are
 * found through a cache that onDestroyView clears.
 */
package cn.dratevan.module.home.docprint

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.support.v7.app.AppCompatDialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.dratevan.R
import com.calnolor.framework.core.ExtraKeys
import com.calnolor.framework.core.ext.fillText
import org.jetbrains.anko.toast

class PrintRangeDialog : AppCompatDialogFragment() {
    companion object PrintRangeCompanion {

        fun newInstance(range: Pair<Int, Int>, selectedRange: Pair<Int, Int>): PrintRangeDialog {
            val rangeDialog = PrintRangeDialog()
            val args = Bundle()
            args.putSerializable(ExtraKeys.RANGE, range)
            args.putSerializable(ExtraKeys.SELECTED_RANGE, selectedRange)
            rangeDialog.arguments = args
            return rangeDialog
        }
    }

    /**
     * If no listener was set, a valid confirmation simply dismisses the dialog and nothing
     * receives the range.
     */
    private var rangeListener: ((Pair<Int, Int>) -> Unit)? = null


    /**
     * range.second is the upper limit checked on confirm, and range.first is shown only in the
     * header text.
     */
    private val range: Pair<Int, Int> by lazy {
        arguments!!.getSerializable(ExtraKeys.RANGE) as Pair<Int, Int>
    }
    private val selectedRange: Pair<Int, Int> by lazy {
        arguments!!.getSerializable(ExtraKeys.SELECTED_RANGE) as Pair<Int, Int>
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog uses the frameless style. Its window is then positioned in setupDialog.
        return AppCompatDialog(context, R.style.Dialog_NoFrame)
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Same lookup-and-cache scheme as the confirm dialog. It returns null before the view exists
     * or after it is destroyed.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache != null) {
            val view = viewCache!![id]
            if (view != null) {
                return view
            }
        } else {
            viewCache = HashMap<Int, View>()
        }
        val root = view ?: return null
        return root.findViewById<View>(id).also {
            viewCache!![id] = it
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    fun setRangeListener(listener: (Pair<Int, Int>) -> Unit) {
        rangeListener = listener
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        // STYLE_NO_TITLE is forced whatever style is passed in. Outside taps are ignored, so only
        // the two buttons close the dialog.
        super.setupDialog(dialog, STYLE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        // 底部显示
        window.setGravity(Gravity.BOTTOM)
        window.requestFeature(Window.FEATURE_NO_TITLE)
        val lp = window
            .attributes
        // Removing the decor padding lets the MATCH_PARENT width reach both screen edges at the
        // bottom.
        window.decorView.setPadding(0, 0, 0, 0)
        lp.width = LayoutParams.MATCH_PARENT
        lp.height = LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_doc_print_range, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val okBtn = findCachedView(R.id.print_range_confirm_ok_action) as Button
        okBtn.setOnClickListener {
            // Empty or non-numeric text parses to 0. So an empty start fails the first check, and
            // an empty end with a valid start fails start > end.
            val start = (findCachedView(R.id.print_range_start) as EditText).text.toString().toIntOrNull() ?: 0
            val end = (findCachedView(R.id.print_range_end) as EditText).text.toString().toIntOrNull() ?: 0
            // The checks run in order and the first failure wins. With range (1, 20): start 0
            // gives the first message, 5 to 3 gives the second, 3 to 25 gives the third, and 3 to
            // 8 sends (3, 8) to the listener. An equal start and end, such as 4 to 4, is accepted.
            val errorMsg = when {
                start < 1 -> "开始页码应大于0"
                start > end -> "开始页码应小于结束页码"
                end > range.second -> "结束页码大于${range.second},请重新输入"
                else -> {
                    rangeListener?.invoke(start to end)
                    dismiss()
                    // Returning here skips the toast below, which runs only for the error
                    // branches.
                    return@setOnClickListener
                }

            }
            activity?.toast(errorMsg)
        }
        val cancelBtn = findCachedView(R.id.print_range_confirm_cancel_action) as Button
        cancelBtn.setOnClickListener {
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (findCachedView(R.id.print_confirm_remain_pager_num) as TextView).run {
            // The header shows the whole available range, for example "1-20" followed by the page
            // unit.
            text = "${range.first}-${range.second}（页）"
        }
        (findCachedView(R.id.print_range_start) as EditText).fillText(selectedRange.first.toString())
        (findCachedView(R.id.print_range_end) as EditText).fillText(selectedRange.second.toString())
        (findCachedView(R.id.print_range_end) as EditText).requestFocus()
    }

}
