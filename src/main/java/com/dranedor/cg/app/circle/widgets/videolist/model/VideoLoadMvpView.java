/*
 * Contract through which video-loading code reaches a view: it gets the TextureVideoView and is
 * told of start, MediaPlayer preparation, a ready saved file path and stop.
 */
package com.dranedor.cg.app.circle.widgets.videolist.model;

import android.media.MediaPlayer;

import com.dranedor.cg.app.circle.widgets.videolist.widget.TextureVideoView;

public interface VideoLoadMvpView {
    TextureVideoView getVideoView();

    void videoBeginning();
    void videoPrepared(MediaPlayer mediaPlayer);
    void videoResourceReady(String savedFilePath);
    void videoStopped();
}
