/*
 * Checks the robot chat DAOs against the test server. The robot-info request fills static name,
 * greeting and related-question fields and saves the company id to settings. The ask request fills
 * the DAO's answer fields for each reply type. The load helper turns each callback into a blocking
 * call by running the main looper until the callback has filled its one-slot array.
 */
package com.torvero.yst.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvero.yst.YstTestBase;
import com.torvero.yst.utils.XmlUtils;

import org.junit.Test;

public class ChatRobotDaoTest extends YstTestBase {

	/**
	 * A null question picks the robot-info DAO; otherwise it picks the ask DAO with group "g1".
	 * The casts throw ClassCastException if dao is the other kind.
	 */
	private boolean load(Yst_BaseDao dao, String question) throws Exception {
		// The one-element array lets the lambda store the outcome. It stays null until the
		// callback runs, so waitFor can tell a false result from no result yet.
		Boolean[] result = new Boolean[1];
		if (question == null)
			((Chat_GetRobotInfoDao) dao).postData((success, data) -> result[0] = success);
		else
			((Chat_RobotAskDao) dao).postData(question, "g1", (success, data) -> result[0] = success);
		waitFor(() -> result[0] != null);
		return result[0];
	}

	@Test
	public void robotInfoGivesGreetingAndFiveQuestionLinks() throws Exception {
		assertTrue(load(Chat_GetRobotInfoDao.getIntance(app), null));
		assertEquals("小印", Chat_GetRobotInfoDao.robotName);
		assertEquals("您好，我是智能客服小印，请问有什么可以帮您？", Chat_GetRobotInfoDao.helloText);
		assertEquals("<a href=\"如何打印文档\">如何打印文档</a><br/><a href=\"打印价格是多少\">打印价格是多少</a><br/>"
				+ "<a href=\"如何申请发票\">如何申请发票</a><br/><a href=\"证件照怎么拍\">证件照怎么拍</a><br/>"
				+ "<a href=\"忘记密码怎么办\">忘记密码怎么办</a>", Chat_GetRobotInfoDao.relationQuestion);
		// With a null context XmlUtils uses the module's settings, so this shows the reply's
		// company id was saved there.
		assertEquals("1001", XmlUtils.getFromXml(null, "robot_comId", ""));

		// With the server gone, the same singleton reports failure through the callback rather
		// than throwing.
		server.stop();
		assertFalse(load(Chat_GetRobotInfoDao.getIntance(app), null));
	}

	@Test
	public void robotAnswersOfEachType() throws Exception {
		Chat_RobotAskDao dao = Chat_RobotAskDao.getIntance(app);

		assertTrue(load(dao, "如何申请发票？"));
		assertEquals("1", dao.ret_type);
		assertEquals("在“我的-钱包-发票”中填写抬头和邮箱后提交即可。", dao.ret_data);

		// A partial match comes back as type 3. ret_data holds only the prompt, and the suggested
		// questions go to relationQuestion as links.
		assertTrue(load(dao, "打印"));
		assertEquals("3", dao.ret_type);
		assertEquals("猜您想问：", dao.ret_data);
		assertEquals("<a href=\"在哪里取打印件\">在哪里取打印件</a><br/><a href=\"打印价格是多少\">打印价格是多少</a><br/>"
				+ "<a href=\"如何打印文档\">如何打印文档</a>", dao.relationQuestion);

		// An unrecognised question still counts as success. It is told apart by code 300000 and a
		// fallback text with message and human-agent links.
		assertTrue(load(dao, "你们几点下班"));
		assertEquals("300000", dao.code);
		assertEquals("抱歉，小印没有理解您的问题。您可以<a href=\"留言\">留言</a>或 <a href=\"转接人工客服\">转接人工客服</a>。", dao.ret_data);

		assertTrue(load(dao, "打印价格是多少"));
		assertEquals("<div style='margin-bottom: 5px;'>彩色打印<br/><div style='font-size:13px;color:#ababab'>A4单面2元/张<br/></div></div>"
				+ "<div style='margin-bottom: 5px;'>黑白打印<br/><div style='font-size:13px;color:#ababab'>A4单面0.5元/张<br/></div></div>", dao.ret_data);

		assertTrue(load(dao, "在哪里取打印件"));
		assertEquals("<a href=\"http://api.service.example/yst/points\" >查看附近的打印点</a><br/>", dao.ret_data);

		assertTrue(load(dao, "证件照怎么拍"));
		assertEquals("<div><p style='margin-bottom: 5px;'>证件照拍摄指南</p><img width='100%' src='' />"
				+ "<h2>背景</h2><hr><p>纯色背景，光线均匀</p><p>正面免冠，露出双耳</p></div>", dao.ret_data);
	}
}
