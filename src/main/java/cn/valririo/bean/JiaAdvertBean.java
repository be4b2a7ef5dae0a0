/*
 * Serializable data holder with two public string fields and no logic.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 首页广告：图片地址和点击后打开的链接
 */
@SuppressWarnings("serial")
public class JiaAdvertBean implements Serializable {
    public String imgSrc;
    public String url;
}
