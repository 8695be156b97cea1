package com.dranedor.cg.app.core.http.listener;

import android.support.annotation.NonNull;

import com.dranedor.cg.app.core.http.RxRequestEntityBase;

/**
 * 添加StringEntity时覆盖方法接口
 *
 */
public interface OnToStringEntityMethodListener {
    /**
     * 添加StringEntity参数
     *
     * @param httpEntityParams 参数注入的字符串
     * @return 添加后的最终RequestEntity对象
     */
    RxRequestEntityBase addStringEntityParameter(@NonNull String httpEntityParams);
}
