// Stand-in for LQRImagePicker's VideoView: a small working replacement with only the members this app calls.
package com.lqr.imagepicker.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/** The platform VideoView plus looping and a play/pause listener. */
public class VideoView extends android.widget.VideoView {

    /** Told when playback starts (true) or pauses (false). */
    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }

    private MediaPlayer player;
    private boolean looping;
    private MediaPlayer.OnPreparedListener preparedListener;
    private OnPlayStateListener playStateListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                mp.setLooping(looping);
                if (preparedListener != null) preparedListener.onPrepared(mp);
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        this.preparedListener = l;
    }

    public void setOnPlayStateListener(OnPlayStateListener l) {
        this.playStateListener = l;
    }

    /** Plays the video over and over; applied now if it is prepared, else once it is. */
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            try {
                player.setLooping(looping);
            } catch (IllegalStateException ignored) {
                // the player was released; the next prepare applies it
            }
        }
    }

    @Override
    public void setVideoPath(String path) {
        player = null;
        super.setVideoPath(path);
    }

    @Override
    public void start() {
        super.start();
        if (playStateListener != null) playStateListener.onStateChanged(true);
    }

    @Override
    public void pause() {
        super.pause();
        if (playStateListener != null) playStateListener.onStateChanged(false);
    }
}
