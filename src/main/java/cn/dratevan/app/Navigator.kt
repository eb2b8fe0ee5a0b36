package cn.dratevan.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.dratevan.entity.IdPhoto
import cn.dratevan.main.ForgetPwdActivity
import cn.dratevan.module.home.common.OrderType
import cn.dratevan.module.home.common.PayStatus
import cn.dratevan.module.home.docprint.DocPrintActivity
import cn.dratevan.module.home.docprint.PrintListActivity
import cn.dratevan.module.home.idphoto.DistrictActivity
import cn.dratevan.module.home.idphoto.IdPhotoActivity
import cn.dratevan.module.home.idphoto.IdPhotoSpecDetailActivity
import cn.dratevan.module.personal.wallet.InvoiceConfigActivity
import cn.dratevan.module.home.order.OrderListActivity
import cn.dratevan.module.personal.doclib.DocLibActivity
import cn.dratevan.module.personal.wallet.InvoiceSubmitActivity
import cn.dratevan.module.web.WebViewActivity
import cn.dratevan.network.resp.SpecDetail
import com.calnolor.framework.core.Constants
import com.calnolor.framework.core.Extra
import com.calnolor.framework.core.IntentKeys

/**
 * The app's router: every screen is opened from here.
 */
object Navigator {
    /** Boolean extra: the screen is opened to choose an entry and return it as its result. */
    const val EXTRA_SELECT = "extra_select"

    @JvmOverloads
    fun open(context: Context, target: Class<out Activity>, flags: Int = 0) =
        start(context, Intent(context, target).addFlags(flags))

    fun openDocPrint(context: Context) = open(context, DocPrintActivity::class.java)

    /** The print list (cart) of the uploaded files. */
    fun openPrintList(context: Context) =
        open(context, PrintListActivity::class.java)

    /** The order list, of all types or one type, optionally filtered by pay status. */
    fun openOrderList(context: Context, title: String, orderType: OrderType = OrderType.ALL, payStatus: PayStatus? = null) =
        start(context, Intent(context, OrderListActivity::class.java)
            .putExtra(Constants.keyTitle, title)
            .putExtra(Constants.keyOrderType, orderType)
            .apply { payStatus?.let { putExtra(Constants.keyPayStatus, it) } })

    /** The order list showing the order just created (its id under IntentKeys.DATA); requestCode -1 asks no result. */
    fun openOrder(activity: Activity, requestCode: Int, orderId: String, orderType: Int) =
        activity.startActivityForResult(Intent(activity, OrderListActivity::class.java)
            .putExtra(Constants.keyTitle, "我的订单")
            .putExtra(Constants.keyOrderType, OrderType.values().firstOrNull { it.value == orderType } ?: OrderType.ALL)
            .putExtra(IntentKeys.DATA, orderId), requestCode)

    /** Picks a file of the doc library: the result carries it under Extras.EXTRA_FILE. */
    fun pickDocLibFile(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(Intent(activity, DocLibActivity::class.java), requestCode)

    /** The ID-photo spec with its id. */
    fun openIdPhotoSpec(context: Context, specId: Int) =
        start(context, Intent(context, IdPhotoSpecDetailActivity::class.java).putExtra(IntentKeys.KEY_REQ_PARCELABLE, specId))

    /** The ID-photo editor: the spec under KEY_REQ_SERIALIZABLE, the photo under KEY_REQ_PARCELABLE. */
    fun openIdPhoto(activity: Activity, specDetail: SpecDetail, idPhoto: IdPhoto) =
        activity.startActivity(Intent(activity, IdPhotoActivity::class.java)
            .putExtra(IntentKeys.KEY_REQ_SERIALIZABLE, specDetail)
            .putExtra(IntentKeys.KEY_REQ_PARCELABLE, idPhoto))

    /**
     * The district picker (title = spec name, districts under IntentKeys.DATA); the result carries
     * a SpecDetail.District under KEY_REQ_SERIALIZABLE.
     */
    fun selectDistrict(activity: Activity, specName: String, districts: List<SpecDetail.AuthDistrict>, requestCode: Int) =
        activity.startActivityForResult(Intent(activity, DistrictActivity::class.java)
            .putExtra(Constants.keyTitle, specName)
            .putExtra(IntentKeys.DATA, ArrayList(districts)), requestCode)

    /** Takes a photo: the result carries its Uri as data. */
    fun openCamera(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(Intent(activity, CameraActivity::class.java), requestCode)

    /** The invoice form for an amount. */
    fun openInvoiceSubmit(context: Context, amount: Float) =
        start(context, Intent(context, InvoiceSubmitActivity::class.java).putExtra(IntentKeys.DATA, amount))

    /** The saved invoice headers; with select, the chosen InvoiceConfig comes back under IntentKeys.DATA. */
    fun chooseInvoiceConfig(activity: Activity, select: Boolean, requestCode: Int) =
        activity.startActivityForResult(Intent(activity, InvoiceConfigActivity::class.java)
            .putExtra(EXTRA_SELECT, select), requestCode)

    fun openForgetPwd(context: Context, mobile: String?) =
        start(context, Intent(context, ForgetPwdActivity::class.java).putExtra(Extra.ITEM, mobile))

    fun openWebView(context: Context, url: String) =
        start(context, Intent(context, WebViewActivity::class.java).putExtra(Constants.keyUrl, url))

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
