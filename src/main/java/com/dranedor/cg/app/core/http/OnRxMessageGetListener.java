/*
 * Reads and deletes BaseRxRequestModel messages by position, and exposes the whole list and its
 * count.
 */
package com.dranedor.cg.app.core.http;

import com.dranedor.cg.app.core.http.model.BaseRxRequestModel;

import java.util.List;

public interface OnRxMessageGetListener<T extends BaseRxRequestModel> {
    T get(int position);

    void delete(int position);

    List<T> getList();

    /**
     * @return List集合中消息的数量
     */
    int size();
}
