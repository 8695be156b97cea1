/*
 * Runs one capture or pick per visit and tells the results apart in onActivityResult by three
 * request codes. For a photo, a MediaStore row is created first and held in photoUri;
 * copyAndReturn then copies it into the app cache on a worker thread and deletes the row. A video
 * is copied from the uri the camera returns, and a picked item's own path is returned as it is.
 * photoUri is the state these steps share: it is kept across recreation through the saved instance
 * state and released by dropPhotoUri whenever a capture is abandoned.
 */
package com.dranedor.cg.app.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.config.PictureMimeType;
import com.lqr.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 拍摄: takes a photo or records a video with the device's camera app, or picks one from the
 * device's media. Returns RESULT_OK with "path" (a local file) and "take_photo" (true for a photo,
 * false for a video), which is what every caller reads.
 */
public class TakePhotoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These request codes tell apart the three launched activities when their results reach
     * onActivityResult.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int REQUEST_PICK = 3;

    /** Where the camera app writes the photo; removed once it is copied to our cache. */
    private Uri photoUri;
    /**
     * Visible while the worker thread copies, and onDestroy reads it to tell whether a copy is
     * still running.
     */
    private View progress;

    @Override
    protected int getContentView() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void initWidget() {
        progress = findView(R.id.take_progress);
        findView(R.id.take_back).setOnClickListener(this);
        findView(R.id.take_photo).setOnClickListener(this);
        findView(R.id.take_video).setOnClickListener(this);
        findView(R.id.take_pick).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_back:
                finish();
                break;
            case R.id.take_photo:
                takePhoto();
                break;
            case R.id.take_video:
                startCamera(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
                break;
            case R.id.take_pick:
                Intent pick = new Intent(mContext, ImageGridActivity.class);
                pick.putExtra(ImageGridActivity.EXTRA_MULTI_MODE, false);
                pick.putExtra(ImageGridActivity.EXTRA_IMAGE_TYPE, ImageGridActivity.TYPE_ALL);
                startActivityForResult(pick, REQUEST_PICK);
                break;
        }
    }

    private void takePhoto() {
        ContentValues values = new ContentValues();
        // The display name is built from the current time in milliseconds.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert may throw or return null. Either way the camera starts without EXTRA_OUTPUT, and
        // the photo comes back as the bitmap handled in onActivityResult.
        try {
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            photoUri = null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The camera app writes into this app's MediaStore row, so it is granted write access
            // to that uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startCamera(intent, REQUEST_PHOTO);
    }

    /**
     * Catches both ways the launch can fail, and each one removes the pending MediaStore row so no
     * empty image is left behind.
     */
    private void startCamera(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this intent.
            dropPhotoUri();
            ToastUtil.showToast(mContext, "没有可用的相机，请从相册选择");
        } catch (SecurityException e) {
            // The app declares the camera permission, so the camera app needs it granted first.
            dropPhotoUri();
            ToastUtil.showToast(mContext, "请允许使用相机后重试");
            checkPermissions(Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled photo still has its empty MediaStore row, which is deleted here; video and
        // pick have nothing to clean up.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_PHOTO) dropPhotoUri();
            return;
        }
        switch (requestCode) {
            case REQUEST_PHOTO:
                // photoUri is set only when the row was created before launch or was restored
                // after recreation.
                if (photoUri != null) {
                    copyAndReturn(photoUri, ".jpg", true);
                } else if (data != null && data.getExtras() != null
                        && data.getExtras().get("data") instanceof Bitmap) {
                    // Without an output uri the camera app only hands back a small preview bitmap.
                    saveBitmapAndReturn((Bitmap) data.getExtras().get("data"));
                }
                break;
            case REQUEST_VIDEO:
                // The video camera returns the recording's uri in getData, and without it nothing
                // was saved.
                if (data != null && data.getData() != null) {
                    copyAndReturn(data.getData(), ".mp4", false);
                } else {
                    ToastUtil.showToast(mContext, "录像失败");
                }
                break;
            case REQUEST_PICK:
                if (data == null) break;
                @SuppressWarnings("unchecked")
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (items != null && !items.isEmpty() && items.get(0).path != null) {
                    ImageItem item = items.get(0);
                    // Anything the picker's mime type does not mark as video is returned as a
                    // photo.
                    returnResult(item.path, PictureMimeType.isPictureType(item.mimeType) != PictureMimeType.TYPE_VIDEO);
                }
                break;
        }
    }

    /** Copies the content to a cache file off the main thread, then returns its path. */
    private void copyAndReturn(final Uri uri, final String suffix, final boolean isPhoto) {
        progress.setVisibility(View.VISIBLE);
        // The worker thread uses the application context, so the copy does not depend on this
        // activity staying alive.
        final Context appContext = getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                final File file = copyToCache(appContext, uri, suffix);
                if (isPhoto) {
                    try {
                        appContext.getContentResolver().delete(uri, null, null);
                    } catch (Exception ignored) {
                        // Not ours to delete, or already gone.
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the UI thread once the copy ends, so a later dropPhotoUri
                        // does not touch the row the worker already handled.
                        photoUri = null;
                        progress.setVisibility(View.GONE);
                        if (file == null) {
                            ToastUtil.showToast(mContext, isPhoto ? "拍照失败" : "录像失败");
                        } else if (!isFinishing()) {
                            returnResult(file.getAbsolutePath(), isPhoto);
                        }
                    }
                });
            }
        }.start();
    }

    private void saveBitmapAndReturn(Bitmap bitmap) {
        File file = new File(captureDir(this), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // Quality is 95 of 100. Closing the stream in finally releases the file even if
                // compress throws, and an IOException ends in the failure toast.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
            returnResult(file.getAbsolutePath(), true);
        } catch (IOException e) {
            ToastUtil.showToast(mContext, "拍照失败");
        }
    }

    private void returnResult(String path, boolean isPhoto) {
        Intent result = new Intent();
        result.putExtra("path", path);
        result.putExtra("take_photo", isPhoto);
        setResult(RESULT_OK, result);
        finish();
    }

    private void dropPhotoUri() {
        if (photoUri != null) {
            try {
                getContentResolver().delete(photoUri, null, null);
            } catch (Exception ignored) {
            }
            photoUri = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoUri != null) outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings back the pending uri so a photo taken while this activity was recreated can still
        // be copied.
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    @Override
    protected void onDestroy() {
        // While a copy runs, the worker deletes the row itself, so only a finishing activity with
        // no copy in progress drops it here. A recreation that is not finishing keeps the uri for
        // the new instance.
        if (isFinishing() && progress.getVisibility() != View.VISIBLE) dropPhotoUri();
        super.onDestroy();
    }

    private static File captureDir(Context context) {
        File dir = new File(context.getCacheDir(), "capture");
        // If mkdirs fails, opening the file stream later throws and the caller reports a failure.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** Copies content (a camera or media uri) to a new file in the cache; null on failure. */
    static File copyToCache(Context context, Uri uri, String suffix) {
        // Only ".mp4" gets the VID_ prefix; every other suffix is named as an image.
        String prefix = ".mp4".equals(suffix) ? "VID_" : "IMG_";
        File file = new File(captureDir(context), prefix + System.currentTimeMillis() + suffix);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null when the provider yields nothing, and that counts as
            // a failure.
            if (in == null) return null;
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // Copies in 64 KiB chunks until read returns -1 at the end of the stream.
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                if (out != null) out.close();
            }
            // A zero-length file is treated as a failed capture: it is deleted and null is
            // returned.
            if (file.length() == 0) {
                file.delete();
                return null;
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Any partial file is deleted, so a failed copy leaves nothing behind in the cache.
            file.delete();
            return null;
        }
    }
}
