package com.welmevio.highlibs.img;

import android.graphics.drawable.Drawable;

/**
 * 图片加载结果的回调，在主线程调用
 */
public interface IImageCallBack {

    /**
     * 加载成功，drawable 已经显示在目标 ImageView 上
     */
    void onSuccess(Drawable drawable);

    /**
     * 加载失败，e 可能为 null
     */
    void onFail(Exception e);
}
