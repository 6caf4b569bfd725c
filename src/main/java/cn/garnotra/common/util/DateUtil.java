/*
 * Date checks against the start of today and of the current year, both in the default time zone.
 */
package cn.garnotra.common.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期比较
 */
public class DateUtil {

	private DateUtil() {
	}

	/**
	 * 是否早于今天零点
	 */
	public static boolean isBeforeToday(Date date) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return date.before(today.getTime());
	}

	/**
	 * 是否早于今年一月一日零点
	 */
	public static boolean isBeforeThisYear(Date date) {
		Calendar year = Calendar.getInstance();
		// clear() resets every field, so setting only YEAR yields 1 January 00:00:00.000. Any date
		// in the prior year then returns true.
		year.clear();
		year.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
		return date.before(year.getTime());
	}
}
