/*
 * Loads the intent's video into a VideoView and starts playback once it is prepared, hiding the
 * cover and spinner at that point. resumePosition is the state shared by the lifecycle methods and
 * listeners. onPause records where playback stopped, onResume and onPrepared seek back to it, and
 * completion resets it to 0 so a finished video does not resume at its end.
 */
package com.dranedor.cg.app.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.core.util.ToastUtil;

/**
 * Plays a video full screen in a VideoView with the standard controls. Extras: "videoUrl" (the
 * video, a URL or local path) and "videoImg" (its cover URL, shown until playback starts).
 */
public class VideoPlayerActivity extends BaseActivity {
    private VideoView videoView;
    private ImageView cover;
    private View progress;
    /**
     * Stored in milliseconds, and 0 means start from the beginning.
     */
    private int resumePosition;

    @Override
    protected int getContentView() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void setStatusBar() {
        setStatusColor();
    }

    @Override
    protected void initWidget() {
        videoView = findView(R.id.player_video);
        cover = findView(R.id.player_cover);
        progress = findView(R.id.player_progress);
        findView(R.id.player_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String coverUrl = mIntent.getStringExtra("videoImg");
        if (!TextUtils.isEmpty(coverUrl)) {
            Glide.with(this).load(coverUrl).fitCenter().into(cover);
        }
    }

    @Override
    protected void initData() {
        String url = mIntent.getStringExtra("videoUrl");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(mContext, "视频地址无效");
            finish();
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progress.setVisibility(View.GONE);
                cover.setVisibility(View.GONE);
                // If a position was saved before the player was prepared again, playback resumes
                // there instead of at 0.
                if (resumePosition > 0) videoView.seekTo(resumePosition);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                resumePosition = 0;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progress.setVisibility(View.GONE);
                ToastUtil.showToast(mContext, "视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not call the completion listener.
                return true;
            }
        });
        videoView.setVideoURI(url.contains("://") ? Uri.parse(url) : Uri.fromFile(new java.io.File(url)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only playback that onPause interrupted, so a video that never started or has
        // finished stays as it is.
        if (videoView != null && resumePosition > 0 && !videoView.isPlaying()) {
            videoView.seekTo(resumePosition);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback and releases the player before the activity goes away.
        if (videoView != null) videoView.stopPlayback();
        super.onDestroy();
    }
}
