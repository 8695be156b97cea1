package com.dranedor.cg.app.core.http.listener;

import android.support.annotation.NonNull;

import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;

/**
 * JSONObject作为参数方法
 *
 */
public interface OnToJsonObjectEntityMethodListener {

    /**
     * 添加JSONObject实体当中
     *
     * @param key    参数名
     * @param object 参数值
     * @return 返回有JSONObject的方法接口
     */
    RxRequestJsonObjectEntity addEntityParameter(String key, @NonNull Object object);
}
