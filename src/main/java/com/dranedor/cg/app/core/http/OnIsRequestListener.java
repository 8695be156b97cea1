/*
 * Callback pair that takes a result value through onNext or a Throwable through onError.
 */
package com.dranedor.cg.app.core.http;

public interface OnIsRequestListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
