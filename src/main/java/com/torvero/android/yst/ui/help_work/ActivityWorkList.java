/*
 * Shows the visitor's messages together with the staff replies. onCreate sets the layout and then
 * calls initViews. initViews binds the ListView to a WorkAdapter, which reads mListDao.list
 * directly, and then starts loadData. On success the list is redrawn and the shared reply-count
 * instance is refreshed with no callback.
 */
package com.torvero.android.yst.ui.help_work;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvero.android.yst.ui.base.BaseActivity;
import com.torvero.yst.dao.Faq_work_YNCntDao;
import com.torvero.yst.dao.Faq_work_listDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.utils.ResUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的留言: 访客的留言和客服的回复, 看过后回复即为已读
 */
public class ActivityWorkList extends BaseActivity {
	private ListView yst_lv_works;
	private Faq_work_listDao mListDao;
	private WorkAdapter mAdapter;

	@Override
	protected void initViews() {
		super.initViews();
		yst_lv_works = (ListView) findViewById(getId("yst_lv_works"));
		// The empty view shows whenever the list has no rows, including during the first load.
		yst_lv_works.setEmptyView(findViewById(getId("yst_tv_empty")));
		mListDao = new Faq_work_listDao(this);
		mAdapter = new WorkAdapter();
		yst_lv_works.setAdapter(mAdapter);
		loadData();
	}

	private void loadData() {
		showDailogLoading(this, "");
		mListDao.postData(new Yst_BaseDao.IDaoCallback() {
			@Override
			public void exec(boolean success, Object data) {
				// Hidden on both outcomes before anything else runs.
				hideDailogLoading();
				if (!success) {
					showMsg("请求服务器失败");
					return;
				}
				// The dao has filled its own list by this point; the adapter keeps no copy.
				mAdapter.notifyDataSetChanged();
				// 回复已读, 重新取回复数
				Faq_work_YNCntDao.getInstance(ActivityWorkList.this).postData(null);
			}
		});
	}

	class WorkAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mListDao.list.size();
		}

		@Override
		public Object getItem(int position) {
			return mListDao.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(ResUtils.getLayoutId(ActivityWorkList.this, "yst_item_work"), parent, false);
			}
			JSONObject work = mListDao.list.get(position);
			// An empty title falls back to "留言", and an unread value of "1" adds the new-reply
			// marker. For example, an empty title with unread "1" gives "留言 [新回复]".
			String title = ActivityWorkList.this.isEmpty(work.optString("title")) ? "留言" : work.optString("title");
			if ("1".equals(work.optString("unread"))) {
				title += " [新回复]";
			}
			((TextView) convertView.findViewById(getId("yst_tv_work_title"))).setText(title);
			((TextView) convertView.findViewById(getId("yst_tv_work_time"))).setText(work.optString("time"));
			((TextView) convertView.findViewById(getId("yst_tv_work_content"))).setText(work.optString("content"));
			StringBuilder sb = new StringBuilder();
			JSONArray replies = work.optJSONArray("reply");
			// Replies are joined by newlines, each written as "客服回复(time): content". A missing
			// reply array and an empty one both end as "暂无回复".
			for (int i = 0; replies != null && i < replies.length(); i++) {
				JSONObject r = replies.optJSONObject(i);
				sb.append(i == 0 ? "" : "\n").append("客服回复(").append(r.optString("time")).append("): ").append(r.optString("content"));
			}
			((TextView) convertView.findViewById(getId("yst_tv_work_reply"))).setText(sb.length() == 0 ? "暂无回复" : sb.toString());
			return convertView;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(getApplicationContext(), "yst_activity_work_list"));
		// Must follow setContentView, because initViews looks up views in that layout.
		initViews();
	}
}
