/*
 * Bottom popup with a single delete action. The layout, delete and cancel views are handed to
 * getClickView. doClickEvent always closes first and calls delete only for the delete button.
 */
package com.torvero.android.yst.ui.utils.pop;

import android.app.Activity;
import android.view.View;

import com.torvero.android.yst.ui.base.BasePopWin;
import com.torvero.yst.utils.ResUtils;

/**
 * 从底部弹出: 删除 / 取消
 */
public class PopTakphoImg_Del extends BasePopWin {
	private ICallbackTakephoImg_Del mCallback;

	public interface ICallbackTakephoImg_Del {
		void delete();
	}

	public PopTakphoImg_Del(Activity context, ICallbackTakephoImg_Del callback) {
		super(context, ResUtils.getLayoutId(context, "yst_pop_takephoto_del"), 0, 0);
		mCallback = callback;
		getClickView(ResUtils.getId(context, "yst_pop_layout"));
		getClickView(ResUtils.getId(context, "yst_pop_btn_del"));
		getClickView(ResUtils.getId(context, "yst_pop_btn_cancel"));
	}

	@Override
	public void doClickEvent(View view) {
		// Because the popup closes before the callback, it is already gone when delete runs, even
		// if delete opens other UI.
		this.close();
		if (view.getId() == ResUtils.getId(context, "yst_pop_btn_del")) {
			mCallback.delete();
		}
	}

	/**
	 * showBottom is given the anchor view.
	 */
	public void showPop(View anchor) {
		showBottom(anchor);
	}
}
