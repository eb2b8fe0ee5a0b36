/*
 * Holds the DDL for the agent list table and a backup table that keeps last message, unread count
 * and online state. It runs these statements through the shared database utility.
 */
package com.torvero.yst.db;

/**
 * 创建客服模块的表(已存在则跳过)
 */
public class DbTablesCreate {
	public static final String[] TABLES = {
			// 客服列表
			"CREATE TABLE IF NOT EXISTS ServiceUsers (_id INTEGER PRIMARY KEY AUTOINCREMENT, myUID TEXT, opID TEXT, openfireId TEXT,"
					+ " name TEXT, userPhoto TEXT, tell TEXT, position TEXT, lastMsg TEXT, lastMsgDate TEXT, msgCnt INTEGER,"
					+ " online INTEGER, modifyDate TEXT, helloText TEXT, o_r_first TEXT, o_r_mode TEXT)",
			// 重新加载客服列表时保存最后消息、未读数、在线状态
			"CREATE TABLE IF NOT EXISTS ServiceUsers_bak (myUID TEXT, opID TEXT, openfireId TEXT, name TEXT, userPhoto TEXT,"
					+ " tell TEXT, position TEXT, lastMsg TEXT, lastMsgDate TEXT, msgCnt INTEGER, online INTEGER)" };

	public DbTablesCreate() {
	}

	/**
	 * Both statements use IF NOT EXISTS, so calling this again on an existing database leaves the
	 * tables and their rows unchanged.
	 */
	public void createNewSql() {
		for (String sql : TABLES)
			Yst_DbUtil.getInstance().execSQL(sql);
	}
}
