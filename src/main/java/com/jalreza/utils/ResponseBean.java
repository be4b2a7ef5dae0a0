/*
 * Serializable holder for the error code and error message of a server reply.
 */
package com.jalreza.utils;

import java.io.Serializable;

/**
 * 服务器应答的公共部分，子类加上各自的 result
 */
@SuppressWarnings("serial")
public class ResponseBean implements Serializable {
    public int errorCode;
    public String errorMessage;
}
