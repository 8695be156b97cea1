package com.dranedor.cg.app.core.http;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * Callers tell requests apart by the what value, which both callbacks receive.
 */
public interface HttpListener<T> {

    /**
     * 结果成功回调的方法，用户需要去实现它。
     *
     * @param what     用来标志请求, what可以指定为Integer类型的常量。
     * @param response 请求结果。
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 结果失败回调的方法，用户需要去实现它。
     *
     * @param what      用来标志请求, 与onSucceed接口对应。
     * @param response  请求结果。
     */
    void onFailed(int what, Response<T> response);
}
