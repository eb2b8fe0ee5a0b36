package com.torvero.yst.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torvero.yst.api.BaseApi;

public class XmlUtils {
	private static final String CONST_SHARE = "xml_tools";

	/**
	 * key is looked up in the default shared preferences. param is returned when the key
	 * is absent or the lookup fails. BaseApi's context, when set, is used instead of the argument.
	 */
	public static synchronized String getFromXml(Context context,
			String key, String param) {
		try {
		
			Context ct = context;
			if (BaseApi.instance != null
					&& BaseApi.instance.getContext() != null)
				ct = BaseApi.instance.getContext();
			if (ct == null)
				return param;
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(ct);
			if (sp != null)
				return sp.getString(key, param);
		} catch (Exception e) {
			Lg.error(e);
		}
		return param;
	}

	public static synchronized void saveToXml(Context context,
			String key, String param) {
		try {
			Context ct = context;
			if (BaseApi.instance != null
					&& BaseApi.instance.getContext() != null)
				ct = BaseApi.instance.getContext();
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(ct);
			// commit writes synchronously, so the value is stored before this returns.
			if (sp != null)
				sp.edit().putString(key, param).commit();
		} catch (Exception e) {
			Lg.error(e);
		}
	}
}
