package com.torritec.niuren.common.image;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * String checks and helpers used across the app.
 */
public class StringUtil {

	/** True for null or "". */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** True for null, "" or only whitespace. */
	public static boolean isBlank(String str) {
		// trim strips characters up to ' ', so tabs and newlines count as blank; a full-width
		// space does not.
		return str == null || str.trim().length() == 0;
	}

	/** True when str is made of digits only (at least one). */
	public static boolean isNumeric(String str) {
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			// Character.isDigit accepts any Unicode digit, e.g. full-width digits, not only ASCII
			// 0-9.
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** Joins the items with ","; null gives "". */
	public static String join(List list) {
		StringBuilder builder = new StringBuilder();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					builder.append(",");
				}
				// A null item is written as "null", e.g. [1, null] gives "1,null".
				builder.append(list.get(i));
			}
		}
		return builder.toString();
	}

	/** Length in bytes of str in the given charset; null gives 0. */
	public static long byteLength(String str, String charsetName) {
		if (str == null) {
			return 0;
		}
		try {
			// The result depends on the charset: "牛" is 3 bytes in UTF-8 and 2 in GBK.
			return str.getBytes(charsetName).length;
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name falls back to the platform default charset.
			return str.getBytes().length;
		}
	}
}
