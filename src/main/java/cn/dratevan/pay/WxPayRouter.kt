package cn.dratevan.pay

import android.content.Intent
import cn.dratevan.app.AppConfig
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Hands what WeChat sends back (a pay response) to the WeChat open SDK, which calls the handler. */
object WxPayRouter {
    /** The app's WeChat app id: the one setting WeChat knows the app by. */
    @JvmStatic
    var appId = ""

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) =
        WXAPIFactory.createWXAPI(AppConfig.instance, appId).handleIntent(intent, handler)
}
