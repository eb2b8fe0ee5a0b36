/*
 * Shows an invoice form for an amount passed in the intent, lets the user prefill it from a chosen
 * invoice header, and on submit checks the inputs before opening a confirmation dialog. The choose
 * action starts a selection screen for a result, and onActivityResult copies the returned
 * InvoiceConfig into the edit fields. The "more info" row stores its collapsed state as a Boolean
 * in its view tag. initView seeds that tag and onClick flips it to show or hide the extra fields.
 * Every view lookup goes through getView, which caches findViewById results by id.
 */
package cn.dratevan.module.personal.wallet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.dratevan.R
import cn.dratevan.app.Navigator
import cn.dratevan.entity.InvoiceConfig
import cn.dratevan.entity.InvoiceSubmit
import cn.dratevan.util.PhoneValidator
import com.calnolor.framework.core.IntentKeys
import com.calnolor.framework.core.activity.BaseActivity
import com.calnolor.framework.core.ext.fillText
import com.calnolor.framework.core.ext.visibleOrGone
import org.jetbrains.anko.toast

class InvoiceSubmitActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_invoice_submit
    }

    /**
     * 发票金额
     */
    private val invoiceAmount: Float by lazy { intent.getFloatExtra(IntentKeys.DATA, 0f) }

    /**
     * 视图缓存
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * 查找视图
     */
    override fun getView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Each id is looked up with findViewById only once, and later calls return the cached
        // view.
        var v: View? = viewCache!![resId]
        if (v == null) {
            v = findViewById(resId)
            // A null result is stored too, but because the check is v == null, that id is searched
            // again on the next call.
            viewCache!!.put(resId, v)
        }
        return v
    }

    override fun initView(contentView: View, intent: Intent?) {
        // The more-info tag must be seeded as false (not collapsed) before any click, because
        // onClick casts it to a non-null Boolean. The tax label formats invoiceAmount with
        // toString(), so 12.5f shows as "12.5" and a missing extra shows as "0.0".
        super.initView(contentView, intent)
        (getView(R.id.invoice_submit_more_info_action) as LinearLayout).tag = false
        (getView(R.id.invoice_submit_choose_action) as TextView).setOnClickListener(this)
        (getView(R.id.invoice_submit_more_info_action) as LinearLayout).setOnClickListener(this)
        (getView(R.id.invoice_submit_action) as Button).setOnClickListener(this)
        (getView(R.id.invoice_submit_tax_amount) as TextView).text = getString(R.string.tax_amount, invoiceAmount.toString())
    }

    /**
     * 提交发票
     */
    private fun submitInvoice() {

        // Only title, content and email are checked for emptiness, and the remaining fields are
        // optional.
        val fields = listOf<EditText>(getView(R.id.invoice_submit_title) as EditText, getView(R.id.invoice_submit_content) as EditText, getView(R.id.invoice_submit_email) as EditText).toTypedArray()
        // validateInputs has already shown a toast and focused the first empty field, so this only
        // stops.
        if (fields.validateInputs().not()) {
            return
        }
        val invoiceTitle: String = (getView(R.id.invoice_submit_title) as EditText).text.toString()
        val invoiceContent: String = (getView(R.id.invoice_submit_content) as EditText).text.toString()
        val invoiceBotherNumber: String = (getView(R.id.invoice_submit_tax_number) as EditText).text.toString()
        val invoiceRegisterAddress: String = (getView(R.id.invoice_submit_reg_address) as EditText).text.toString()
        val invoicePhone: String = (getView(R.id.invoice_submit_reg_tel) as EditText).text.toString()
        val invoiceBankName: String = (getView(R.id.invoice_submit_bank_name) as EditText).text.toString()
        val invoiceBotherAccount: String = (getView(R.id.invoice_submit_bank_account) as EditText).text.toString()
        val invoiceEmail: String = (getView(R.id.invoice_submit_email) as EditText).text.toString()
        val invoiceRemark: String = (getView(R.id.invoice_submit_remark) as EditText).text.toString()
        // 校验注册电话 和 邮箱格式
        if (invoicePhone.isBlank().not() && PhoneValidator.isPhoneValid(this, invoicePhone).not()) {
            (getView(R.id.invoice_submit_reg_tel) as EditText).requestFocus()
            // The phone is validated only when it is non-blank. An invalid value moves focus to
            // that field and aborts without building the submit data.
            return
        }
        // Email follows the same rule: it is checked only if non-blank, and if invalid it is
        // focused and submission stops.
        if(invoiceEmail.isBlank().not() && PhoneValidator.isEmailValid(this, invoiceEmail).not()) {
            (getView(R.id.invoice_submit_email) as EditText).requestFocus()
            return
        }
        // Nothing is sent from here. The dialog receives every field together with totalAmount
        // taken from the intent.
        InvoiceSubmitConfirmDialog.newInstance(InvoiceSubmit(invoiceTitle = invoiceTitle, invoiceContent = invoiceContent, totalAmount = invoiceAmount,
                invoiceBotherAccount = invoiceBotherAccount, invoiceBotherNumber = invoiceBotherNumber,
                invoiceBankName = invoiceBankName, invoiceEmail = invoiceEmail, invoicePhone = invoicePhone,
                invoiceRegisterAddress = invoiceRegisterAddress, invoiceRemark = invoiceRemark))
        .show(supportFragmentManager, "invoice_submit_confirm_dialog")
    }

    override fun onClick(v: View) {
        when (v.id) {
            //  选择抬头
            R.id.invoice_submit_choose_action -> {
                // The same REQUEST_CODE is matched in onActivityResult to accept the chosen
                // header.
                Navigator.chooseInvoiceConfig(this, true, REQUEST_CODE)
            }
            R.id.invoice_submit_more_info_action -> {
                // The cast relies on the Boolean tag set in initView.
                val isCollapsed = v.tag as Boolean
                // Starting from false, newCollapsed becomes true. The extra layout is hidden, the
                // tax number field gets focus and the arrow rotates to 90 degrees. The next click
                // reverses this, focusing the title with rotation 0.
                val newCollapsed = isCollapsed.not()
                (getView(R.id.invoice_submit_more_info_layout) as LinearLayout).visibleOrGone(newCollapsed.not())
                v.tag = newCollapsed
                (getView(if(newCollapsed) R.id.invoice_submit_tax_number else R.id.invoice_submit_title) as EditText).requestFocus()
                (getView(R.id.invoice_submit_expand) as ImageView).rotation = if (newCollapsed) 90f else 0f
            }
            R.id.invoice_submit_action -> {
                submitInvoice()
            }
        }
    }

    /**
     * 处理选择发票抬头后返回的 InvoiceConfig
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a matching request with RESULT_OK and a non-null intent is used. A cancelled
        // selection leaves all fields untouched.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // This cast throws if the result lacks a serialized InvoiceConfig under
            // IntentKeys.DATA. Content is not filled from it.
            val invoiceConfig = data.getSerializableExtra(IntentKeys.DATA) as InvoiceConfig
            // 选择的发票抬头自动赋值到发票
            (getView(R.id.invoice_submit_title) as EditText).fillText(invoiceConfig.title)
            (getView(R.id.invoice_submit_tax_number) as EditText).fillText(invoiceConfig.taxNumber)
            (getView(R.id.invoice_submit_reg_address) as EditText).fillText(invoiceConfig.regAddress)
            (getView(R.id.invoice_submit_reg_tel) as EditText).fillText(invoiceConfig.regTel)
            (getView(R.id.invoice_submit_bank_name) as EditText).fillText(invoiceConfig.bankName)
            (getView(R.id.invoice_submit_bank_account) as EditText).fillText(invoiceConfig.bankAccount)
            (getView(R.id.invoice_submit_email) as EditText).fillText(invoiceConfig.email)
            (getView(R.id.invoice_submit_remark) as EditText).fillText(invoiceConfig.remark)
        }
    }

    /**
     * 校验任意数量的文本输入框是否为空
     */
    private fun Array<out EditText>.validateInputs(): Boolean {
        forEach {
            // The label is taken as the first child of the field's parent, so each field must sit
            // in a ViewGroup. If that child is not a TextView, the hint is null and the field is
            // not required.
            val hint = when (val tv = (it.parent as ViewGroup).getChildAt(0)) {
                is TextView -> tv.text
                else -> null
            }
            // A field is required only when its label text is non-empty. Input made only of
            // whitespace counts as empty.
            if (hint.isNullOrEmpty().not() && it.text.isNullOrBlank()) {
                toast("请输入$hint")
                it.requestFocus()
                // Returns at the first failing field, so at most one toast is shown and one field
                // focused per call.
                return    false
            }
        }
        return    true
    }

    /**
     * The request code is shared by the launch in onClick and the result check.
     */
    companion object {
        // 请求码
        private var REQUEST_CODE = 100
    }

}
