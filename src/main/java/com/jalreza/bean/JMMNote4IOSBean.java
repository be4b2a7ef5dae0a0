/*
 * A plain serializable holder of seven public string fields, with no logic.
 */
package com.jalreza.bean;

import java.io.Serializable;

/**
 * iOS 端保存的照片标注，坐标为字符串
 */
@SuppressWarnings("serial")
public class JMMNote4IOSBean implements Serializable {
	public String type;
	public String value;
	public String color;
	public String su;
	public String sv;
	public String eu;
	public String ev;
}
