/*
 * Checks that robotStart reports a rejected company id and an unreachable server only through
 * toasts, waiting on the main looper for each message.
 */
package com.torvero.yst.dao;

import com.torvero.yst.YstTestBase;
import com.torvero.yst.api.Const;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class Chat_RobotSessionDaoTest extends YstTestBase {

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
