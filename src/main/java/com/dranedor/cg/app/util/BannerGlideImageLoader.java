/*
 * Banner image loader that casts each path to String and loads it with Glide, showing a
 * placeholder mipmap until the image arrives.
 */
package com.dranedor.cg.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        Glide.with(context).load((String) path).placeholder(R.mipmap.chengtitong).into(imageView);

    }


}
