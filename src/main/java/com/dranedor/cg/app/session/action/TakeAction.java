/*
 * A chat-panel action that opens TakePhotoActivity and sends what was captured. A photo is sent as
 * an image message named after its file. A video is sent as a video message with its duration,
 * size and MD5.
 */
package com.dranedor.cg.app.session.action;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.TakePhotoActivity;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 拍照/录像
 */
public class TakeAction extends BaseAction {
    public TakeAction() {
        super(R.drawable.img_bottom_paishe, R.string.input_panel_take);
    }

    @Override
    public void onClick() {
        // onActivityResult acts only when the returned request code equals this 11 and the result
        // is OK.
        int requestCode = makeRequestCode(11);
        Intent intent = new Intent(getActivity(), TakePhotoActivity.class);
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = null;
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {//拍摄的文件路径
            path = data.getStringExtra("path");

            // The flag defaults to true, so a result without it is sent as a photo.
            boolean isTaken = data.getBooleanExtra("take_photo", true);
            if (isTaken) {
                File file = new File(path);
                IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
                sendMessage(message);
            } else {//视频
                File fileVideo = new File(path);
                MediaPlayer mediaPlayer = getVideoMediaPlayer(fileVideo);
                // If no player could be created, duration, width and height fall back to 0. The
                // player is released as soon as they are read.
                long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                IMMessage msg_video = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), fileVideo, duration,
                        width, height, MD5.getStreamMD5(path));
                sendMessage(msg_video);
            }
        }
    }

    /**
     * Returns null instead of throwing, so a file that cannot be read still produces a message
     * with zero size and duration.
     */
    private MediaPlayer getVideoMediaPlayer(File file){
        try {
            return MediaPlayer.create(getActivity(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
