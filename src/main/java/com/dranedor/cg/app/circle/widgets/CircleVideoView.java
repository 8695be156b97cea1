package com.dranedor.cg.app.circle.widgets;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.circle.widgets.videolist.widget.TextureVideoView;

/**
 * Inline video player: a {@link TextureVideoView} under the cover image, a play button and a
 * loading spinner. {@link #startVideo()} plays the URL in place; tapping the video or the button
 * pauses/resumes and reports the tap to the {@link OnPlayClickListener}. The cover comes back and
 * the {@link NewCircleVideoView.OnPlayStopListener} is told when playback ends or fails.
 */
public class CircleVideoView extends FrameLayout {

    private TextureVideoView videoPlayer;
    private ImageView videoFrame;
    private ImageView videoButton;
    private ProgressBar progressBar;
    private String videoUrl;
    private OnPlayClickListener onPlayClickListener;
    private NewCircleVideoView.OnPlayStopListener onPlayStopListener;

    public CircleVideoView(Context context) {
        super(context);
        init(context);
    }

    public CircleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        videoPlayer = new TextureVideoView(context);
        addView(videoPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        videoFrame = new ImageView(context);
        videoFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(videoFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        videoButton = NewCircleVideoView.createPlayButton(context);
        int size = NewCircleVideoView.dp(context, 48);
        addView(videoButton, new LayoutParams(size, size, Gravity.CENTER));

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));

        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                    videoButton.setVisibility(VISIBLE);
                } else {
                    startVideo();
                }
                if (onPlayClickListener != null) {
                    onPlayClickListener.onPlayClick(videoPlayer.getCurrentPosition());
                }
            }
        };
        videoPlayer.setOnClickListener(toggle);
        videoButton.setOnClickListener(toggle);
        videoFrame.setOnClickListener(toggle);

        videoPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoFrame.setVisibility(GONE);
                    progressBar.setVisibility(GONE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    progressBar.setVisibility(VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    progressBar.setVisibility(GONE);
                }
                return false;
            }
        });
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(GONE);
            }
        });
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playStopped();
            }
        });
        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playStopped();
                return true;
            }
        });
    }

    private void playStopped() {
        progressBar.setVisibility(GONE);
        videoFrame.setVisibility(VISIBLE);
        videoButton.setVisibility(VISIBLE);
        if (onPlayStopListener != null) {
            onPlayStopListener.onPlayStop();
        }
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        videoPlayer.setVideoPath(videoUrl);
    }

    public void setVideoImgUrl(String url) {
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.morentu).centerCrop().into(videoFrame);
    }

    /** Sets the height in pixels of the video area (callers size it from the cover's aspect ratio). */
    public void setVideoHeiht(int height) {
        LayoutParams lp = (LayoutParams) videoPlayer.getLayoutParams();
        lp.height = height;
        videoPlayer.setLayoutParams(lp);
    }

    /** Plays (or resumes) the video set with {@link #setVideoUrl}; nothing happens without one. */
    public void startVideo() {
        if (videoUrl == null || videoUrl.isEmpty()) {
            return;
        }
        videoButton.setVisibility(GONE);
        if (!videoPlayer.isPrepared()) {
            progressBar.setVisibility(VISIBLE);
        } else {
            videoFrame.setVisibility(GONE);
        }
        videoPlayer.start();
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.onPlayClickListener = listener;
    }

    public void setOnPlayStopListener(NewCircleVideoView.OnPlayStopListener listener) {
        this.onPlayStopListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && videoPlayer.getLayoutParams().height <= 0) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnPlayClickListener {
        /** @param position playback position in milliseconds when the video was tapped */
        void onPlayClick(int position);
    }
}
