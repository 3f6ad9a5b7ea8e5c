/*
 * Adds or subtracts an amount of one date field on a date given as text, parsing and formatting
 * with the same pattern.
 */
package com.bradetro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

	/**
	 * 日期加减
	 * 
	 * @param date 日期字符串
	 * @param field SimpleDateFormat的字母：y年 M月 d日 H时 m分 s秒
	 * @param amount 加减的数量，负数为减
	 * @param format date的格式，结果也按此格式
	 */
	public static String operateDateTime(String date, char field, int amount, String format) {
		int calendarField;
		switch (field) {
		case 'y': calendarField = Calendar.YEAR; break;
		case 'M': calendarField = Calendar.MONTH; break;
		case 'd': calendarField = Calendar.DAY_OF_MONTH; break;
		case 'H': calendarField = Calendar.HOUR_OF_DAY; break;
		case 'm': calendarField = Calendar.MINUTE; break;
		case 's': calendarField = Calendar.SECOND; break;
		// Any field letter other than the six above is refused before any parsing is done.
		default: throw new IllegalArgumentException("不支持的日期字段：" + field);
		}
		// A fresh formatter per call, so no formatter is shared between threads; the default time
		// zone and locale apply.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(sdf.parse(date));
		} catch (ParseException e) {
			throw new IllegalArgumentException("日期格式错误：" + date, e);
		}
		// Calendar.add keeps the date valid: for example "2013-01-31" with 'M' and 1 in pattern
		// "yyyy-MM-dd" gives "2013-02-28".
		calendar.add(calendarField, amount);
		return sdf.format(calendar.getTime());
	}
}
