package com.dranedor.cg.app.circle.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranedor.cg.app.R;

/**
 * Video cover of a post: the cover image (16:9 unless the height is fixed) with a play button on
 * it. It does not play anything itself: a tap anywhere asks the {@link OnStartPlayListener} to
 * start playback (callers open the video player screen).
 */
public class NewCircleVideoView extends FrameLayout {

    private ImageView videoFrame;
    private OnStartPlayListener onStartPlayListener;

    public NewCircleVideoView(Context context) {
        super(context);
        init(context);
    }

    public NewCircleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        videoFrame = new ImageView(context);
        videoFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoFrame.setBackgroundColor(Color.BLACK);
        addView(videoFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(createPlayButton(context), new LayoutParams(dp(context, 48), dp(context, 48), Gravity.CENTER));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStartPlayListener != null) {
                    onStartPlayListener.onStartPlay();
                }
            }
        });
    }

    /** A round translucent button with the system play glyph, shared with {@link CircleVideoView}. */
    static ImageView createPlayButton(Context context) {
        ImageView play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        play.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#80000000"));
        play.setBackground(bg);
        return play;
    }

    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** Loads the cover image shown under the play button. */
    public void setVideoImgUrl(String url) {
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.morentu).centerCrop().into(videoFrame);
    }

    public void setOnStartPlayListener(OnStartPlayListener listener) {
        this.onStartPlayListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnStartPlayListener {
        void onStartPlay();
    }

    /** Told when playback of a video view ends. */
    public interface OnPlayStopListener {
        void onPlayStop();
    }
}
