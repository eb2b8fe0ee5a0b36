/*
 * Bottom popup that offers the camera or the gallery. The constructor inflates the layout and
 * hands four view ids to getClickView. doClickEvent closes the popup and then calls the matching
 * callback method.
 */
package com.torvero.android.yst.ui.utils.pop;

import android.app.Activity;
import android.view.View;

import com.torvero.android.yst.ui.base.BasePopWin;
import com.torvero.yst.utils.ResUtils;

/**
 * 从底部弹出: 拍照 / 从相册选择 / 取消
 */
public class PopTakphoImg extends BasePopWin {
	private ICallbackTakephoImg mCallback;

	public interface ICallbackTakephoImg {
		void takePho();

		void selectImg();
	}

	public PopTakphoImg(Activity context, ICallbackTakephoImg callback) {
		super(context, ResUtils.getLayoutId(context, "yst_pop_takephoto"), 0, 0);
		mCallback = callback;
		// The outer layout is included so that a tap outside the buttons also reaches
		// doClickEvent.
		getClickView(ResUtils.getId(context, "yst_pop_layout"));
		getClickView(ResUtils.getId(context, "yst_pop_btn_takephoto"));
		getClickView(ResUtils.getId(context, "yst_pop_btn_selimg"));
		getClickView(ResUtils.getId(context, "yst_pop_btn_cancel"));
	}

	@Override
	public void doClickEvent(View view) {
		// 点取消或空白处只关闭
		this.close();
		// Ids are resolved by name on each click and compared with the tapped view. When neither
		// button matches, the popup only closes.
		if (view.getId() == ResUtils.getId(context, "yst_pop_btn_takephoto")) {
			mCallback.takePho();
		} else if (view.getId() == ResUtils.getId(context, "yst_pop_btn_selimg")) {
			mCallback.selectImg();
		}
	}

	public void showPop(View anchor) {
		showBottom(anchor);
	}
}
