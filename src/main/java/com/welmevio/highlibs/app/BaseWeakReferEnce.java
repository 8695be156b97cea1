/*
 * Wraps an object in a weak reference, and get returns null once the object has been collected.
 */
package com.welmevio.highlibs.app;

import java.lang.ref.WeakReference;

public class BaseWeakReferEnce<T> {

    private WeakReference<T> mReference;

    protected BaseWeakReferEnce(T t){
        mReference = new WeakReference<T>(t);
    }

    protected T get(){
        return mReference.get();
    }

}
