/*
 * Receives WeChat SDK callbacks for payment. On creation and on every later intent it hands the
 * intent to WxPayRouter, with this activity as the event handler. Pay responses in onResp are
 * turned into a PayResult and passed to PayResultDispatcher together with the application
 * instance.
 */
package cn.dratevan.gfys.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.dratevan.app.AppConfig;
import cn.dratevan.event.PayResult;
import cn.dratevan.pay.WxPayRouter;
import cn.dratevan.util.PayResultDispatcher;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public final class WXPayEntryActivity extends WechatHandlerActivity
    implements IWXAPIEventHandler {

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WxPayRouter.INSTANCE.handleIntent(getIntent(), this);
  }

  /**
   * A later intent takes the same route as the first one, so a callback that arrives while this
   * activity already exists is still handled.
   */
  @Override protected void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    WxPayRouter.INSTANCE.handleIntent(intent, this);
  }

  @Override public void onReq(final BaseReq baseReq) {
    // do nothing
  }

  @Override public void onResp(final BaseResp resp) {
    // Only pay responses reach the dispatcher, with errCode passed on unchanged and an empty
    // message string. Other response types fall through.
    if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      PayResultDispatcher.INSTANCE.dispatch(AppConfig.Companion.getInstance(), new PayResult(resp.errCode, ""));

      switch (resp.errCode) {
        case 0:
          break;
        case -1:
          break;
        case -2:
          break;
        default:
          break;
      }
    }
  }
}
