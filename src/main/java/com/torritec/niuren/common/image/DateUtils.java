package com.torritec.niuren.common.image;

import android.content.Context;
import android.widget.EditText;

import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Time formatting, dp conversion, money input checks and query splitting.
 */
public class DateUtils {

	/** "HH:mm" for a time of today, "MM-dd HH:mm" otherwise. */
	public static String formatTime(long time) {
		// "Today" is decided by isSameDay in the default time zone.
		String pattern = isSameDay(time, System.currentTimeMillis()) ? "HH:mm" : "MM-dd HH:mm";
		// A fresh formatter per call, since SimpleDateFormat instances must not be shared across
		// threads.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/** "yyyy-MM-dd". */
	public static String formatDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/** Converts dp to whole pixels with the screen density. */
	public static int dipToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5 + 0.5
		// = 5.0, giving 5.
		return (int) (dp * density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dipToPx(context, dp);
	}

	/** A positive amount with at most two decimals, e.g. "12", "0.5", "3.25". */
	public static boolean isMoneyFormat(String text) {
		// No sign and no bare dot: "-1", ".5", "1." and "1.234" fail; "0" and "00.10" pass.
		return text != null && text.matches("\\d+(\\.\\d{1,2})?");
	}

	/** True when both times fall on the same calendar day. */
	public static boolean isSameDay(long time1, long time2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(time1);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(time2);
		// YEAR is compared too, so the same day of the year in different years doesn't match.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	/** "今天" for a time of today, otherwise String[]{month, day}. */
	public static Object splitDate(long time) {
		if (isSameDay(time, System.currentTimeMillis())) {
			return "今天";
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Calendar.MONTH counts from 0, hence the +1: January gives "1". Neither part is
		// zero-padded.
		return new String[] { String.valueOf(c.get(Calendar.MONTH) + 1),
				String.valueOf(c.get(Calendar.DAY_OF_MONTH)) };
	}

	/** Splits "a=1&b=2" into NameValuePairs, values URL-decoded; parts without a name are skipped. */
	public static List splitToParams(String query, String separator) {
		List params = new ArrayList();
		if (query == null) {
			return params;
		}
		// separator is a regular expression, and trailing empty parts are dropped by String.split.
		for (String part : query.split(separator)) {
			int idx = part.indexOf("=");
			String name = idx < 0 ? part : part.substring(0, idx);
			// A part without "=" becomes a name with value "", e.g. "a&b=2" gives a="" and b="2".
			String value = idx < 0 ? "" : part.substring(idx + 1);
			if (name.length() > 0) {
				try {
					// URLDecoder also turns "+" into a space; on a malformed escape such as "%zz"
					// the raw value is kept.
					value = URLDecoder.decode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
				} catch (IllegalArgumentException e) {
				}
				params.add(new BasicNameValuePair(name, value));
			}
		}
		return params;
	}

	/** Limits the input to an amount with at most two decimals. */
	public void setEditText(EditText editText) {
		// Each call adds another watcher to the same field.
		editText.addTextChangedListener(new DecimalTextWatcher(this, editText));
	}
}
