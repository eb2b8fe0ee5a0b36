/*
 * Shows the home screen. Taps on its ten entries go through onClick, which opens each screen by
 * Navigator or, for three of them, with a direct startActivity of another package's activity. A
 * LocationHelper listener writes each fix it gets into the location text. The invoice entry first
 * fetches the user's paid orders on the io scheduler, sums their amounts on the main thread, and
 * only then opens the invoice form.
 */
package cn.dratevan.module.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.dratevan.R
import cn.dratevan.app.Navigator
import cn.dratevan.data.FileRepository
import cn.dratevan.main.LocationHelper
import cn.dratevan.module.home.common.PayStatus
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.calnolor.framework.core.activity.BaseActivity
import com.torvero.android.yst.ui.chat.ActivityChat
import com.torvero.android.yst.ui.help_work.ActivityAddWork
import com.torvero.android.yst.ui.help_work.ActivityAddWorks
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.android.schedulers.AndroidSchedulers
import org.jetbrains.anko.toast

/**
 * The home screen: one entry for each screen a user opens, and the current location.
 */
class HomeActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /** Navigator's target for the home screen. */
        val target: Class<out Activity> = HomeActivity::class.java

        /** The ID-photo spec the home entry opens. */
        const val HOME_SPEC_ID = 1
    }

    override fun getLayoutId() = R.layout.activity_home

    override fun initView(contentView: View, intent: Intent?) {
        super.initView(contentView, intent)
        // Every id here needs a branch in onClick. An id missing from the layout makes
        // findViewById return null, and setting the listener then throws.
        intArrayOf(R.id.home_doc_print, R.id.home_print_list, R.id.home_id_photo, R.id.home_invoice, R.id.home_forget_pwd,
            R.id.home_orders, R.id.home_web, R.id.home_chat, R.id.home_work, R.id.home_message)
            .forEach { findViewById<View>(it).setOnClickListener(this) }
        val locationText = findViewById<TextView>(R.id.home_location)
        LocationHelper(this).apply {
            addListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation) {
                    // An address wins. Without one, a latitude equal to Double.MIN_VALUE is taken
                    // as no fix and shows empty text; otherwise "lat, lng" is shown.
                    locationText.text = location.addrStr
                        ?: if (location.latitude == Double.MIN_VALUE) "" else "${location.latitude}, ${location.longitude}"
                }
            })
            locateOnce()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.home_doc_print -> Navigator.openDocPrint(this)
            R.id.home_print_list -> Navigator.openPrintList(this)
            R.id.home_id_photo -> Navigator.openIdPhotoSpec(this, HOME_SPEC_ID)
            R.id.home_invoice -> openInvoice()
            R.id.home_forget_pwd -> Navigator.openForgetPwd(this, null)
            R.id.home_orders -> Navigator.openOrderList(this, getString(R.string.home_orders))
            R.id.home_web -> Navigator.openWebView(this, FileRepository.baseUrl + "help.html")
            R.id.home_chat -> startActivity(Intent(this, ActivityChat::class.java))
            R.id.home_work -> startActivity(Intent(this, ActivityAddWork::class.java))
            R.id.home_message -> startActivity(Intent(this, ActivityAddWorks::class.java))
        }
    }

    /** The invoice form for the amount of the user's paid orders. */
    private fun openInvoice() {
        // Order type 0 asks for all types, and the pay-status filter keeps only paid orders.
        FileRepository.orders(0, PayStatus.FINISH_PAY.value)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe({ response ->
                val amount = response.data.orEmpty().sumByDouble { it.orderAmount?.toDoubleOrNull() ?: 0.0 }
                // orderAmount is a string, and a missing or unparsable one counts as 0: amounts
                // "12.50" and "abc" give 12.5. The Double sum is narrowed to Float for the form.
                Navigator.openInvoiceSubmit(this, amount.toFloat())
            }, { toast(it.message ?: "") })
    }
}
