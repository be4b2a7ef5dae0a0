/*
 * Base for log targets that holds a level mask, an enabled flag and an h value; b(...) passes an
 * entry to the subclass's a(...) only when the target is enabled and d.a.a accepts the entry level
 * against the stored mask.
 */
package com.tencent.open.a;

/**
 * 抽像日志接口
 */
public abstract class i {
    /**
     * The fields are volatile, so changes made by a setter on one thread are seen by threads that
     * are logging.
     */
    private volatile int    a_6 = c.a;
    private volatile boolean b = true;
    private h c_3 = h.a;

    public i(int level, boolean enabled, h filter) {
        a(level);
        a(enabled);
        a(filter);
    }

    public i() {
        this(c.a, true, h.a);
    }

    public void b(int level, Thread th, long time, String tag, String msg, Throwable throwable){
		if((d()) && (d.a.a(this.a_6, level))){
			a(level, th, time, tag, msg, throwable);
		}
	}

    public void a(int level) {
        this.a_6 = level;
    }

    public boolean d() {
        return this.b;
    }

    public void a(boolean enabled) {
        this.b = enabled;
    }

    /**
     * Returns the stored h value, which starts as h.a.
     */
    public h e() {
        return this.c_3;
    }

    public void a(h filter) {
        this.c_3 = filter;
    }

    /**
     * 接口逻辑判断的具体实现方法
     * @param level  日志的等级
     * @param th  当前的线程
     * @param time 时间
     * @param tag  tag标签
     * @param msg  消息
     * @param throwable 异常
     */
    protected abstract void a(int level, Thread th, long time, String tag, String msg, Throwable throwable);
}
