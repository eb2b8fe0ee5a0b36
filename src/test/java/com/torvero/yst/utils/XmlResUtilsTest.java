/*
 * Checks that XmlUtils settings reach the context BaseApi was set up with, even when null is
 * passed. Also checks that ResUtils looks up string and colour ids by name, giving 0 for unknown
 * names and null for an unknown class.
 */
package com.torvero.yst.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torvero.yst.YstTestBase;

import org.junit.Test;

public class XmlResUtilsTest extends YstTestBase {

	@Test
	public void settingsGoToTheModuleContext() {
		assertEquals("无", XmlUtils.getFromXml(app, "robot_comId", "无"));
		XmlUtils.saveToXml(null, "robot_comId", "1001"); // the BaseApi context is used
		assertEquals("1001", XmlUtils.getFromXml(app, "robot_comId", ""));
	}

	@Test
	public void resourcesByName() {
		int id = ResUtils.getStringId(app, "yst_save");
		assertEquals("保存", app.getString(id));
		// yst_transparent_full is fully transparent, so its colour int is 0.
		assertEquals(0, app.getColor(ResUtils.getColorId(app, "yst_transparent_full")));
		assertEquals(id, ResUtils.getIdByName(app, "string", "yst_save"));
		assertEquals(id, ResUtils.getObjectByName(app, "string", "yst_save"));
		assertEquals(0, ResUtils.getStringId(app, "yst_missing"));
		assertEquals(0, ResUtils.getIdByName(app, "string", "yst_missing"));
		assertNull(ResUtils.getClassByName(app, "nothing", ""));
	}
}
