/*
 * Builds a paged select from a table, an optional filter and an ordering.
 */
package com.torvero.yst.db;

/**
 * 分页查询语句, 页码从1开始
 */
public class Yst_Pager {
	private String mTable, mKeyField, mWhere, mOrderBy;
	private int mPageSize;

	public Yst_Pager(String table, String keyField, String where, String orderBy, int pageSize) {
		mTable = table;
		mKeyField = keyField;
		mWhere = where;
		mOrderBy = orderBy;
		mPageSize = pageSize;
	}

	public String getSql(int pageIndex) {
		// The key field is used for ordering when no orderBy is given. For example, pageSize 20
		// and pageIndex 3 give "limit 20 offset 40". A pageIndex of 0 or below is treated as page
		// 1.
		return "select * from " + mTable
				+ (mWhere == null || mWhere.length() == 0 ? "" : " where " + mWhere)
				+ " order by " + (mOrderBy == null || mOrderBy.length() == 0 ? mKeyField : mOrderBy)
				+ " limit " + mPageSize + " offset " + (Math.max(pageIndex, 1) - 1) * mPageSize;
	}
}
