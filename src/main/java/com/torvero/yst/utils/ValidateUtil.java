/*
 * Trims the input and checks it against the email or phone/number patterns. Null always gives
 * false.
 */
package com.torvero.yst.utils;

import java.util.regex.Pattern;

public class ValidateUtil {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	// 手机、固话(区号可带-)或纯数字
	private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-\\d{7,8}|\\d{3,20})$");

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	/**
	 * For example, "010-12345678" and "13800000000" match, while "12" fails the minimum of 3
	 * digits.
	 */
	public static boolean isPhoneOrNumber(String s) {
		return s != null && PHONE.matcher(s.trim()).matches();
	}
}
