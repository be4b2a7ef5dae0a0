/*
 * Declares no body fields or setters of its own; getRequestName returns the action field
 * unchanged.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取个人需求数据
 * <p/>
 */
public class JiaGetPersonalNeedsRequest extends JiaHttpRequest implements RequestBean{

    private String action ="";

    @Override
    public String getRequestName() {
        return action;
    }
}
