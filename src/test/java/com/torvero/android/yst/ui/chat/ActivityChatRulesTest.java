/*
 * Checks rules the chat screen keeps around agents. An unknown robot answer can lead to an agent.
 * Queueing again replaces the running timer. Leaving frees the queue place, or ends the session
 * and frees the agent. A voice tap too short to record is refused without any upload.
 */
package com.torvero.android.yst.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.torvero.yst.dao.Chat_GetScheduleModeDao;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.audio.AudioRecordUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityChatRulesTest extends ChatTestBase {

	@Test
	public void unknownAnswerLeadsToAnAgent() throws Exception {
		open();
		waitFor(() -> chat.mList.size() == 1);
		send("你们几点下班");
		waitFor(() -> chat.mList.size() == 3);
		links(recText(2)).get("转接人工客服").onClick(null);
		waitFor(() -> "小王".equals(title()));
		assertEquals("您好，我是客服小王，请问有什么可以帮您？", last().content);
	}

	@Test
	public void requeueingStopsTheOldTimerAndLeavingFreesThePlace() throws Exception {
		// Every agent is given a guest and the mode is queue-only, so this guest has to wait and
		// the screen starts its queue timer.
		for (String a : new String[] { "kf_1", "kf_2", "kf_3" })
			server.yst.serve(a, "x_" + a);
		server.yst.oRMode = Chat_GetScheduleModeDao.ONLYCUSTOMER;
		server.yst.oCType = "q";
		open();
		waitFor(() -> chat.timer != null);
		Timer old = chat.timer;
		TimerTask oldTask = chat.task;
		// queueUp while already queued must replace both the timer and its task.
		chat.queueUp();
		waitFor(() -> chat.timer != null && chat.timer != old);
		assertNotSame(oldTask, chat.task);
		// Scheduling on a cancelled Timer throws IllegalStateException, so this proves the old
		// timer can no longer fire.
		assertThrows(IllegalStateException.class, () -> old.schedule(chat.new QueueTask(), 60000L));

		// Leaving with 2 while queued must take the guest out of the server's queue.
		chat.leave("2");
		waitFor(() -> server.yst.queue.isEmpty());
	}

	@Test
	public void leavingTheAgentReportsTheEndAndFreesTheAgent() throws Exception {
		connect();
		chat.onBackPressed();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 不满意
		waitFor(() -> server.yst.sessionEnds.size() == 1 && server.yst.agent("kf_1").guests.isEmpty());
		Map<String, String> end = server.yst.sessionEnds.get(0);
		// The 不满意 item, index 1, gives evaluate 0 in the session-end record, which carries this
		// chat's id.
		assertEquals("0", end.get("evaluate"));
		assertEquals(chat.m_chat_id, end.get("id"));
		assertTrue(chat.isFinishing());
	}

	@Test
	public void tooShortRecordingIsRefused() throws Exception {
		connect();
		View voice = chat.findViewById(ResUtils.getId(chat, "yst_btn_voice"));
		long t = SystemClock.uptimeMillis();
		synchronized (AudioRecordUtils.recorderLock) { // the recorder can't start before the tap ends
			voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
			voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		}
		// The up event came right after the down, so the recording is refused with the too-short
		// toast.
		assertTrue(ShadowToast.showedToast("说话时间太短"));
		waitFor(() -> "松开 发送".equals(((Button) voice).getText().toString())); // started late: closing the chat stops it
		// No file reached the server.
		assertTrue(server.yst.files.isEmpty());
	}
}
