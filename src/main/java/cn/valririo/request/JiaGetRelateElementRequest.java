/*
 * Declares no body, setters or parameters of its own; getRequestName hands back the action field
 * unchanged.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * 获取购物清单关联的设计元素
 * （获取到的是设计元素id 然后用其去获取设计元素的相关信息）
 */
public class JiaGetRelateElementRequest extends JiaHttpRequest implements RequestBean {

    private String action = "";


    @Override
    public String getRequestName() {
        return action;
    }
}
