/*
 * Shared setup for the chat screen tests. open builds and starts ActivityChat through Robolectric.
 * connect first puts the backend in agents-only queue mode, then waits for the first agent, 小王.
 * closeChat takes the activity down after each test. The remaining helpers read what the screen
 * shows: the title, the last list row, a received row's text view and that row's clickable links.
 */
package com.torvero.android.yst.ui.chat;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.torvero.yst.YstTestBase;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.utils.ResUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/** The chat screen against the stand-in server. */
public abstract class ChatTestBase extends YstTestBase {
	protected ActivityController<ActivityChat> controller;
	protected ActivityChat chat;

	protected void open() {
		controller = Robolectric.buildActivity(ActivityChat.class).setup();
		chat = controller.get();
	}

	/** Agents-only queue mode with free agents: the chat connects to 小王. */
	protected void connect() throws Exception {
		server.yst.oRMode = Chat_GetScheduleModeDao.ONLYCUSTOMER;
		server.yst.oCType = "q";
		open();
		waitFor(() -> "小王".equals(title()));
	}

	@After
	public void closeChat() {
		// Skipped when the test never called open; otherwise the activity goes through pause, stop
		// and destroy in order.
		if (controller != null)
			controller.pause().stop().destroy();
	}

	protected String title() {
		return chat.yst_comm_title.getText().toString();
	}

	protected ChatMsgBean last() {
		return chat.mList.get(chat.mList.size() - 1);
	}

	protected void send(String text) {
		((TextView) chat.findViewById(ResUtils.getId(chat, "yst_et_msg"))).setText(text);
		chat.yst_btn_send2.performClick();
	}

	/** The text of received row i as the list shows it. */
	protected TextView recText(int i) {
		// getView with a null convertView builds a fresh row for index i, so a row that is off
		// screen can still be read.
		return (TextView) chat.mChatAdapter.getView(i, null, null).findViewById(ResUtils.getId(chat, "yst_tv_rec"));
	}

	/** The row's links by their text. */
	protected static Map<String, ClickableSpan> links(TextView tv) {
		Spanned s = (Spanned) tv.getText();
		// A LinkedHashMap keeps the order getSpans returned, which the robot test compares as a
		// list.
		Map<String, ClickableSpan> out = new LinkedHashMap<String, ClickableSpan>();
		for (ClickableSpan c : s.getSpans(0, s.length(), ClickableSpan.class))
			out.put(s.subSequence(s.getSpanStart(c), s.getSpanEnd(c)).toString(), c);
		return out;
	}
}
