/*
 * Opens the module's SQLite file at schema version 1. onCreate and onUpgrade are both empty, so
 * the tables come from DbTablesCreate. Raising the version would change no schema.
 */
package com.torvero.yst.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 客服模块数据库, 表由DbTablesCreate创建
 */
public class Yst_DbHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "yst.db";

	public Yst_DbHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
