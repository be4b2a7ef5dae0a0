package com.li.utils;

/**
 * WebView调用的Java方法
 *
 */
public interface WebViewJavaScriptFunction {
	
	/**
	 * JS方法的接口
	 * @param tag JS传入的参数
	 */
	void onJsFunctionCalled(String tag);
}
