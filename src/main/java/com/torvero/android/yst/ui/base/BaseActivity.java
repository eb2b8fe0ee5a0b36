/*
 * Title-bar views are found by resource name through ResUtils when a subclass calls initViews.
 * Every click reaches onClick, and the back button finishes the screen. showDailogLoading and
 * hideDailogLoading share mDialogLoading, so at most one progress dialog from here is open at a
 * time.
 */
package com.torvero.android.yst.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ToastUtils;

/**
 * 客服模块界面基类: 标题栏(返回yst_top_back、标题yst_comm_title、右侧按钮yst_top_info),
 * 点击统一交给onClick, 返回键关闭界面
 */
public class BaseActivity extends Activity implements View.OnClickListener {
	public TextView yst_comm_title;
	private ProgressDialog mDialogLoading;

	/**
	 * 绑定标题栏, 子类在setContentView之后调用
	 */
	protected void initViews() {
		yst_comm_title = (TextView) findViewById(getId("yst_comm_title"));
		View back = findViewById(getId("yst_top_back"));
		// The null checks let layouts without a back or info button use this base.
		if (back != null) {
			back.setOnClickListener(this);
		}
		View info = findViewById(getId("yst_top_info"));
		if (info != null) {
			info.setOnClickListener(this);
		}
	}

	public void setCustTitle(String title) {
		if (yst_comm_title != null) {
			yst_comm_title.setText(title);
		}
	}

	protected int getId(String name) {
		return ResUtils.getId(this, name);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getId("yst_top_back")) {
			finish();
		}
	}

	/**
	 * null、空白和"null"都算空
	 */
	protected boolean isEmpty(String s) {
		// For example, "  " and "null" count as empty, but " null" does not, because trim is
		// applied only to the blank check.
		return s == null || s.trim().length() == 0 || "null".equals(s);
	}

	protected void showMsg(String msg) {
		ToastUtils.show(this, msg);
	}

	protected void showDailogLoading(Context context, String msg) {
		hideDailogLoading();
		// Closing the earlier dialog first means a new one replaces it instead of stacking. The
		// dialog is indeterminate, cannot be cancelled, and shows a default text when msg is
		// empty.
		mDialogLoading = ProgressDialog.show(context, "", isEmpty(msg) ? "请稍候..." : msg, true, false);
	}

	protected void hideDailogLoading() {
		if (mDialogLoading != null && mDialogLoading.isShowing()) {
			mDialogLoading.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so the next call starts
		// clean.
		mDialogLoading = null;
	}

	protected void debug(String msg) {
		Lg.debug(msg);
	}

	protected void error(String msg) {
		Lg.error(msg);
	}
}
