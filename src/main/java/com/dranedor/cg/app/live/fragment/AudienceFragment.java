package com.dranedor.cg.app.live.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.bean.DirectSeeding;

/**
 * The viewer's video of a live room. The live streaming engine (the NetEase streaming player) is
 * not rebuilt: the stream address of the screen's intent ("extra_url") plays in a plain VideoView,
 * which handles HTTP / HLS addresses; while it connects, or when it cannot play (RTMP addresses
 * usually cannot), the live's cover and a note are shown instead. "is_soft_decode" has no effect
 * here. The bottom bar gets a "重连" button that restarts the stream.
 */
public class AudienceFragment extends BaseFragment {

    private VideoView videoView;
    private ImageView cover;
    private TextView tip;
    private String url;
    private boolean watching;
    private boolean stopped;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audience;
    }

    @Override
    protected void initBundle(Bundle bundle) {
    }

    @Override
    protected void initWidget(View root) {
        videoView = (VideoView) root.findViewById(R.id.audience_video_view);
        cover = (ImageView) root.findViewById(R.id.audience_cover);
        tip = (TextView) root.findViewById(R.id.audience_tip);

        Intent intent = getActivity().getIntent();
        url = intent.getStringExtra("extra_url");
        DirectSeeding.ResultBean directBean = (DirectSeeding.ResultBean) intent.getSerializableExtra("directBean");
        if (directBean != null && !TextUtils.isEmpty(directBean.getCoverPathUrl())) {
            Glide.with(this).load(directBean.getCoverPathUrl()).centerCrop().into(cover);
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!watching) {
                    videoView.stopPlayback();
                    return;
                }
                cover.setVisibility(View.GONE);
                tip.setVisibility(View.GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showPlaceholder("直播画面暂时无法播放");
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showPlaceholder("直播已暂停或结束");
            }
        });
    }

    @Override
    protected void initData() {
        startWatching();
    }

    /** (Re)starts the stream, unless watching was stopped for good. */
    private void startWatching() {
        if (stopped || videoView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            showPlaceholder("暂无直播画面");
            return;
        }
        showPlaceholder("正在连接直播...");
        watching = true;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void showPlaceholder(String text) {
        if (cover == null) {
            return;
        }
        cover.setVisibility(View.VISIBLE);
        tip.setVisibility(View.VISIBLE);
        tip.setText(text);
    }

    /** Hands the bar the stream's "重连" button. */
    public void attachBottomBarToFragment(LiveBottomBar liveBottomBar) {
        liveBottomBar.setStreamAction("重连", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    videoView.stopPlayback();
                }
                startWatching();
            }
        });
    }

    /** Stops the stream for good (the live has ended or the room was left). */
    public void stopWatching() {
        stopped = true;
        watching = false;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        showPlaceholder("直播已结束");
    }

    @Override
    public void onDestroyView() {
        watching = false;
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        cover = null;
        tip = null;
        super.onDestroyView();
    }
}
