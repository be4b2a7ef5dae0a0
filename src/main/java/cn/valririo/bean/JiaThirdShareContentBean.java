/*
 * Serializable name and value pair, both plain strings.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 厂商要求的一个分享字段，原样随分享请求发回服务器
 */
@SuppressWarnings("serial")
public class JiaThirdShareContentBean implements Serializable {
    public String name;
    public String value;
}
