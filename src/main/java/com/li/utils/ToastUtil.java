package com.li.utils;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** 
 * Toast添加背景以加大视觉冲击，在风格上统一每条信息
 */  

public class ToastUtil {
	
	/**
	 * One Toast and one view are shared by all calls and are built from the first context passed
	 * in.
	 */
	private static Toast toast;
	private static View view;
	
	/**
	 * 初始化toast 
	 */
	private static void getToast(Context context) {
		if(toast == null){
			toast = new Toast(context);
		}
        if(view == null){
        	// The view comes from a standard makeText toast so that it contains
        	// android.R.id.message, which the later setText writes into.
        	view = Toast.makeText(context, "", Toast.LENGTH_SHORT).getView();
        	TextView v = (TextView)view.findViewById(android.R.id.message);
        	v.setTextColor(Color.WHITE);
        	view.setBackgroundResource(R.drawable.toast_bg);
        	// The padding is in pixels, not dp.
        	view.setPadding(60, 30, 60, 30);
        }
        toast.setView(view);
	}

	/**
	 * 显示短Toast 
	 * @param context 上下文
	 * @param text 文本消息
	 */
	public static void shortToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}
	
	/**
	 * 显示长Toast 
	 * @param context 上下文
	 * @param text 文本消息
	 */
	public static void longToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_LONG);
	}

	/**
	 * 显示短Toast 
	 * @param context 上下文
	 * @param resId 消息的String对应的id号，从string.xml中读取
	 */
	public static void shortToast(Context context, int resId) {
		// The string is resolved outside the guarded call, so an unknown id throws here instead of
		// being swallowed.
		showToast(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
	}
	
	/**
	 * 显示长Toast 
	 * @param context 上下文
	 * @param resId 消息的String对应的id号，从string.xml中读取
	 */
	public static void longToast(Context context, int resId) {
		showToast(context, context.getResources().getString(resId), Toast.LENGTH_LONG);
	}
	
	/**
	 * 显示Toast
	 * @param context 上下文
	 * @param text 文本消息
	 * @param duration 显示时长
	 */
	private static void showToast(Context context, CharSequence text, int duration) {
		// Any failure is printed and swallowed, so showing a message never throws to the caller.
		try{
			getToast(context);
			toast.setText(text);
			toast.setDuration(duration);
			toast.show();	
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
}
