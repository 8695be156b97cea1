/*
 * Public fields holding a response's error code and its message.
 */
package com.welmevio.highlibs.api;

/**
 * 基础response data
 */
@Deprecated
public class BaseResponseData {

    public int errorCode;

    public String msg;
}
