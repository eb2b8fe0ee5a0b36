package com.torvero.yst.dao;

import static org.junit.Assert.assertEquals;

import com.torvero.yst.YstTestBase;
import com.torvero.yst.api.Const;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class Chat_RobotSessionDaoTest extends YstTestBase {

	@Test
	public void fourReportsReachTheServer() throws Exception {
		Const.robotSid = "r1";
		Chat_RobotSessionDao dao = new Chat_RobotSessionDao(app, "1700000000");
		dao.robotStart();
		dao.robotSaveMsg("你好", Const.sta_userNo, "robot", "1");
		dao.robotEnd("1");
		dao.robotEvaluate("1");
		waitFor(() -> server.yst.robotStats.size() == 3 && server.yst.robotMsgs.size() == 1
				&& "感谢您的评价".equals(ShadowToast.getTextOfLatestToast()));

		Map<String, String> msg = server.yst.robotMsgs.get(0);
		assertEquals("你好", msg.get("msg"));
		assertEquals("r1", msg.get("conversation_id"));
		int ends = 0;
		for (Map<String, String> s : server.yst.robotStats) {
			assertEquals(Const.sta_userNo, s.get("v_id"));
			if (s.containsKey("endTime")) {
				ends++;
				assertEquals("1700000000", s.get("startTime"));
				assertEquals("r1", s.get("id"));
			} else if (!s.containsKey("id")) {
				assertEquals("2", s.get("evaluate")); // start
			}
		}
		assertEquals(1, ends);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void refusedOrUnreachableServerIsToasted() throws Exception {
		Const.comId = "9";
		new Chat_RobotSessionDao(app, "1").robotStart();
		waitFor(() -> "企业编号错误".equals(ShadowToast.getTextOfLatestToast()));

		server.stop();
		new Chat_RobotSessionDao(app, "1").robotStart();
		waitFor(() -> "对不起,访问服务器失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
