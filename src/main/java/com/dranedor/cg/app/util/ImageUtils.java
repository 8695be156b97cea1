package com.dranedor.cg.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dranedor.cg.app.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers.
 */
public class ImageUtils {
    /** Longest side of a generated thumbnail, in pixels. */
    private static final int THUMB_SIZE = 350;

    /**
     * Writes a JPEG thumbnail of the image at path, with its longest side scaled down to 350
     * pixels, as "thumb_" + the image's file name in the "thumb" folder of the app's cache.
     * Returns that file, or null when the image cannot be read or the file cannot be written.
     */
    public static File genThumbImgFile(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true)
                : bitmap;

        File dir = new File(BaseApplication.getContext().getCacheDir(), "thumb");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, "thumb_" + new File(path).getName());
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!thumb.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                return null;
            }
            return out;
        } catch (IOException e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // already written or failed above
                }
            }
            if (thumb != bitmap) {
                thumb.recycle();
            }
            bitmap.recycle();
        }
    }
}
