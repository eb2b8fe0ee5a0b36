/*
 * Reports the end of a staffed session. Set m_id, m_end_mode and m_evaluate, then load; exec adds
 * them to the guestValues map.
 */
package com.torvero.yst.dao;

import android.content.Context;

import java.util.Map;

/**
 * 人工会话结束的统计: 会话编号、结束方式、评价
 */
public class Chat_putStatistics_endsessionDao extends Yst_BaseDao {
	public String m_id, m_end_mode, m_evaluate;

	public Chat_putStatistics_endsessionDao(Context context) {
		super(context, null, null);
	}

	@Override
	public void exec() {
		Map<String, String> maps = guestValues("putStatistics_endsession");
		maps.put("id", m_id);
		maps.put("end_mode", m_end_mode);
		maps.put("evaluate", m_evaluate);
		// Whole seconds since the epoch. For example, 1234567 ms gives "1234".
		maps.put("endTime", System.currentTimeMillis() / 1000 + "");
		postData(maps);
	}

	public void postData(IDaoCallback iDaoCallback) {
		loadData(iDaoCallback);
	}
}
