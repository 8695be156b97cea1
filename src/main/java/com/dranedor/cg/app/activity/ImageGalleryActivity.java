/*
 * Pages through a list of image URLs full screen. show() packs the URLs, the start position, the
 * text and the save flag into the intent. initWidget() reads them back, clamps the position and
 * keeps the "n/total" label in step with the pager. Each page is an ImageView that Glide loads and
 * that closes the gallery when tapped. Saving fetches the current URL again as a bitmap and writes
 * it through MediaStore.
 */
package com.dranedor.cg.app.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.io.OutputStream;

/**
 * Full-screen pager over image URLs, opened on one of them. Shows "n/total" when there are several
 * images and the post's text when given; a tap closes it. With needSave a 保存 button saves the
 * current image to the device's pictures. Start it with {@link #show}.
 */
public class ImageGalleryActivity extends BaseActivity {
    /**
     * Extra keys that show() writes and initWidget() reads; they must stay the same on both sides.
     */
    private static final String KEY_IMAGES = "images";
    private static final String KEY_POSITION = "position";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_NEED_SAVE = "needSave";

    private String[] images;
    private ViewPager pager;
    private TextView indexView;

    /**
     * @param images   image URLs
     * @param position the one to open on
     * @param content  text shown under the images ("" for none)
     * @param needSave whether to offer saving the image
     */
    public static void show(Context context, String[] images, int position, String content, boolean needSave) {
        // A null or empty array starts nothing, so show() never opens an empty gallery.
        if (images == null || images.length == 0) return;
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra(KEY_IMAGES, images);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_NEED_SAVE, needSave);
        // Android refuses to start an activity from a non-Activity context, such as the
        // application context, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_image_gallery;
    }

    @Override
    protected void setStatusBar() {
        setStatusColor();
    }

    @Override
    protected void initWidget() {
        images = mIntent.getStringArrayExtra(KEY_IMAGES);
        // Covers an intent that was not built by show(). From here on images is non-null, which
        // getCount() and showIndex() rely on.
        if (images == null) images = new String[0];
        // Clamps the position to a valid page. With 3 images, 7 becomes min(7,2)=2 and -1 becomes
        // 0. With no images, min gives -1 and max turns it into 0.
        int position = Math.max(0, Math.min(mIntent.getIntExtra(KEY_POSITION, 0), images.length - 1));

        indexView = findView(R.id.gallery_index);
        TextView content = findView(R.id.gallery_content);
        String text = mIntent.getStringExtra(KEY_CONTENT);
        // Visibility is only ever set to VISIBLE here; with no text, the layout's own visibility
        // stays.
        if (!TextUtils.isEmpty(text)) {
            content.setText(text);
            content.setVisibility(View.VISIBLE);
        }
        View save = findView(R.id.gallery_save);
        if (mIntent.getBooleanExtra(KEY_NEED_SAVE, false)) {
            save.setVisibility(View.VISIBLE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCurrent();
                }
            });
        }

        pager = findView(R.id.gallery_pager);
        pager.setAdapter(new GalleryAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps to the page without animation. showIndex is then called directly, because
        // onPageSelected does not fire when the start page is already the current one (position
        // 0).
        pager.setCurrentItem(position, false);
        showIndex(position);
    }

    @Override
    protected void initData() {
    }

    private void showIndex(int position) {
        // With one image the label is hidden, though its text is still set.
        indexView.setVisibility(images.length > 1 ? View.VISIBLE : View.GONE);
        indexView.setText((position + 1) + "/" + images.length);
    }

    private void saveCurrent() {
        if (images.length == 0) return;
        // The callbacks show their toasts on the application context, which stays valid even if
        // the gallery closes before the bitmap arrives.
        final Context appContext = getApplicationContext();
        // The page is read when the button is tapped, so the image saved is the one on screen
        // then. Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(images[pager.getCurrentItem()]).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                ToastUtil.showToast(appContext, saveToPictures(appContext, bitmap) ? "已保存到相册" : "保存失败");
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                ToastUtil.showToast(appContext, "图片加载失败");
            }
        });
    }

    private static boolean saveToPictures(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // Each save inserts a new MediaStore row with a time-based name, e.g. IMG_ followed by the
        // current milliseconds and .jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert can return null, and then nothing has been written.
            if (uri == null) return false;
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            if (out == null) return false;
            try {
                // Writes JPEG at quality 95. If compress returns false, the caller shows 保存失败.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                // The stream is closed even when compress throws. That exception still reaches the
                // catch below, which returns false.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, because instantiateItem returns the view
            // it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The page must be added to the container before it is returned, so that
            // isViewFromObject can match it.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(ImageGalleryActivity.this).load(images[position]).fitCenter()
                    .placeholder(R.mipmap.morentu).error(R.mipmap.morentu).into(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clears Glide's pending load for the page before removing it, so a late result is not
            // delivered to a view that is gone.
            Glide.clear((View) object);
            container.removeView((View) object);
        }
    }
}
