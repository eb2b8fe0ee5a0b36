/*
 * Runs SQL against the database held by DBManager. Each call opens a database through getDB, runs
 * one statement or query, and closes it in a finally block, so no connection outlives a call.
 * Writes run inside a transaction. Reads turn cursors into a boolean, a single value, a count or a
 * list of column-name-to-string maps. Query errors are logged and an empty or default result is
 * returned instead of an exception. The cursor getters log and return an empty string, 0 or 0.0
 * when the column is missing or null is passed.
 */
package com.torvero.yst.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvero.yst.utils.Lg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Yst_DbUtil {

	private static Yst_DbUtil instance = null;

	private Yst_DbUtil() {

	}
	
	/**
	 * The method-level lock and the inner check both guard creation, so only one instance is ever
	 * built.
	 */
	public static synchronized Yst_DbUtil getInstance() {
		if (instance == null) {
			synchronized (Yst_DbUtil.class) {
				if (instance == null)
					instance = new Yst_DbUtil();
			}
		}
		return instance;
	}

	/**
	 * 关闭数据库
	 */
	public synchronized void close(SQLiteDatabase db) {
		DBManager.getInstance().closeDatabase(db);
	}

	private void info(String msg) {
		Lg.info(msg);
	}

	private void error(String msg) {
		Lg.error(msg);
	}

	private void error(Exception e) {
		Lg.error(e);
	}

	private void debug(String msg) {
		Lg.debug(msg);
	}

	public synchronized void execSQL(String sql) {
		SQLiteDatabase db = getDB();
		// Exceptions from execSQL reach the caller. If setTransactionSuccessful is not reached,
		// endTransaction in the finally block rolls the statement back. The database is closed
		// either way.
		db.beginTransaction();
		try {
			debug("   >>>" + sql);
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			close(db);
		}
	}

	public synchronized void execSQL(String sql, Object[] args) {
		SQLiteDatabase db = getDB();
		db.beginTransaction();
		try {

			// Statements starting with update, insert or delete, in any letter case, are logged at
			// info level. Everything else, such as a create table, is logged at debug level.
			if (sql != null && (sql.toLowerCase().startsWith("update") || sql.toLowerCase().startsWith("insert") || sql.toLowerCase().startsWith("delete"))) {
				info("   >>>" + sql);
			} else {
				debug("   >>>" + sql);
			}

			db.execSQL(sql, args);
			db.setTransactionSuccessful();
			// Args are logged only after the statement succeeds, each one prefixed by a comma. For
			// example, {1, "a"} logs ", 1, a".
			if (args != null) {
				StringBuilder strb = new StringBuilder();
				for (Object o : args) {
					strb.append(", " + o);
				}
				debug("      " + strb);
			}
		} finally {
			db.endTransaction();
			close(db);
		}
	}

	/**
	 * 查询结果是否有记录
	 */
	public synchronized boolean exists(String sql) {
		return exists(sql, null);
	}

	public synchronized boolean exists(String sql, String[] args) {

		boolean result = false;

		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getDB();
			cursor = db.rawQuery(sql, args);

			if (cursor == null) {
				result = false;
				debug("not exists()=" + result);
				return result;
			}

			// True when the query yields at least one row. Any exception yields false.
			result = cursor.getCount() > 0;
			debug("__count=" + cursor.getCount());
		} catch (Exception e) {
			error("_" + sql + "," + e.getMessage());
			error(e);
			// A return inside catch still runs the finally block, so the cursor and database are
			// closed on errors too.
			return result;
		} finally {
			try {
				if (cursor != null)
					cursor.close();
				close(db);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		debug("exists()=" + result);

		return result;
	}

	/**
	 * 返回查询到的结果中的第一个列值
	 */
	public synchronized Object getValue(String sql) {
		return getValue(sql, null);
	}

	public synchronized Object getValue(String sql, String[] args) {
		String result = null;

		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getDB();

			cursor = db.rawQuery(sql, args);

			if (cursor == null) {
				return result;
			}

			// Only the first column of the first row is read. No rows, a null cursor or an
			// exception return null. A row whose first column is NULL falls through and becomes an
			// empty string below.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					result = getString(cursor, 0);
				}
			} else {
				// 无记录时返回null
				return result;
			}

		} catch (Exception e) {
			error("_" + sql + "," + e.getMessage());
			error(e);
			return result;
		} finally {
			try {
				if (cursor != null)
					cursor.close();
				close(db);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (result == null)
			result = "";

		debug("getValue()=" + result);
		return result;
	}

	public synchronized int getCount(String sql) {
		Object value = getValue(sql);

		// A null or empty value counts as 0, so no rows or a NULL column gives 0. For example,
		// "12" parses to 12, but text such as "1.5" makes parseInt throw NumberFormatException.
		return (value == null || "".equals(value.toString())) ? 0 : Integer.parseInt(value.toString());
	}

	public synchronized int getCount(String sql, String[] args) {
		Object value = getValue(sql, args);

		// Same conversion as the single-argument form, with bound args.
		return (value == null || "".equals(value.toString())) ? 0 : Integer.parseInt(value.toString());
	}

	/**
	 * 通用方法 执行sql返回结果集
	 */
	public synchronized ArrayList<HashMap<String, String>> findBySql(String sql) {
		return querySqlToList(sql, null);
	}

	/**
	 * 通用方法 执行sql返回结果集
	 */
	public synchronized ArrayList<HashMap<String, String>> querySqlToList(String sql, String[] args) {
		debug("  querySqlToList>>>" + sql);

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = null;

		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getDB();

			cursor = db.rawQuery(sql, args);
			if (cursor == null)
				return list;

			// On an empty cursor, moveToFirst leaves it after the last row, so the loop never runs
			// and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				map = new HashMap<String, String>();

				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Every value is read as a string and keyed by column name. If the select
					// repeats a column name, only the last value with that name is kept.
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}

				list.add(map);
				cursor.moveToNext();

			}

		} catch (Exception e) {
			// After an error, the rows collected so far are still returned.
			error("_" + sql + "," + e.getMessage());
			error(e);
		} finally {
			try {
				if (cursor != null)
					cursor.close();
				close(db);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return list;

	}

	/**
	 * 获取数据库
	 */
	public synchronized SQLiteDatabase getDB() {
		// Each call opens a new handle through DBManager, and callers must pass it to close when
		// done.
		return DBManager.getInstance().openDatabase();
	}

	/**
	 * 从cursor 中获取字段值
	 */
	public String getString(Cursor cursor, int colIndex) {

		String result = "";
		if (cursor != null) {
			// A negative or too-large index is logged and gives the empty-string default instead
			// of throwing.
			if (colIndex < 0) {
				error("columnIndex < 0 error!");
				return result;
			} else if (colIndex < cursor.getColumnCount()) {
				result = cursor.getString(colIndex);
				return result;
			} else {
				error("columnIndex cannot more than result.getColumnCount()!");
				return result;
			}
		}

		return result;
	}

	/**
	 * 从cursor 中获取字段值
	 */
	public String getString(Cursor cursor, String colName) {

		String result = "";

		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(colName);

			// getColumnIndex returns -1 for an unknown name, which is logged and gives the empty
			// default.
			if (columnIndex >= 0) {
				result = cursor.getString(columnIndex);
			} else {
				error(colName + " not exists!");
			}
		}

		return result;
	}

	/**
	 * 从cursor 中获取字段值
	 */
	public int getInt(Cursor cursor, int colIndex) {

		int result = 0;
		if (cursor != null) {
			if (colIndex < 0) {
				error("columnIndex < 0 error!");
				return result;
			} else if (colIndex < cursor.getColumnCount()) {
				// An index outside the column range is logged and gives 0.
				result = cursor.getInt(colIndex);
				return result;
			} else {
				error("columnIndex cannot more than result.getColumnCount()!");
				return result;
			}
		}

		return result;
	}

	/**
	 * 从cursor 中获取字段值
	 */
	public int getInt(Cursor cursor, String colName) {

		int result = 0;

		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(colName);
			if (columnIndex >= 0) {
				result = cursor.getInt(columnIndex);
			} else {
				error(colName + ": columnIndex < 0 error!");
			}
		}
		return result;
	}

	/**
	 * 从cursor 中获取字段值
	 */
	public double getDouble(Cursor cursor, int colIndex) {

		double result = 0d;
		if (cursor != null) {
			if (colIndex < 0) {
				error("columnIndex < 0 error!");
				return result;
			} else if (colIndex < cursor.getColumnCount()) {
				// An index outside the column range is logged and gives 0.0.
				result = cursor.getDouble(colIndex);
				return result;
			} else {
				error("columnIndex cannot more than result.getColumnCount()!");
				return result;
			}
		}

		return result;
	}

	/**
	 * 从cursor 中获取字段值
	 */
	public double getDouble(Cursor cursor, String colName) {

		double result = 0d;

		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(colName);
			if (columnIndex >= 0) {
				result = cursor.getDouble(columnIndex);
			} else {
				error(colName + ": columnIndex < 0 error!");
			}
		}

		return result;
	}

	public boolean isEmpty(String theStr) {
		// Whitespace-only strings count as empty, so "  " gives true.
		return theStr == null || "".equals(theStr.trim());
	}

	public String getFieldValue(HashMap<String, String> rs, String fieldName) {
		if (rs == null)
			return null;
		if (fieldName == null)
			return null;
		String value = "";
		Object obj = null;
		// Field names match ignoring case, and the first match in map iteration order wins. A null
		// map or name gives null. No match, or a match whose value is null, gives an empty string.
		for (Map.Entry<String, String> e : rs.entrySet()) {
			if (e.getKey() == null)
				continue;
			if (e.getKey().equalsIgnoreCase(fieldName)) {
				obj = e.getValue();
				if (obj != null)
					value = obj.toString();
				break;
			}
		}
		return value;
	}

	public String getStr(String[] strArr) {
		String result = "";
		if (strArr == null || strArr.length == 0)
			return result;

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strArr.length; i++) {
			// Each element, the last included, is followed by a comma, so {"a","b"} gives "a,b,".
			// A null element is appended as "null".
			sb.append(strArr[i]).append(",");
		}

		result = sb.toString();

		return result;
	}

}
