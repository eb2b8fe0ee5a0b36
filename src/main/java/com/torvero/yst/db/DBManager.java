/*
 * Holds one process-wide SQLiteOpenHelper and hands out databases from it. initializeInstance must
 * run before getInstance, openDatabase or closeDatabase, or getInstance throws
 * IllegalStateException. Setup opens and closes the database once, then runs DbTablesCreate. Both
 * openDatabase and closeDatabase hold the "db" key of a shared KeyedLock as well as the method's
 * own synchronization.
 */
package com.torvero.yst.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvero.yst.utils.KeyedLock;
import com.torvero.yst.utils.Lg;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * SQLiteOpenHelper独立出来方便初始化
 */
public class DBManager {
	private static DBManager instance;

	private static SQLiteOpenHelper mDatabaseHelper;

	private AtomicInteger mOpenCounter = new AtomicInteger();

	private static final KeyedLock<String> mLock = new KeyedLock<String>();

	/**
	 * 初始化数据库操作, 必须先初始化
	 */
	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		// A later call does nothing, so the first helper stays in use for the life of the process.
		if (instance == null) {
			mLock.lock("db_init");
			try {
				instance = new DBManager();
				mDatabaseHelper = helper;

				// getInstance works here because instance was assigned just above. Opening and
				// closing once lets the helper create or upgrade the schema before table creation
				// runs.
				SQLiteDatabase mDatabase = DBManager.getInstance().openDatabase();
				DBManager.getInstance().closeDatabase(mDatabase);
				
				new DbTablesCreate().createNewSql();
			} catch (Exception e) {
				Lg.error("initializeInstance(SQLiteOpenHelper..." + e);
			} finally {
				mLock.unlock("db_init");
			}
		}
	}

	public static synchronized DBManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(DBManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
		}
		return instance;
	}

	/**
	 * 获取数据库
	 */
	public synchronized SQLiteDatabase openDatabase() {
		mLock.lock("db");

		SQLiteDatabase mDatabase = null;

		try {
			// If the helper throws, the error is logged and null is returned instead of an
			// exception.
			mDatabase = mDatabaseHelper.getReadableDatabase();
		} catch (Exception e) {
			Lg.error("openDatabase error:" + e);
		} finally {
			mLock.unlock("db");
		}

		return mDatabase;
	}

	/**
	 * 关闭数据库
	 */
	public synchronized void closeDatabase(SQLiteDatabase db) {
		// A null database is ignored, so the null result of a failed openDatabase can be passed
		// here.
		if (db != null) {
			mLock.lock("db");
			try {
				db.close();
			} catch (Exception e) {
				Lg.error("openDatabase error:" + e);
			} finally {
				mLock.unlock("db");
			}
		}
	}

}
