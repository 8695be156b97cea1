/*
 * Gets a video path, either by recording with the system camera app or by picking a video in the
 * image picker, and passes it to SendAlbumTwoActivity as an imgsType 1 post. A recording comes
 * back as a content Uri, so copyAndPublish first copies it to a cache file on a worker thread; a
 * picked video already has a path. When the publish screen returns RESULT_OK, this screen returns
 * RESULT_OK too and closes.
 */
package com.dranedor.cg.app.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 发短视频: records a video with the camera app or picks one from the device, then hands it to
 * SendAlbumTwoActivity (imgsType 1, "videoUrl") to be published; closes once that is done.
 * Opened without extras from SendVideoSelectActivity / NewSendVideoSelectActivity.
 */
public class SendVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Separate request codes keep the three kinds of result apart in onActivityResult.
     */
    private static final int REQUEST_RECORD = 1;
    private static final int REQUEST_PICK = 2;
    private static final int REQUEST_PUBLISH = 3;

    /**
     * Shown while a recording is being copied to the cache.
     */
    private View progress;

    @Override
    protected int getContentView() {
        return R.layout.activity_send_video;
    }

    @Override
    protected void initWidget() {
        progress = findView(R.id.send_video_progress);
        findView(R.id.send_video_back).setOnClickListener(this);
        findView(R.id.send_video_record).setOnClickListener(this);
        findView(R.id.send_video_pick).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_video_back:
                finish();
                break;
            case R.id.send_video_record:
                try {
                    // Without a camera app this throws ActivityNotFoundException. A
                    // SecurityException, caught for a missing camera permission, leads to a
                    // permission request.
                    startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(mContext, "没有可用的相机，请从相册选择");
                } catch (SecurityException e) {
                    ToastUtil.showToast(mContext, "请允许使用相机后重试");
                    checkPermissions(Manifest.permission.CAMERA);
                }
                break;
            case R.id.send_video_pick:
                Intent pick = new Intent(mContext, ImageGridActivity.class);
                // Single selection, videos only.
                pick.putExtra(ImageGridActivity.EXTRA_MULTI_MODE, false);
                pick.putExtra(ImageGridActivity.EXTRA_IMAGE_TYPE, ImageGridActivity.TYPE_VIDEO);
                startActivityForResult(pick, REQUEST_PICK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result, including a cancelled publish, leaves this screen open.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_RECORD:
                if (data != null && data.getData() != null) {
                    copyAndPublish(data.getData());
                } else {
                    ToastUtil.showToast(mContext, "录像失败");
                }
                break;
            case REQUEST_PICK:
                if (data == null) break;
                @SuppressWarnings("unchecked")
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first item is used, since single mode returns one.
                if (items != null && !items.isEmpty() && items.get(0).path != null) {
                    publish(items.get(0).path);
                }
                break;
            case REQUEST_PUBLISH:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void copyAndPublish(final Uri uri) {
        progress.setVisibility(View.VISIBLE);
        final Context appContext = getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                // The copy runs off the main thread; a null result means it failed.
                final File file = TakePhotoActivity.copyToCache(appContext, uri, ".mp4");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.setVisibility(View.GONE);
                        if (file == null) {
                            ToastUtil.showToast(mContext, "录像失败");
                        } else if (!isFinishing()) {
                            publish(file.getAbsolutePath());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * The REQUEST_PUBLISH code lets onActivityResult close this screen once the post is published.
     */
    private void publish(String videoPath) {
        Intent intent = new Intent(mContext, SendAlbumTwoActivity.class);
        intent.putExtra("imgsType", 1);
        intent.putExtra("videoUrl", videoPath);
        startActivityForResult(intent, REQUEST_PUBLISH);
    }
}
