/*
 * Loads the user's orders from FileRepository.orders and lists them in a RecyclerView through a
 * BaseQuickAdapter. initView runs from BaseActivity.onCreate. It reads the filters from the
 * Intent, builds the adapter and then starts the request. The response fills the adapter and shows
 * or hides the empty view. The request is bound to the activity's lifecycle and shows this
 * screen's loading dialog while it runs.
 */
package cn.dratevan.module.home.order

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.dratevan.R
import cn.dratevan.data.FileRepository
import cn.dratevan.entity.OrderItem
import cn.dratevan.module.home.common.OrderType
import cn.dratevan.module.home.common.PayStatus
import com.calnolor.framework.core.Constants
import com.calnolor.framework.core.IntentKeys
import com.calnolor.framework.core.activity.BaseActivity
import com.calnolor.framework.core.ext.visibleOrGone
import com.calnolor.framework.core.ext.withLoading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import org.jetbrains.anko.toast
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The user's orders of one type (Constants.keyOrderType), of one pay status when keyPayStatus is
 * given, under the title keyTitle; the order whose id comes under IntentKeys.DATA is marked new.
 */
class OrderListActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_order_list

    override fun initView(contentView: View, intent: Intent?) {
        super.initView(contentView, intent)
        intent?.getStringExtra(Constants.keyTitle)?.let { title = it }
        // A missing or wrongly typed order type falls back to OrderType.ALL. A missing pay status
        // stays null, so payStatus?.value below sends null.
        val orderType = intent?.getSerializableExtra(Constants.keyOrderType) as? OrderType ?: OrderType.ALL
        val payStatus = intent?.getSerializableExtra(Constants.keyPayStatus) as? PayStatus
        val newOrderId = intent?.getStringExtra(IntentKeys.DATA)
        // One formatter is made here and reused for every row bound on the main thread.
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val adapter = object : BaseQuickAdapter<OrderItem, BaseViewHolder>(R.layout.item_order) {
            override fun convert(helper: BaseViewHolder, item: OrderItem) {
                // Null details give an empty line; file names are joined with a full-width comma.
                helper.getView<TextView>(R.id.order_item_files).text = item.details.orEmpty().joinToString("，") { it.fileName }
                helper.getView<TextView>(R.id.order_item_type).text = item.orderTypeName
                helper.getView<TextView>(R.id.order_item_amount).text = "${item.orderAmount}元"
                helper.getView<TextView>(R.id.order_item_status).text = item.printStatusDesc
                // A null orderTime leaves the time text empty.
                helper.getView<TextView>(R.id.order_item_time).text = item.orderTime?.let { timeFormat.format(it) }
                // The "new" marker depends only on matching the order id passed in the Intent.
                helper.getView<View>(R.id.order_item_new).visibleOrGone(item.orderId == newOrderId)
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        FileRepository.orders(orderType.value, payStatus?.value)
            .bindToLifecycle(this)
            .withLoading(loadingDialog())
            .subscribe({
                // A response that is not a success is shown as a toast, but its data is still put
                // in the list.
                if (!it.isSuccess()) toast(it.message)
                adapter.setNewData(it.data)
                // Checks adapter.data rather than it.data, so a response with no data also shows
                // the empty view.
                findViewById<View>(R.id.order_list_empty).visibleOrGone(adapter.data.isEmpty())
            }, { toast(it.message ?: "") })
    }
}
