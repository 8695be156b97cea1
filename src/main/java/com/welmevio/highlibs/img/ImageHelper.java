package com.welmevio.highlibs.img;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * 图片加载的基类，基于Glide。子类提供磁盘缓存目录、缓存大小、默认图和错误图。
 * The disk cache settings apply only if this helper is the first to use Glide in the process;
 * once Glide is set up elsewhere they are ignored. Loads use the application context, so a
 * request made after its screen closed does not throw.
 */
public abstract class ImageHelper {

    private Context mAppContext;

    protected ImageHelper() {
    }

    /**
     * 磁盘缓存目录，相对于应用的缓存目录
     */
    protected abstract String getDiskCachePath();

    /**
     * 磁盘缓存大小(字节)
     */
    protected abstract int getDiskCacheSize();

    /**
     * 加载失败时显示的图片资源
     */
    protected abstract int getErrorImageID();

    /**
     * 加载中显示的图片资源
     */
    protected abstract int getDefaultImageId();

    /**
     * 加载网络图片
     */
    public void get(String url, ImageView imageView) {
        into(with(imageView).load(url), imageView, null);
    }

    /**
     * 加载网络图片，结果通过 imageCallBack 回调(可为 null)
     */
    public void get(String url, ImageView imageView, IImageCallBack imageCallBack) {
        into(with(imageView).load(url), imageView, imageCallBack);
    }

    /**
     * 加载本地路径或网址
     */
    public void load(ImageView imageView, String file) {
        into(with(imageView).load(file), imageView, null);
    }

    /**
     * 加载本地文件
     */
    public void load(ImageView imageView, File file) {
        into(with(imageView).load(file), imageView, null);
    }

    /**
     * 加载 content:// 或 file:// 的 Uri
     */
    public void load(ImageView imageView, Uri uri) {
        into(with(imageView).load(uri), imageView, null);
    }

    /**
     * 清除内存缓存。Must run on the main thread; does nothing before the first load.
     */
    public void clear() {
        if (mAppContext != null) {
            Glide.get(mAppContext).clearMemory();
        }
    }

    @SuppressWarnings("deprecation")
    private com.bumptech.glide.RequestManager with(ImageView imageView) {
        if (mAppContext == null) {
            mAppContext = imageView.getContext().getApplicationContext();
        }
        synchronized (ImageHelper.class) {
            if (!Glide.isSetup()) {
                Glide.setup(new GlideBuilder(mAppContext).setDiskCache(
                        new InternalCacheDiskCacheFactory(mAppContext, getDiskCachePath(), getDiskCacheSize())));
            }
        }
        return Glide.with(mAppContext);
    }

    private <M> void into(DrawableRequestBuilder<M> request, ImageView imageView, final IImageCallBack callBack) {
        request.placeholder(getDefaultImageId()).error(getErrorImageID());
        if (callBack != null) {
            request.listener(new RequestListener<M, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, M model, Target<GlideDrawable> target, boolean isFirstResource) {
                    callBack.onFail(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, M model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    // The target shows the drawable first, as the callback's contract says.
                    target.onResourceReady(resource, null);
                    callBack.onSuccess(resource);
                    return true;
                }
            });
        }
        request.into(imageView);
    }
}
