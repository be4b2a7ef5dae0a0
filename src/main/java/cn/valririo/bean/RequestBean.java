package cn.valririo.bean;

/**
 * A request sent by JiaBaseAsyncHttpTask: getRequestName() is its path (or absolute URL).
 */
public interface RequestBean {
    String getRequestName();
}
