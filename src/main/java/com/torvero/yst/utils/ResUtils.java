/*
 * Resolves Android resource IDs for the app's own package by name. Most helpers call
 * Resources.getIdentifier with a fixed resource type and return 0 when nothing matches.
 * getIdByName and getObjectByName instead use getClassByName to find a nested class of the
 * generated R class, then read a public field from it by reflection. They log any failure and
 * return 0 or null.
 */
package com.torvero.yst.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResUtils {

	public static int getAnimId(Context context,String name) {
		return context.getResources().getIdentifier(name, "anim", context.getPackageName());
	}

	public static int getAttrId(Context context,String name) {
		return context.getResources().getIdentifier(name, "attr", context.getPackageName());
	}

	/**
	 * Loads packageName + ".R" and compares the text after '$' in each nested class name with
	 * iClazz, so "layout" matches "com.example.R$layout". Returns null when no class matches or
	 * when reflection throws.
	 */
	public static Class getClassByName(Context context,String iClazz, String iKey) {
		String packName = context.getPackageName();
		Lg.error("getClassByName:" + packName);
		try {
			Class clazz = Class.forName(packName + ".R");
			Class[] classes = clazz.getClasses();
			Class desireClass = null;
			for (int i = 0; i < classes.length; ++i) {
				if (classes[i].getName().split("\\$")[1].equals(iClazz)) {
					desireClass = classes[i];
					break;
				}
			}

			if (desireClass != null)
				return desireClass;

		} catch (Exception e) {
			Lg.error(e);
		}
		return null;
	}

	public static int getColorId(Context context,String name) {
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}

	public static int getDimenId(Context context,String name) {
		return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
	}

	public static int getDrawableId(Context context,String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getId(Context context,String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getIdByName(Context context,String className, String name) {
		int id = 0;
		Class desireClass = getClassByName(context,className, name);
		if (desireClass != null)
			try {
				Field field = desireClass.getField(name);
				// For a static field the object passed to getInt is ignored. A missing field, or
				// one that is not an int, lands in the catch and leaves id at 0.
				id = field.getInt(desireClass);
			} catch (Exception e) {
				Lg.error(e);
			}
		return id;
	}

	public static int getLayoutId(Context context,String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static Object getObjectByName(Context context,String className, String name) {
		Class desireClass = getClassByName(context,className, name);
		if (desireClass != null)
			try {
				Field field = desireClass.getField(name);
				// Same lookup as getIdByName, but the boxed value is returned as it is. Any
				// reflection failure yields null.
				return field.get(desireClass);
			} catch (Exception e) {
				Lg.error(e);
			}
		return null;
	}

	public static int getStringId(Context context,String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	public static int getStyleId(Context context,String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}

	public static int getXmlId(Context context,String name) {
		return context.getResources().getIdentifier(name, "xml", context.getPackageName());
	}
	
	
}
