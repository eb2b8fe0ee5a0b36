/*
 * Base class for the customer-service data objects. It shares one background thread pool, a form
 * POST that reports failure through a per-instance flag, and thin helpers over the local database.
 * loadData runs the subclass's exec on a pool thread. exec normally calls postData, which splits
 * the JSON reply into code, type and data and passes them to analyseCodeData and then analyseData.
 * Success is then reported once on the main thread.
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvero.yst.api.Const;
import com.torvero.yst.db.Yst_DbUtil;
import com.torvero.yst.utils.HttpJsonUtils;
import com.torvero.yst.utils.Lg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据访问基类: loadData在工作线程执行exec, 然后在UI线程回调;
 * postData提交表单并把返回的code/type/data交给analyseCodeData/analyseData
 */
public abstract class Yst_BaseDao {
	public static final String DEFAULT_URL = "http://api.service.example/mobileapi.php";

	/**
	 * A single cached pool is shared by every DAO. Its threads are daemons, so pending loads do
	 * not keep the process alive.
	 */
	private static final ExecutorService mPool = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "yst-dao");
			t.setDaemon(true);
			return t;
		}
	});

	protected Context context;
	protected Yst_DbUtil db;
	protected String mTableName;
	// 本次加载中postData是否失败(无返回或解析出错)
	private boolean mPostFailed;

	public interface IDaoCallback {
		/**
		 * 在UI线程执行, success: 加载成功
		 */
		void exec(boolean success, Object data);
	}

	public Yst_BaseDao(Context context, String tableName, String fields) {
		this.context = context;
		this.mTableName = tableName;
		this.db = Yst_DbUtil.getInstance();
	}

	/**
	 * 一次加载: 组织请求并处理结果
	 */
	public abstract void exec() throws JSONException;

	/**
	 * 工作线程执行exec, 成功即无异常且postData成功; cb可为null
	 */
	public void loadData(final IDaoCallback cb) {
		mPool.execute(new Runnable() {
			@Override
			public void run() {
				boolean ok;
				try {
					// The flag is reset before each run because postData only ever sets it and
					// never clears it.
					mPostFailed = false;
					exec();
					// A load counts as successful only when exec threw nothing and no postData
					// call inside it failed. Any one failed post marks the whole run as failed.
					ok = !mPostFailed;
				} catch (Exception e) {
					error(e);
					ok = false;
				}
				final boolean success = ok;
				// The callback's data argument is always null, so results have to be read from the
				// subclass's own fields.
				if (cb != null)
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							cb.exec(success, null);
						}
					});
			}
		});
	}

	protected void postData(Map<String, String> values) {
		postData(values, DEFAULT_URL);
	}

	/**
	 * 同步提交(在exec中调用), 返回内容取code、type、data
	 */
	protected void postData(Map<String, String> values, String url) {
		String ret = HttpJsonUtils.post(url, values);
		debug("返回结果: " + ret);
		// HttpJsonUtils.post returns "" on a network or HTTP error. That empty reply, a blank body
		// or the literal text "null" all count as failure.
		if (isEmpty(ret)) {
			mPostFailed = true;
			return;
		}
		try {
			JSONObject obj = new JSONObject(ret);
			// optString yields "" for a missing key, so a reply without "data" reaches analyseData
			// as "".
			analyseCodeData(obj.optString("code"), obj.optString("type"), obj.optString("data"));
		} catch (Exception e) {
			error(e);
			mPostFailed = true;
		}
	}

	protected void analyseData(String data) throws JSONException {
	}

	/**
	 * The default ignores code and type. Subclasses that need the status override this method.
	 */
	protected void analyseCodeData(String code, String type, String data) throws JSONException {
		analyseData(data);
	}

	protected void deleteSqlWhere(String where) {
		// The where text is pasted verbatim after "where", so callers must pass a complete SQL
		// condition.
		db.execSQL("delete from " + mTableName + " where " + where);
	}

	/**
	 * insert into 表(fields) values(?,...), 每个值一个?
	 */
	protected void insertFieldValue(String fields, Object[] values) {
		StringBuilder q = new StringBuilder();
		// One placeholder is added per value, e.g. three values give "?,?,?". Fields must
		// therefore name exactly values.length columns.
		for (int i = 0; i < values.length; i++)
			q.append(i == 0 ? "?" : ",?");
		db.execSQL("insert into " + mTableName + "(" + fields + ") values(" + q + ")", values);
	}

	protected void execSQL(String sql) {
		db.execSQL(sql);
	}

	protected void execSQL(String sql, Object[] args) {
		db.execSQL(sql, args);
	}

	/**
	 * 第一行第一列, 无记录时为null, 值为NULL时为""
	 */
	protected String getValue(String sql) {
		Object v = db.getValue(sql);
		// A null from the database means no row was found. Any other value is turned into text.
		return v == null ? null : v.toString();
	}

	protected boolean existsWhere(String where) {
		return db.exists("select 1 from " + mTableName + " where " + where);
	}

	protected List<HashMap<String, String>> findList(String sql) {
		return db.findBySql(sql);
	}

	/**
	 * 请求参数: action 及访客标识 viIden、comId、guestId
	 */
	protected Map<String, String> guestValues(String action) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", action);
		map.put("viIden", Const.viIden);
		map.put("comId", Const.comId);
		// guestId comes from getUserNo, so a subclass that overrides it changes the id sent with
		// every guest request.
		map.put("guestId", getUserNo());
		return map;
	}

	/**
	 * 当前访客编号
	 */
	public String getUserNo() {
		return Const.sta_userNo;
	}

	/**
	 * null、空白和"null"都算空
	 */
	protected boolean isEmpty(String s) {
		// For example, "  " and "null" are empty, but "NULL" is not, because the comparison is
		// case-sensitive.
		return s == null || s.trim().length() == 0 || "null".equals(s);
	}

	protected boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	protected void error(String msg) {
		Lg.error(msg);
	}

	protected void error(Throwable e) {
		Lg.error(e);
	}

	protected void debug(String msg) {
		Lg.debug(msg);
	}

	protected void info(String msg) {
		Lg.info(msg);
	}
}
