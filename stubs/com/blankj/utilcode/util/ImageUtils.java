// Stand-in for AndroidUtilCode's ImageUtils: a small working replacement with only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Image helpers. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Saves the bitmap into the public album (DCIM/&lt;package name&gt;) and makes it visible to
     * the gallery. Returns the saved file, or null if the bitmap is empty or writing failed.
     */
    public static File save2Album(Bitmap src, Bitmap.CompressFormat format) {
        if (src == null || src.isRecycled() || src.getWidth() == 0 || src.getHeight() == 0) return null;
        if (format == null) format = Bitmap.CompressFormat.JPEG;
        Application app = Utils.getApp();
        String ext = format == Bitmap.CompressFormat.PNG ? "png" : format == Bitmap.CompressFormat.JPEG ? "jpg" : "webp";
        String mime = format == Bitmap.CompressFormat.PNG ? "image/png" : format == Bitmap.CompressFormat.JPEG ? "image/jpeg" : "image/webp";
        String name = System.currentTimeMillis() + "." + ext;
        String folder = app.getPackageName();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = app.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folder);
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return null;
            OutputStream out = null;
            try {
                out = resolver.openOutputStream(uri);
                if (out == null || !src.compress(format, 100, out)) {
                    resolver.delete(uri, null, null);
                    return null;
                }
            } catch (IOException e) {
                resolver.delete(uri, null, null);
                return null;
            } finally {
                closeQuietly(out);
            }
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            return new File(dir, name);
        }
        if (!dir.exists() && !dir.mkdirs()) return null;
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!src.compress(format, 100, out)) return null;
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(out);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    private static void closeQuietly(OutputStream out) {
        if (out == null) return;
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
