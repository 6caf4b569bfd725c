/*
 * Formats a date with a fresh SimpleDateFormat on each call, since that class is not thread-safe
 * to share.
 */
package cn.garnotra.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateFormatUtil {

	private DateFormatUtil() {
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
