/*
 * An abstract chat-panel action that opens the image grid picker and handles its result. A single
 * picked video is sent directly as a video message, with its duration and size read through
 * MediaPlayer. Otherwise each picked item gets a thumbnail and is passed, as a file, to the
 * subclass's onPicked.
 */
package com.dranedor.cg.app.session.action;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.config.PictureMimeType;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.dranedor.cg.app.util.ImageUtils;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.util.ArrayList;

/**
 * 从相册获取图片
 */
public abstract class NewPickImageAction extends BaseAction {

    private boolean crop = false;
    private boolean multiSelect;

    protected NewPickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    @Override
    public void onClick() {
        int requestCode = makeRequestCode(10);
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("imageType",0);

        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e("onActivityResult");

        // Acts only on an OK result whose request code equals 10.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // 是否发送原图
            boolean isOrigin = data.getBooleanExtra("isOrigin", false);
            //图片路径 List（单选返回 List<ImageItem> ；多选返回 List<ImageItem>）
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if(images.size() == 1) {
                ImageItem mImageItem = images.get(0);
                // A type code of 2 from PictureMimeType is treated as video.
                boolean isVideo = PictureMimeType.isPictureType(mImageItem.mimeType) == 2;
                if (isVideo) {
                    // 是视频文件
                    File fileVideo = new File(mImageItem.path);
                    MediaPlayer mediaPlayer = getVideoMediaPlayer(fileVideo);
                    // If no player could be created, duration, width and height fall back to 0.
                    // The player is released as soon as these values are read.
                    long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                    int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                    int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    IMMessage msg_video = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), fileVideo, duration,
                            width, height, MD5.getStreamMD5(mImageItem.path));
                    sendMessage(msg_video);
                    // Returns so that the video is not also passed to onPicked.
                    return;
                }
            }
            Logger.e(isOrigin ? "发原图" : "不发原图");
            // Several items, or a single image, go through here one by one in picker order.
            // isOrigin is only logged, never used.
            for (ImageItem mImageItem : images) {
                File file = new File(mImageItem.path);
                ImageUtils.genThumbImgFile(mImageItem.path);
                onPicked(file);
            }
        }
    }

    /**
     * Returns null if MediaPlayer.create throws. MediaPlayer.create also returns null when it
     * cannot create a player, and callers handle both cases the same way.
     */
    private MediaPlayer getVideoMediaPlayer(File file){
        try {
            return MediaPlayer.create(getActivity(), Uri.fromFile(file));
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            return null;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Called once for each picked image file, after its thumbnail is generated.
     */
    protected abstract void onPicked(File file);

}
