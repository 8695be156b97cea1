package com.dranedor.cg.app.baseapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class BitmapHelper {

    /** JPEG quality of the files written by compressBitmap. */
    private static final int JPEG_QUALITY = 80;

    private BitmapHelper() {
    }

    /**
     * Scales bitmap down, keeping its proportions, so that it fits within maxWidth x maxHeight.
     * A bitmap that already fits is returned as it is; otherwise a new bitmap is returned and the
     * given one is left untouched.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Reads the image at srcPath, scales it down to at most maxWidth pixels wide (proportions
     * kept; narrower images keep their size) and writes it to destPath as a JPEG, creating its
     * folder when needed. With deleteSrc the source file is deleted afterwards.
     *
     * @return false when the source cannot be decoded or the file cannot be written
     */
    public static boolean compressBitmap(String srcPath, int maxWidth, String destPath, boolean deleteSrc) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        // Decode at the largest power-of-two reduction that stays at least maxWidth wide.
        int sampleSize = 1;
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(srcPath, options);
        if (decoded == null) {
            return false;
        }
        Bitmap result = compressBitmap(decoded, maxWidth, Integer.MAX_VALUE);
        if (result != decoded) {
            decoded.recycle();
        }
        File dest = new File(destPath);
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            if (!result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                return false;
            }
            out.flush();
        } catch (IOException e) {
            return false;
        } finally {
            result.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
        if (deleteSrc) {
            new File(srcPath).delete();
        }
        return true;
    }
}
