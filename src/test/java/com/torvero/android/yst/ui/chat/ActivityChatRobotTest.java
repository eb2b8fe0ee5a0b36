/*
 * Walks the chat screen through its robot mode against the backend. The robot greets with five
 * suggested questions and answers both typed and tapped ones. An unknown question offers 留言 and
 * 转接人工客服. Leaving with a rating closes the chat. Afterwards it checks the stats and messages the
 * server recorded. The helpers open, send, recText, links, title and waitFor come from the base
 * classes.
 */
package com.torvero.android.yst.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.torvero.android.yst.ui.help_work.ActivityAddWorks;
import com.torvero.yst.api.Const;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class ActivityChatRobotTest extends ChatTestBase {

	@Test
	public void robotAnswersAndTheServerHoldsTheSession() throws Exception {
		open();
		// Once the title shows 小印, the greeting is the first and only row.
		waitFor(() -> "小印".equals(title()) && chat.mList.size() == 1);
		TextView hello = recText(0);
		assertTrue(hello.getText().toString().startsWith("您好，我是智能客服小印，请问有什么可以帮您？\n如何打印文档"));
		// The greeting carries five clickable question links.
		assertEquals(5, links(hello).size());
		assertEquals(View.GONE, chat.yst_btn_convert_user.getVisibility());

		send("如何申请发票");
		// Each question adds two rows, the one sent and the answer, so the list grows 1, 3, 5, 7.
		waitFor(() -> chat.mList.size() == 3);
		assertEquals("在“我的-钱包-发票”中填写抬头和邮箱后提交即可。", recText(2).getText().toString());

		// Tapping a link sends its text as a question: row 3 holds it and row 4 the answer.
		links(hello).get("忘记密码怎么办").onClick(hello);
		waitFor(() -> chat.mList.size() == 5);
		assertEquals("忘记密码怎么办", chat.mList.get(3).content);
		assertEquals("在登录页点“忘记密码”，用手机验证码重设即可。", recText(4).getText().toString());

		send("你们几点下班");
		waitFor(() -> chat.mList.size() == 7);
		assertEquals(Arrays.asList("留言", "转接人工客服"), new ArrayList<String>(links(recText(6)).keySet()));
		// The 留言 link opens ActivityAddWorks.
		links(recText(6)).get("留言").onClick(null);
		assertEquals(ActivityAddWorks.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

		chat.onBackPressed();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // 满意
		// Three robot stat records are expected: the first carries evaluate 2, and the two later
		// ones carry the rating (item 0 gives 1) with the robot session id; seven messages were
		// logged.
		waitFor(() -> server.yst.robotStats.size() == 3 && server.yst.robotMsgs.size() == 7);
		assertTrue(chat.isFinishing());
		Map<String, String> start = server.yst.robotStats.get(0);
		assertEquals("2", start.get("evaluate"));
		for (Map<String, String> s : server.yst.robotStats.subList(1, 3)) {
			assertEquals("1", s.get("evaluate"));
			assertEquals(Const.robotSid, s.get("id"));
		}
		assertEquals("如何申请发票", server.yst.robotMsgs.get(1).get("msg"));
		assertEquals(Const.robotSid, server.yst.robotMsgs.get(6).get("conversation_id"));
	}

	@Test
	public void serverDownShowsTheFailureToast() throws Exception {
		// Stopping the server before opening makes the first request fail, which must show the
		// failure toast.
		server.stop();
		open();
		waitFor(() -> ShadowToast.showedToast("请求服务器失败，请稍后重试"));
	}
}
