package com.dranedor.cg.app.core.http.listener;

import android.support.annotation.NonNull;

import com.dranedor.cg.app.core.http.RxRequestEntityBase;

import java.io.InputStream;

/**
 * 有意提作为参数实体的方法接口
 *
 */
public interface OnToInputStreamEntityMethodListener {
    /**
     * 添加输入流作为参数实体
     *
     * @param inputStream 输入流参数实体
     * @return 最终的requestEntity
     */
    RxRequestEntityBase addEntityInputStreamParameter(@NonNull InputStream inputStream);
}
