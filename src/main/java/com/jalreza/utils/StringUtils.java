/*
 * Converts char sequences, text views, numbers and string resources to strings, formats dates
 * through one shared SimpleDateFormat, and pulls the first number out of mixed text. The getString
 * overloads chain into each other: a TextView goes to its text, the text goes to
 * getString(CharSequence, String), and that returns the given default for empty input.
 * getTrimString builds on the same chain and then trims.
 */
package com.jalreza.utils;

import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	
	/**
	 * Only getFormatDate uses this formatter. It switches it to the requested pattern for one call
	 * and then puts DATE_FORMAT_DEFAULT back.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
	
	public static final String DATE_FORMAT_DEFAULT = "yyyy-MM-dd kk:mm:ss";
	public static final String DATE_FORMAT_YMD = "yyyy-MM-dd";
	public static final String DATE_FORMAT_YMDKM = "yyyy-MM-dd kk:mm";
	public static final String DATE_FORMAT_YMDKMS = "yyyy-MM-dd kk:mm:ss";
	public static final String DATE_FORMAT_MD = "MM.dd";

	public static String getString(CharSequence str, String def) {
		return EmptyUtils.isEmpty(str) ? def : str.toString();
	}

	public static String getString(CharSequence str) {
		return getString(str, "");
	}

	public static String getString(TextView textView) {
		return textView == null ? "" : getString(textView.getText());
	}

	public static String getTrimString(TextView textView) {
		return getTrimString(getString(textView));
	}

	public static String getTrimString(String text) {
		return getString(text).trim();
	}

	public static String getString(double number) {
		return String.valueOf(number);
	}

	public static String getString(int number) {
		return String.valueOf(number);
	}
	
	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}
	
	/**
	 * 格式化时间
	 * @param date
	 * @param format
	 * @return 格式化后的时间，失败时为空字符串
	 */
	public static String getFormatDate(Date date, String format){
		SimpleDateFormat sdf = dateFormat;
		sdf.applyPattern(format);
		String newTime = null;
		try{
			newTime = sdf.format(date);
		} catch(RuntimeException e){
			e.printStackTrace();
		}
		// This runs whether or not format threw, so the static formatter leaves every call holding
		// the default pattern again.
		sdf.applyPattern(DATE_FORMAT_DEFAULT);
		// When format threw, newTime is still null here, and getString turns it into its
		// empty-string fallback rather than returning null.
		return getString(newTime);
	}
	
	/**
	 * 截取数字
	 * @param content
	 * @return
	 */
	public static double splitString2Double(String content){ 
		// Matches the integer and decimal digits, so "12.5kg" yields "12.5" and returns 12.5.
		String regEx="[0-9]*\\.?[0-9]+";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(content);
		if (m.find()) {
			if(!("".equals(m.group()))){
				System.out.println(m.group());
			}
			// A match always contains at least one digit, so Double.valueOf can parse it.
			return Double.valueOf(m.group());
		}
		// This is reached when the text has no digit at all, so "kg" gives 0.
		return 0;
	}
}
