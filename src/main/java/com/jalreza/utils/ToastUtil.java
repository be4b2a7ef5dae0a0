/*
 * Shows toast text from any thread by posting a Message to a Handler, which reuses one Toast made
 * in init and sets its text and duration before each show. init has to run with a non-null context
 * before any message is handled. The resource-id overloads also use that context to look up their
 * strings.
 */
package com.jalreza.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastUtil {
	
	private static Toast toast;
	private static Context context;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that loads this class, so every
	 * toast is shown on that thread.
	 */
	private final static Handler HANDLER = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			synchronized (synObj) {
				toast.setText((String) msg.obj);
				toast.setDuration(msg.arg1);
				toast.show();
			}
		}
	};
	private static Object synObj = new Object();
	
	public static void init(Context context) {
		ToastUtil.context = context;
		if(context!=null){
			toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		}
	}
	
	
	/**
	 * 显示Toast消息
	 * @param msg
	 */
	public static void showMessage(String msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}
	
	/**
	 * 显示Toast消息
	 * @param msgId
	 */
	public static void showMessage(int msgId) {
		showMessage(msgId, Toast.LENGTH_SHORT);
	}
	
	
	/**
	 * 显示Toast消息
	 * @param msg
	 * @param len
	 */
	public static void showMessage(String msg, int len) {
		// Empty text is dropped here. The resource-id overload has no such check.
		if(EmptyUtils.isEmpty(msg))return;
		Message hMsg = HANDLER.obtainMessage();
		hMsg.arg1 = len;
		hMsg.obj = msg;
		HANDLER.sendMessage(hMsg);
	}
	
	/**
	 * 显示Toast消息
	 * @param msgId
	 * @param len
	 */
	public static void showMessage(int msgId, int len) {
		Message hMsg = HANDLER.obtainMessage();
		hMsg.arg1 = len;
		hMsg.obj = context.getString(msgId);
		HANDLER.sendMessage(hMsg);
	}
}
