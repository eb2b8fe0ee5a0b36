// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (Mob ShareSDK Wechat): a plain Activity base.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
