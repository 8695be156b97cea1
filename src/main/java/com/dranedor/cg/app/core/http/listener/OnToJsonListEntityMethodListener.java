package com.dranedor.cg.app.core.http.listener;

import android.support.annotation.NonNull;

import com.dranedor.cg.app.core.http.RxRequestConfig;

/**
 * 有意提作为参数实体的方法接口
 *
 */
public interface OnToJsonListEntityMethodListener {
    /**
     * 添加JSONObject实体当中
     *
     * @param key    参数名
     * @param object 参数值
     * @return 在添加一个参数的用接口方法
     */
    OnToJsonAddEntityMethodListener addObjectEntityParameter(String key, @NonNull Object object);

    /**
     * 将实体参数转变为请求
     *
     * @return ConfigBuilder对象，进入配置阶段
     */
    RxRequestConfig.ConfigBuilder transitionToRequest();

    /**
     * 添加JSONObject参数用的接口
     *
     */
    interface OnToJsonAddEntityMethodListener {
        /**
         * 添加JSONObject实体当中
         *
         * @param key    参数名
         * @param object 参数值
         * @return 在添加一个参数的用接口方法
         */
        OnToJsonAddEntityMethodListener addEntityParameter(String key, @NonNull Object object);

        /**
         * 将刚才添加的参数作为对象放入列表
         *
         * @return 返回有JSONList作为参数实体的方法接口
         */
        OnToJsonListEntityMethodListener objectBrushIntoList();
    }
}
