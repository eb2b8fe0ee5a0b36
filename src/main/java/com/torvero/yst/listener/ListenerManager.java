/*
 * Process-wide registry that fans out last-message and unread-count changes to the registered
 * listeners. Registration and removal are synchronized.
 */
package com.torvero.yst.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服最后消息、未读数变化时通知已注册的监听者
 */
public class ListenerManager {
	private static ListenerManager mInstance;
	private final List<IMsgChgListener> mListeners = new ArrayList<IMsgChgListener>();

	public interface IMsgChgListener {
		void onMsgChg(String openfireId, String id2, String lastMsg, String msgCnt);
	}

	public static synchronized ListenerManager getInstance() {
		if (mInstance == null)
			mInstance = new ListenerManager();
		return mInstance;
	}

	public synchronized void register(IMsgChgListener l) {
		// Registering the same listener twice has no effect, so it is called only once per change.
		if (!mListeners.contains(l))
			mListeners.add(l);
	}

	public synchronized void unregister(IMsgChgListener l) {
		mListeners.remove(l);
	}

	public void notiChg_MsgChg(String openfireId, String id2, String lastMsg, String msgCnt) {
		List<IMsgChgListener> ls;
		synchronized (this) {
			// The listeners are copied under the lock and called outside it. Callbacks run on the
			// notifier's thread and may unregister themselves without disturbing the loop.
			ls = new ArrayList<IMsgChgListener>(mListeners);
		}
		for (IMsgChgListener l : ls)
			l.onMsgChg(openfireId, id2, lastMsg, msgCnt);
	}
}
