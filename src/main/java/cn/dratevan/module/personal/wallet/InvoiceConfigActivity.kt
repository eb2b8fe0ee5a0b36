/*
 * Fetches the saved invoice headers with FileRepository.invoiceConfigs and lists them. The adapter
 * and the click listener are set only when the response arrives, so the list is empty and taps do
 * nothing until then.
 */
package cn.dratevan.module.personal.wallet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import cn.dratevan.R
import cn.dratevan.app.Navigator
import cn.dratevan.data.FileRepository
import com.calnolor.framework.core.IntentKeys
import com.calnolor.framework.core.activity.BaseActivity
import com.calnolor.framework.core.ext.withLoading
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import org.jetbrains.anko.toast

/**
 * The user's saved invoice headers from the server. Opened to select (Navigator.EXTRA_SELECT), a
 * tapped header is returned as an InvoiceConfig under IntentKeys.DATA.
 */
class InvoiceConfigActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_invoice_config

    override fun initView(contentView: View, intent: Intent?) {
        super.initView(contentView, intent)
        setTitle(R.string.invoice_configs)
        val list = findViewById<ListView>(R.id.invoice_config_list)
        // Null data gives an empty list rather than an error.
        FileRepository.invoiceConfigs()
            .withLoading(loadingDialog())
            .bindToLifecycle(this)
            .subscribe({ response ->
                val configs = response.data.orEmpty()
                // A header without a tax number shows only its title; one with a tax number shows
                // the title and the number on two lines, for example "A Co." and "123".
                list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                    configs.map { if (it.taxNumber.isEmpty()) it.title else "${it.title}\n${it.taxNumber}" })
                // Using == true means a missing Intent or extra gives browse-only mode, in which
                // rows ignore taps.
                if (intent?.getBooleanExtra(Navigator.EXTRA_SELECT, false) == true) {
                    // configs comes from the same response as the adapter, so a position matches
                    // its row.
                    list.setOnItemClickListener { _, _, position, _ ->
                        setResult(Activity.RESULT_OK, Intent().putExtra(IntentKeys.DATA, configs[position]))
                        finish()
                    }
                }
            }, { toast(it.message ?: "") })
    }
}
