/*
 * Feeds a chat ListView from a shared list of ChatMsgBean. Each row shows one of three sublayouts:
 * a centred tip for negative ids, a left bubble for received messages and a right bubble for sent
 * ones. Received HTML is parsed and its links are rerouted to the activity. Avatars are downloaded
 * once per URL on a background thread into mImgs, and the list is redrawn when one arrives.
 */
package com.torvero.android.yst.ui.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天列表: 收到的消息(左, 机器人或客服的头像, html里的链接可点), 我发的消息(右), 转接(-2)和开始对话(-1)的提示行
 */
class ChatMsgAdapter extends BaseAdapter {
	private final ActivityChat mActivity;
	/**
	 * Held by reference, so the activity changes its contents and then calls notifyDataSetChanged.
	 */
	private final List<ChatMsgBean> mList;
	/**
	 * Avatar URLs for received rows, picked by isRobot. A later change shows only on the next
	 * redraw.
	 */
	private String mRobotImg, mUserImg;
	// 已下载的头像, 下载中为null
	private final Map<String, Bitmap> mImgs = new HashMap<String, Bitmap>();

	ChatMsgAdapter(ActivityChat activity, List<ChatMsgBean> list) {
		mActivity = activity;
		mList = list;
	}

	void setRobotImg(String url) {
		mRobotImg = url;
	}

	void setUserImg(String url) {
		mUserImg = url;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Looks the id up by resource name through ResUtils on every call.
	 */
	private View find(View v, String name) {
		return v.findViewById(ResUtils.getId(mActivity, name));
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = LayoutInflater.from(mActivity).inflate(ResUtils.getLayoutId(mActivity, "yst_chat_item"), parent, false);
		ChatMsgBean bean = mList.get(position);
		// Exactly one of the three sublayouts is visible: an _id below zero gives the tip,
		// otherwise isRec picks received or sent. All three are set every time because a recycled
		// view keeps the visibility of its last row.
		find(view, "yst_layout_tip").setVisibility(bean._id < 0 ? View.VISIBLE : View.GONE);
		find(view, "yst_layout_rec").setVisibility(bean._id >= 0 && bean.isRec ? View.VISIBLE : View.GONE);
		find(view, "yst_layout_send").setVisibility(bean._id >= 0 && !bean.isRec ? View.VISIBLE : View.GONE);
		ImageView tipImg = (ImageView) find(view, "yst_iv_tip");
		if (bean._id == -2) {
			((TextView) find(view, "yst_tv_tip")).setText("已为您转接客服" + bean.recUser);
			tipImg.setVisibility(View.GONE);
		} else if (bean._id == -1) {
			((TextView) find(view, "yst_tv_tip")).setText("客服" + bean.recUser + "为您服务");
			// Made visible again here because a recycled row may have hidden it for a -2 tip.
			tipImg.setVisibility(View.VISIBLE);
			setImg(tipImg, bean.userImg);
		} else if (bean.isRec) {
			setHtml((TextView) find(view, "yst_tv_rec"), bean.content);
			setImg((ImageView) find(view, "yst_iv_rec"), bean.isRobot ? mRobotImg : mUserImg);
		} else {
			((TextView) find(view, "yst_tv_send")).setText(bean.content);
		}
		return view;
	}

	/**
	 * html, 其中的链接点了交给ActivityChat.onLinkClick
	 */
	private void setHtml(TextView tv, String html) {
		// Null content becomes an empty string before parsing.
		SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html));
		// getSpans returns an array up front, so removing spans inside the loop does not disturb
		// iteration. Each URLSpan is swapped for a LinkSpan over the same range, so a tap reaches
		// onLinkClick instead of the default URL handling.
		for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
			int start = text.getSpanStart(span), end = text.getSpanEnd(span);
			text.removeSpan(span);
			text.setSpan(new LinkSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv.setText(text);
		// Without a LinkMovementMethod, ClickableSpans in a TextView do not receive taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	class LinkSpan extends ClickableSpan {
		final String href;

		LinkSpan(String href) {
			this.href = href;
		}

		@Override
		public void onClick(View widget) {
			mActivity.onLinkClick(href);
		}
	}

	/**
	 * 头像: 先显示默认图, 有地址时下载后刷新
	 */
	private void setImg(ImageView iv, final String url) {
		// A null from mImgs means the URL was never requested or is still downloading; the default
		// avatar covers both cases.
		Bitmap bm = url == null ? null : mImgs.get(url);
		if (bm != null) {
			iv.setImageBitmap(bm);
			return;
		}
		// This also resets a recycled ImageView that still shows another row's avatar.
		iv.setImageResource(ResUtils.getDrawableId(mActivity, "yst_avatar_service"));
		// Only URLs starting with "http" are fetched, and containsKey stops a second download
		// while one is pending. A failed or undecodable download leaves the null marker, so that
		// URL keeps the default image and is not tried again.
		if (url == null || !url.startsWith("http") || mImgs.containsKey(url))
			return;
		mImgs.put(url, null);
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				final Bitmap b = BitmapFactory.decodeStream(in);
				// The map is written and the list refreshed on the UI thread, so the next getView
				// finds the bitmap.
				mActivity.runOnUiThread(() -> {
					mImgs.put(url, b);
					notifyDataSetChanged();
				});
			} catch (Exception e) {
				Lg.error(e);
			}
		}).start();
	}
}
