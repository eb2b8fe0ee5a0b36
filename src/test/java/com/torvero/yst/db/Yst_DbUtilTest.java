/*
 * Exercises Yst_DbUtil's statement and query helpers on the ServiceUsers table, and the SQL that
 * Yst_Pager builds for one page.
 */
package com.torvero.yst.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvero.yst.YstTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

public class Yst_DbUtilTest extends YstTestBase {

	@Test
	public void statementsAndQueriesOnTheModuleTables() {
		Yst_DbUtil db = Yst_DbUtil.getInstance();
		db.execSQL("insert into ServiceUsers(myUID,openfireId,name,msgCnt) values(?,?,?,?)", new Object[] { "u", "kf_1", "小王", 3 });
		db.execSQL("insert into ServiceUsers(myUID,openfireId) values('u','kf_2')");

		assertTrue(db.exists("select 1 from ServiceUsers where openfireId='kf_1'"));
		assertFalse(db.exists("select 1 from ServiceUsers where openfireId='kf_9'"));
		assertEquals("小王", db.getValue("select name from ServiceUsers where openfireId=?", new String[] { "kf_1" }));
		// getValue turns a NULL column into "" but a missing row into null, so callers can tell
		// the two apart.
		assertEquals("", db.getValue("select name from ServiceUsers where openfireId='kf_2'")); // NULL
		assertNull(db.getValue("select name from ServiceUsers where openfireId='kf_9'")); // no row
		assertEquals(2, db.getCount("select count(1) from ServiceUsers where myUID='u'"));

		ArrayList<HashMap<String, String>> rows = db.findBySql("select * from ServiceUsers order by _id");
		assertEquals(2, rows.size());
		// getFieldValue matches the column name regardless of case (MSGCNT finds msgCnt) and gives
		// "" for a NULL value.
		assertEquals("3", db.getFieldValue(rows.get(0), "MSGCNT"));
		assertEquals("", db.getFieldValue(rows.get(1), "name"));
		// Page 2 with 10 rows a page skips the first 10, since offset is (page - 1) * 10. The
		// where and order clauses go in as given.
		assertEquals("select * from ServiceUsers where myUID='u' order by online desc,_id limit 10 offset 10",
				new Yst_Pager("ServiceUsers", "_id", "myUID='u'", "online desc,_id", 10).getSql(2));
	}
}
