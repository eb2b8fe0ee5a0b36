/*
 * Exercises the chat screen with human agents on the backend. The guest waits in the queue until
 * agents free up, then exchanges messages with one. It also covers a transfer between agents, a
 * transfer whose new agent's profile can't be fetched, an agent inviting a guest away from the
 * robot, and a voice message upload. sent scans the chat messages the server relayed, matching
 * recipient and text. It holds the backend object's lock while scanning, because requests keep
 * arriving as the test reads.
 */
package com.torvero.android.yst.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.torvero.yst.api.Const;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;
import com.torvero.yst.dao.Chat_GetServiceInfoDao;
import com.torvero.yst.utils.ResUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

import standin.server.YstBackend;

public class ActivityChatServiceTest extends ChatTestBase {

	private boolean sent(String to, String msgPart) {
		synchronized (server.yst) {
			for (Map<String, String> m : server.yst.chatMsgs)
				if (to.equals(m.get("to")) && m.get("msg").contains(msgPart))
					return true;
		}
		return false;
	}

	@Test
	public void queuesBehindTwoThenChatsWithTheAgent() throws Exception {
		YstBackend yst = server.yst;
		yst.serve("kf_1", "x1");
		yst.serve("kf_2", "x2");
		yst.serve("kf_3", "x3");
		// With two guests waiting ahead and all three agents serving someone, the new guest's
		// title shows place 3.
		yst.queue.add("w1");
		yst.queue.add("w2");
		yst.oRMode = Chat_GetScheduleModeDao.ONLYCUSTOMER;
		yst.oCType = "q";
		open();
		waitFor(() -> "排队中，您在队伍中的第3位".equals(title()));
		assertEquals("留言", chat.yst_btn_convert_user.getText().toString());

		// Freeing kf_1 lets the first waiting guest through, moving this guest to place 2.
		yst.serve("kf_1", null);
		waitFor(() -> "排队中，您在队伍中的第2位".equals(title()));
		// Freeing two more agents lets w2 and then this guest in; this guest gets kf_3, shown as
		// 小张.
		yst.serve("kf_2", null);
		yst.serve("kf_3", null);
		waitFor(() -> "小张".equals(title()));
		assertEquals("您好，我是客服小张。", last().content);

		send("在吗");
		waitFor(() -> sent("kf_3", "在吗"));
		yst.say("kf_3", null, "在的，请讲");
		waitFor(() -> "在的，请讲".equals(last().content));
		// The agent's latest message is also kept on its user bean.
		assertEquals("在的，请讲", chat.dao_servers.getUserBean("kf_3").lastMsg);
	}

	@Test
	public void transferShowsTheNewAgentAndReleasesTheOld() throws Exception {
		connect();
		int rows = chat.mList.size();
		server.yst.transfer("kf_1", null, "kf_2");
		waitFor(() -> "小李".equals(title()));
		// A transfer appends three rows: two with _id -2 and -1, then the new agent's greeting.
		assertEquals(-2, chat.mList.get(rows)._id);
		assertEquals(-1, chat.mList.get(rows + 1)._id);
		assertEquals("您好，我是客服小李，很高兴为您服务。", chat.mList.get(rows + 2).content);
		// After the transfer, kf_1 no longer holds this guest, one session end is recorded, and
		// kf_1 is sent an end message while kf_2 is sent a transfer message.
		waitFor(() -> !server.yst.agent("kf_1").guests.contains(Const.sta_userNo) && server.yst.sessionEnds.size() == 1
				&& sent("kf_1", "\"end\"") && sent("kf_2", "\"transfer\""));
		// The session end records end_mode 1 for a transfer.
		assertEquals("1", server.yst.sessionEnds.get(0).get("end_mode"));
	}

	@Test
	public void transferWithTheServerDownLeavesTheChat() throws Exception {
		connect();
		int rows = chat.mList.size();
		server.stop();
		boolean[] failed = {false};
		// The profile dao is wrapped to note when its request fails, since nothing on screen
		// changes that the test could wait for.
		chat.mUserInfoDao = new Chat_GetServiceInfoDao(chat) {
			@Override
			public void postData(IDaoCallback cb) {
				super.postData((success, data) -> {
					cb.exec(success, data);
					failed[0] = !success;
				});
			}
		};
		// A transfer from kf_1 to kf_2 is fed straight into receiveMsgs, as if it had been polled.
		chat.receiveMsgs(new JSONArray().put(new JSONObject().put("from", "kf_1").put("msg", "{\"type\":\"transfer\",\"opsID\":\"kf_2\"}")));
		waitFor(() -> failed[0]); // the agent's profile fails to load
		// With the new agent's profile failing, the chat stays with kf_1 as 小王 and no rows are
		// added.
		assertEquals("kf_1", chat.mToChatUserNo);
		assertEquals("小王", title());
		assertEquals(rows, chat.mList.size());
	}

	@Test
	public void inviteTakesTheGuestFromTheRobot() throws Exception {
		open();
		waitFor(() -> "小印".equals(title()));
		// Agent kf_3 invites this guest while the robot is answering.
		server.yst.invite("kf_3", Const.sta_userNo);
		waitFor(() -> "小张".equals(title()));
		assertFalse(ActivityChat.mRobotModel);
		assertEquals(-1, last()._id);
		// The screen answers the invite to kf_3 and reports the end of the robot session as a
		// second robot stat, which carries endTime.
		waitFor(() -> sent("kf_3", "{\"type\":\"invite\",\"guestId\":\"" + Const.sta_userNo + "\"}") && server.yst.robotStats.size() == 2);
		assertTrue(server.yst.robotStats.get(1).containsKey("endTime"));
	}

	@Test
	public void voiceMessageIsUploadedAndSent() throws Exception {
		connect();
		Button voice = (Button) chat.findViewById(ResUtils.getId(chat, "yst_btn_voice"));
		long t = SystemClock.uptimeMillis();
		voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		waitFor(() -> "松开 发送".equals(voice.getText().toString()));
		// Holding for over a second makes a recording long enough to keep, unlike the too-short
		// case.
		Thread.sleep(1200);
		voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor(() -> last().content.startsWith("[语音] "));
		waitFor(() -> sent("kf_1", "\"voice\""));
		assertTrue(server.yst.file("1").data.length > 1126);
		assertTrue(server.yst.chatMsgs.get(server.yst.chatMsgs.size() - 1).get("msg").contains("/yst/file/1"));
	}
}
