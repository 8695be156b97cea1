/*
 * Configures the shared image loader from the welmevio library for this app: a lazily created
 * singleton supplies the disk cache path and size from AppConfig, and the morentu mipmap as both
 * the error and the default image. The get overloads first put a placeholder into the ImageView
 * and then hand the request to the base class. The load overloads forward to the base class
 * unchanged, except that a path string is first turned into a File.
 */
package com.dranedor.cg.app.baseapp.img;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.welmevio.highlibs.img.IImageCallBack;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.baseapp.uapp.AppConfig;

import java.io.File;

public class ImageHelper extends com.welmevio.highlibs.img.ImageHelper {

    private static final String TAG = "ImageHelper";

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * helper to every thread.
     */
    private static volatile ImageHelper instance = null;

    private Context mContext = null; // 上下文对象

    public static ImageHelper getInstance(){
        if(instance == null){
            synchronized (ImageHelper.class){
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a helper.
                if(instance == null){
                    instance = new ImageHelper();
                }
            }
        }
        return instance;
    }

    protected ImageHelper(){
        mContext = BaseApplication.getContext();
    }

    @Override
    protected String getDiskCachePath() {

        return AppConfig.IMAGE_CACHE_PATH;
    }

    @Override
    protected int getDiskCacheSize() {
        return AppConfig.IMAGE_CACHE_MAX_SIZE;
    }

    @Override
    protected int getErrorImageID() {
        return R.mipmap.morentu;
    }

    @Override
    protected int getDefaultImageId() {
        return R.mipmap.morentu;
    }

   @Override
   public void get(String url, ImageView imageView){
        // The placeholder is set before the request starts, so the view does not keep an earlier
        // image while the load runs.
        imageView.setImageResource(R.mipmap.morentu);
       super.get(url,imageView);
   }

    @Override
    public void get(String url, ImageView imageView, IImageCallBack imageCallBack) {
        imageView.setImageResource(R.mipmap.morentu);
        super.get(url,imageView,imageCallBack);
    }

    /**
     * 默认图
     * */
    public void get(String url , ImageView imageView, final int defaultImageId){
        // A defaultImageId of 0 falls back to morentu; the id only chooses the placeholder, since
        // super.get is called without it.
        if(defaultImageId !=0){
            imageView.setImageResource(defaultImageId);
        } else {
            imageView.setImageResource(R.mipmap.morentu);
        }
        super.get(url,imageView);
    }

    /**
     * 默认图_1
     * */
    public void get_1(String url , ImageView imageView, final int defaultImageId){
        if(defaultImageId !=0){
            imageView.setImageResource(defaultImageId);
        } else {
            imageView.setImageResource(R.mipmap.morentu);
        }

         super.get(url,imageView);
    }
    @Override
    public void load(ImageView imageView, String file) {
        super.load(imageView, new File(file));
    }

    @Override
    public void load(ImageView imageView, Uri uri) {
        super.load(imageView, uri);
    }

    @Override
    public void clear() {
        super.clear();
    }
}
