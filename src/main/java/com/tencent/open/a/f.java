/*
 * Log calls from the static level helpers go through one lazily created instance, which hands each
 * entry to e.a and also to its field b_3 when d.a.a accepts the level against c.b. b_3 wraps c_3,
 * built once at class load from settings in c and the file picked by c(). The first entry after an
 * instance is created is preceded by a version line sent to both targets. b() drops the instance
 * so the next a() builds a new one.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
* 管理器，提供不同的接口方法来实现Sdk对应不同系统层的日志打印
*/
public class f {
	protected a b_3;
	private static boolean d_3;

	private f() {
		// Every instance wraps the same static c_3, so an instance rebuilt after b() reuses it.
		this.b_3 = new a(c_3);
	}
	protected static final b c_3;
	static {
		int maxsize = c.m;
		long flushTime = c.n;
		File file = c();
		c_3 = new b(file, maxsize, c.g,
				c.h, c.c, c.i, 10, c.e, flushTime);
	}

	public static f a_6;

	/** 获取单例对象 */
	public static f a() {
		if (a_6 == null) {
			synchronized (f.class) {
				// Only the caller that creates the instance sets d_3, so the version line is
				// pending once per instance.
				if (a_6 == null) {
					a_6 = new f();
					d_3 = true;
				}
			}
		}
		return a_6;
	}

	/**
	 * 写日志
	 *
	 * @param level  日志等级
	 * @param tag  tag标签
	 * @param msg  消息
	 * @param throwable  异常
	 */
	protected void a(int level, String tag, String msg, Throwable throwable) {
		if (d_3) {
			String version = com.tencent.open.utils.e.b();
			// With an empty version string d_3 stays true and the line is tried again on the next
			// call.
			if (!TextUtils.isEmpty(version)) {
				String logMsg = version + " SDK_VERSION:3.3.0.lite";
				if (this.b_3 == null) return;
				// 8 << 2 is level 32.
				e.a.b(8 << 2, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", logMsg, null);
				this.b_3.b(8 << 2, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", logMsg, null);
				d_3 = false;
			}
		}

		e.a.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, throwable);

		// e.a receives every entry, while b_3 receives only entries that pass this check.
		if (d.a.a(c.b, level)) {
			// Once d() has cleared b_3, this instance stops writing to it.
			if (this.b_3 == null) return;
			this.b_3.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, throwable);
		}
	}

	public static final void a(String tag, String msg)
	{
		// The helpers use the levels 1, 2, 4, 8 and 16; the throwable overloads log at 2 and 16.
		a().a(1, tag, msg, null);
	}

	public static final void b(String tag, String msg)
	{
		a().a(2, tag, msg, null);
	}

	public static final void a(String tag, String msg, Throwable throwable)
	{
		a().a(2, tag, msg, throwable);
	}

	public static final void c(String tag, String msg)
	{
		a().a(4, tag, msg, null);
	}


	public static final void d(String tag, String msg)
	{
		a().a(8, tag, msg, null);
	}

	public static final void e(String tag, String msg)
	{
		a().a(16, tag, msg, null);
	}

	public static final void b(String tag, String msg, Throwable throwable)
	{
		a().a(16, tag, msg, throwable);
	}


	public static void b() {
		synchronized (f.class) {
			// a() builds an instance if none exists, so calling b() first creates one only to tear
			// it down.
			a().d();			
			if (a_6 != null) {
				a_6 = null;
			}
		}
	}

	/**
	 * 获取日志文件
	 * @return return 文件句柄
	 */
	protected static File c() {
		String fileName = c.d;
		boolean isFileCreated = false;
		d.c info = null;
		try {
			info = d.b.b();
			// External storage is used only when info is non-null and info.c() exceeds c.f; a null
			// result or any exception falls back to the directory from e.c().
			if ((info != null) && (info.c() > c.f))
			{
				isFileCreated = true;
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}

		File file_log = null;

		if (isFileCreated)
			file_log = new File(Environment.getExternalStorageDirectory(), fileName);
		else {
			file_log = new File(com.tencent.open.utils.e.c(), fileName);
		}
		return file_log;
	}

	protected void d() {
		if (this.b_3 != null) {
			// The null check lets d() run more than once without error.
			this.b_3.a();
			this.b_3.b();
			this.b_3 = null;
		}
	}
}
