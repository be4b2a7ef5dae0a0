package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Base of the request classes. The subclass's own {@code action} and {@code body} fields are what is
 * sent (its body serialised by field); these settings are transient so they never reach the JSON.
 */
public abstract class JiaHttpRequest implements RequestBean {
    /** HTTP verb: "get" for GET, anything else POST. */
    public transient String cmd = "post";
    /** Send the stored token as a header. */
    public transient boolean withToken = true;
}
