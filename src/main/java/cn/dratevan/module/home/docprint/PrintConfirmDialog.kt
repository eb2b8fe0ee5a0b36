/*
 * A confirmation bottom sheet for a print order: it shows the PayOrder's remaining and to-print
 * page counts, lets the user choose whether to use remaining paper, and then submits the order.
 * newInstance packs a display flag and the order into arguments, which onCreate and the lazy
 * fields read back. The OK button writes reservePaper into the order, waits briefly, then sends it
 * through FileRepository and AddOrderMapper with a loading dialog. Success opens the order screen
 * and finishes the host activity. All view lookups go through a per-instance cache that
 * onDestroyView empties.
 */
package cn.dratevan.module.home.docprint

import android.annotation.SuppressLint
import android.arch.lifecycle.LifecycleRegistry
import android.arch.lifecycle.LifecycleRegistryOwner
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import cn.dratevan.R
import cn.dratevan.app.Navigator
import cn.dratevan.data.FileRepository
import cn.dratevan.order.PayOrder
import com.calnolor.framework.core.dialog.LoadingDialog
import com.calnolor.framework.core.ext.withLoading
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.toast

open class PrintConfirmDialog : BottomSheetDialogFragment(), LifecycleRegistryOwner, View.OnClickListener {
    companion object PrintConfirmCompanion {

        /**
         * Only this factory fills the arguments; the lazy fields below read them with `!!`, so an
         * instance built any other way fails on first access.
         */
        fun newInstance(showDialog: Boolean, payOrder: PayOrder): PrintConfirmDialog {
            val confirmDialog = PrintConfirmDialog()
            val args = Bundle()
            args.putBoolean("show_dialog", showDialog)
            args.putSerializable("pay_order", payOrder)
            confirmDialog.arguments = args
            return confirmDialog
        }


    }

    /**
     * Defaults to true when the key is absent, so the fragment is shown as a dialog unless told
     * otherwise.
     */
    protected val showDialog: Boolean by lazy {
        arguments!!.getBoolean("show_dialog", true)
    }
    protected val payOrder: PayOrder by lazy {
        arguments!!.getSerializable("pay_order") as PayOrder
    }
    /**
     * This is the lifecycle that bindToLifecycle in addOrder ties the order request to.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override fun getLifecycle(): LifecycleRegistry {
        return lifecycleRegistry
    }

    /**
     * Created on the first lookup and filled lazily, so each id is searched for once per view
     * hierarchy.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Returns a cached view if there is one; otherwise it searches the fragment's root view and
     * caches the result. It returns null when no root view exists yet or any more.
     */
    open fun findCachedView(id: Int): View? {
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


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_doc_print_confirm, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (findCachedView(R.id.print_confirm_remain_pager_num) as TextView).run {
            text = "${payOrder.remainNum}页"
        }
        (findCachedView(R.id.print_confirm_print_pager_num) as TextView).run {
            text = "${payOrder.printNum}页"
        }
    }


    /**
     * Cached views belong to the hierarchy being torn down. Clearing them makes lookups after a
     * recreated view search the new tree.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cancelBtn = findCachedView(R.id.print_confirm_cancel_action) as Button
        cancelBtn.setOnClickListener(this)
        val okBtn = findCachedView(R.id.print_confirm_ok_action) as Button
        okBtn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.print_confirm_cancel_action -> {
                dismiss()
            }
            R.id.print_confirm_ok_action -> {
                val group = findCachedView(R.id.print_confirm_pager_select) as RadioGroup
                // Any other state, including no button checked (id -1), stores 0.
                payOrder.reservePaper = if (group.checkedRadioButtonId == R.id.print_confirm_pager_remain) {
                    1
                } else {
                    0
                }
                submitOrderDelayed()
            }
        }
    }

    /**
     * Observable.timer emits once after 200 ms on a background scheduler. The filter drops that
     * emission if the fragment has lost its activity by then. observeOn moves addOrder back to the
     * main thread, because it shows dialogs and toasts.
     */
    fun submitOrderDelayed() {
        Observable.timer(200, TimeUnit.MILLISECONDS)
            .filter {
                activity != null
            }
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                addOrder(payOrder)
            }

    }

    // add order data
    protected open fun addOrder(payOrder: PayOrder) {
        val orderRequest = FileRepository
            .app_add_order(payOrder)
            .flatMap(AddOrderMapper(payOrder))
        // Ties the request to this fragment's lifecycle; then withLoading shows a LoadingDialog on
        // the current activity around it.
        val boundRequest = orderRequest.bindToLifecycle(this)
        val loadingRequest = boundRequest.withLoading(LoadingDialog.create(requireActivity()))
        loadingRequest.subscribe({
            // The server's message is shown whether or not it took the order.
            requireActivity().toast(it.message)
            if (it.isSuccess()) {
                Navigator.openOrder(requireActivity(), -1, it.orderId, payOrder.orderType)
                requireActivity().finish()
            }

        }, { requireActivity().toast(it.message ?: "") })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When false, the fragment is added as an ordinary embedded view instead of a dialog
        // window.
        setShowsDialog(showDialog)
    }

}
