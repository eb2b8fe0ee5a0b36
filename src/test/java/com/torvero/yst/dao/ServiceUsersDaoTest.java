/*
 * Exercises ServiceUsersDao, which loads the customer-service agent list from the server into the
 * database and pages it locally. The tests cover the callback load and the exec load, which
 * returns only when done, and offline agents sorting last. They also cover how a reload keeps each
 * agent's last message and unread count: in place when the agent count is unchanged, or through
 * the ServiceUsers_bak table when the count changes or a failed load empties the list. The last
 * test checks which changes reach ListenerManager's message listeners.
 */
package com.torvero.yst.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvero.yst.YstTestBase;
import com.torvero.yst.dao.beans.ServiceUserBean;
import com.torvero.yst.db.Yst_DbUtil;
import com.torvero.yst.listener.ListenerManager;

import org.junit.Test;

import standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

public class ServiceUsersDaoTest extends YstTestBase {

	private int bakRows() {
		return Yst_DbUtil.getInstance().getCount("select count(1) from ServiceUsers_bak");
	}

	@Test
	public void loadDataStoresTheAgentList() throws Exception {
		// Three agents come back. Marking kf_2 offline moves it to the end, so the third row is 小李
		// with online "0".
		server.yst.agent("kf_2").online = false;
		ServiceUsersDao dao = new ServiceUsersDao(app);
		Boolean[] result = new Boolean[1];
		dao.loadData((success, data) -> result[0] = success);
		waitFor(() -> result[0] != null);

		assertTrue(result[0]);
		assertEquals(ServiceUsersDao.ResultType.LIST, ServiceUsersDao.mResultType);
		assertEquals(3, dao.getCnt());
		List<ServiceUserBean> page = dao.getData(1);
		assertEquals("小王", page.get(0).name);
		assertEquals("小李", page.get(2).name); // offline last
		assertEquals("0", page.get(2).online);
		assertTrue(dao.exists("kf_3"));
	}

	@Test
	public void loadsEveryServerPageAndPagesLocally() throws Exception {
		// With 12 agents and a server page size of 5, the DAO has to fetch three server pages
		// (5+5+2). Its own pages hold 10 rows, so page 1 has 10 and page 2 the last 2.
		server.yst.pageSize = 5;
		for (int i = 4; i <= 12; i++)
			server.yst.addAgent("kf_" + i, "客服" + i, "");
		ServiceUsersDao dao = new ServiceUsersDao(app);
		dao.exec();

		assertEquals(12, dao.getCnt());
		assertEquals(10, dao.getData(1).size());
		assertEquals(2, dao.getData(2).size());
	}

	@Test
	public void reloadDetectsChangeAndKeepsMessagesThroughBackup() throws Exception {
		ServiceUsersDao dao = new ServiceUsersDao(app);
		dao.exec();
		dao.updateLastMsg("kf_1", "在吗", 2);

		server.yst.agent("kf_1").name = "王经理"; // same count: rows updated in place
		dao.exec();
		assertEquals("王经理", dao.getUserBean("kf_1").name);
		assertEquals(0, bakRows());

		server.yst.agents.remove(server.yst.agent("kf_3")); // count changed: backup, delete, insert, restore
		dao.exec();
		assertEquals(2, dao.getCnt());
		assertFalse(dao.exists("kf_3"));
		// kf_1's text and count survive the delete and insert only because they were copied to the
		// backup table and restored.
		ServiceUserBean kf1 = dao.getUserBean("kf_1");
		assertEquals("在吗", kf1.lastMsg);
		assertEquals("2", kf1.msgCnt);
		assertEquals(2, dao.getNewData().size());
	}

	@Test
	public void emptyReplyEmptiesTheListButKeepsMessagesForTheNextLoad() throws Exception {
		ServiceUsersDao dao = new ServiceUsersDao(app);
		dao.exec();
		dao.updateLastMsg("kf_1", "在吗", 2);
		// With the server down the load yields no agents and the count drops to 0. The earlier
		// message and count must still return after the next successful load.
		server.stop();
		dao.exec();
		assertEquals(0, dao.getCnt());

		// The new server replaces the stopped one in the shared field and must be made the HTTP
		// proxy again, as the base setup does.
		server = StandInServer.start(0);
		server.becomeHttpProxy();
		dao.exec();
		assertEquals(3, dao.getCnt());
		assertEquals("在吗", dao.getUserBean("kf_1").lastMsg);
		assertEquals("2", dao.getUserBean("kf_1").msgCnt);
	}

	@Test
	public void unreadCountsOnlineAndLastMessage() throws Exception {
		ServiceUsersDao dao = new ServiceUsersDao(app);
		dao.exec();
		List<String> events = new ArrayList<String>();
		// Logs every message-change notice as id:count. ListenerManager is shared, so the finally
		// block removes the listener to keep it out of other tests.
		ListenerManager.IMsgChgListener l = (id, id2, msg, cnt) -> events.add(id + ":" + cnt);
		ListenerManager.getInstance().register(l);
		try {
			dao.updateOnline("kf_2", false);
			assertEquals("0", dao.getUserBean("kf_2").online);

			// updateLastMsg adds to the unread count and replaces the text: 1 then 2 gives "3",
			// and "b" wins.
			dao.updateLastMsg("kf_1", "a", 1);
			dao.updateLastMsg("kf_1", "b", 2);
			assertEquals("b", dao.getUserBean("kf_1").lastMsg);
			assertEquals("3", dao.getUserBean("kf_1").msgCnt);

			dao.backData();
			// Clearing twice gives one notice: only the change from 3 to 0 fires, so events holds
			// a single kf_1:0.
			dao.clearMsgNum("kf_1");
			dao.clearMsgNum("kf_1");
			assertEquals("0", dao.getUserBean("kf_1").msgCnt);
			assertEquals(1, events.size());
			assertEquals("kf_1:0", events.get(0));

			// getNewUser takes the new text but reads the count saved by backData before the
			// clear.
			ServiceUserBean u = dao.getNewUser("kf_1", "新消息");
			assertEquals("新消息", u.lastMsg);
			assertEquals("3", u.msgCnt); // restored from the backup
			assertNull(dao.getNewUser("kf_9", "x"));
		} finally {
			ListenerManager.getInstance().unregister(l);
		}
	}
}
