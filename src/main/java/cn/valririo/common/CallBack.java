package cn.valririo.common;

/**
 * Result callback of dialogs and views; override the form you need.
 */
public class CallBack<T> {
    /**
     * Every form does nothing by default, so a caller overrides only the form its dialog or view
     * calls.
     */
    public void execute() {
    }

    public void execute(int i) {
    }

    public void execute(T t) {
    }
}
