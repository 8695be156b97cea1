/*
 * Adds non-null BaseRxRequestModel messages, optionally under a request key. It cancels them by
 * one key, an array of keys, or all at once, and each call returns an RxMessageSource.
 */
package com.dranedor.cg.app.core.http;

import android.support.annotation.NonNull;

import com.dranedor.cg.app.core.http.model.BaseRxRequestModel;

public interface OnRxMessageSetListener<T extends BaseRxRequestModel> {
    RxMessageSource add(@NonNull T messageSource);

    RxMessageSource add(@NonNull T messageSource, Object requestKey);

    RxMessageSource cancel(Object requestKey);

    RxMessageSource cancel(Object[] requestKey);

    RxMessageSource cancelAll();
}
