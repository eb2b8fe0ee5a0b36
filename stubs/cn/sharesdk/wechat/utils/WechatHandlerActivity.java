// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (Mob ShareSDK Wechat): a screenless
// Activity base that closes once WeChat's intent has reached it (the subclass handles the intent).
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		finish();
	}
}
