package com.dranedor.cg.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dranedor.cg.app.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky-draw wheel. The wheel is drawn from a {@link Builder}: {@code mTypeNum} equal segments,
 * segment i filled with colour i and labelled with text i and icon i, segment 0 starting at the
 * top and the rest following clockwise. An optional ring image surrounds it and a "go" pointer
 * image sits in the middle, pointing up.
 * <p>
 * Tapping the pointer calls {@link RotateListener#rotateBefore(ImageView)}; the listener then
 * calls {@link #startRotate(int)} with the prize position. The wheel turns clockwise several
 * times, reports each frame through {@link RotateListener#rotating(ValueAnimator)} and stops with
 * the chosen segment under the pointer, then calls {@link RotateListener#rotateEnd(int, String)}
 * with the position and that segment's text.
 * <p>
 * Positions are 1-based and follow the order in which segments pass under the pointer as the
 * wheel turns clockwise: position 1 is segment 0, position 2 is the last segment, position 3 the
 * one before it, and so on.
 */
public class WheelSurfView extends FrameLayout {

    /** Full turns made before stopping. */
    private static final int TURNS = 5;
    private static final long DURATION = 4000;

    private final ImageView ringImg;
    private final WheelPanel panel;
    private final ImageView goImg;
    private Builder config = new Builder();
    private RotateListener rotateListener;
    private ValueAnimator animator;
    private boolean rotating;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringImg = new ImageView(context);
        ringImg.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(ringImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        panel = new WheelPanel(context);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        goImg = new ImageView(context);
        goImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(goImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        goImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rotating && rotateListener != null) {
                    rotateListener.rotateBefore(goImg);
                }
            }
        });
    }

    /**
     * Rotates each icon so that, drawn upright at the centre of its segment, its top points away
     * from the wheel's centre. Icon i belongs to segment i of a wheel with as many segments as
     * icons.
     */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> source) {
        List<Bitmap> result = new ArrayList<>();
        int count = source.size();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = source.get(i);
            Matrix matrix = new Matrix();
            matrix.setRotate((i + 0.5f) * 360f / count);
            result.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        return result;
    }

    /** Applies the look of the wheel and redraws it. */
    public void setConfig(Builder builder) {
        config = builder == null ? new Builder() : builder;
        if (config.mHuanImgRes != 0) {
            ringImg.setImageResource(config.mHuanImgRes);
        } else {
            ringImg.setImageDrawable(null);
        }
        if (config.mGoImgRes != 0) {
            goImg.setImageResource(config.mGoImgRes);
        } else {
            goImg.setImageDrawable(null);
        }
        requestLayout();
        panel.invalidate();
    }

    public void setRotateListener(RotateListener listener) {
        this.rotateListener = listener;
    }

    /**
     * Spins the wheel so that it stops on position (1-based, see the class comment). Positions
     * outside 1..mTypeNum wrap around. Ignored while the wheel is already turning.
     */
    public void startRotate(final int position) {
        final int count = segmentCount();
        if (rotating || count == 0) {
            return;
        }
        final int normalized = ((position - 1) % count + count) % count + 1;
        final int segment = (count - (normalized - 1)) % count;
        float step = 360f / count;
        float current = panel.getRotation() % 360;
        if (current < 0) {
            current += 360;
        }
        float target = -(segment + 0.5f) * step;
        float delta = ((target - current) % 360 + 360) % 360;
        rotating = true;
        animator = ValueAnimator.ofFloat(current, current + TURNS * 360 + delta);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                panel.setRotation((Float) animation.getAnimatedValue());
                if (rotateListener != null) {
                    rotateListener.rotating(animation);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rotating = false;
                panel.setRotation(panel.getRotation() % 360);
                if (!cancelled && rotateListener != null) {
                    String des = config.mDeses != null && segment < config.mDeses.length
                            ? config.mDeses[segment] : "";
                    rotateListener.rotateEnd(normalized, des);
                }
            }
        });
        animator.start();
    }

    private int segmentCount() {
        return Math.max(0, config.mTypeNum);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the width decides unless a fixed height is smaller.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = width;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            size = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = MeasureSpec.getSize(heightMeasureSpec);
        }
        // The wheel sits inside the ring image; the pointer is about a quarter of the width.
        int inset = config.mHuanImgRes != 0 ? size / 14 : 0;
        ((LayoutParams) panel.getLayoutParams()).setMargins(inset, inset, inset, inset);
        LayoutParams goParams = (LayoutParams) goImg.getLayoutParams();
        goParams.width = size / 4;
        goParams.height = (int) (size / 4 * 1.3f);
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Draws the segments, their texts and their icons. Rotated as a whole while spinning. */
    private class WheelPanel extends View {
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private final RectF iconRect = new RectF();

        WheelPanel(Context context) {
            super(context);
            fillPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.parseColor("#E4370E"));
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = segmentCount();
            if (count == 0) {
                return;
            }
            float size = Math.min(getWidth(), getHeight());
            float radius = size / 2;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float step = 360f / count;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            textPaint.setTextSize(radius * 0.11f);

            for (int i = 0; i < count; i++) {
                Integer[] colors = config.mColors;
                fillPaint.setColor(colors != null && colors.length > 0 && colors[i % colors.length] != null
                        ? colors[i % colors.length] : (i % 2 == 0 ? Color.parseColor("#FFDECC") : Color.parseColor("#FBC6A9")));
                canvas.drawArc(oval, -90 + i * step, step, true, fillPaint);
            }

            for (int i = 0; i < count; i++) {
                double angle = Math.toRadians((i + 0.5) * step);
                if (config.mDeses != null && i < config.mDeses.length && config.mDeses[i] != null) {
                    canvas.save();
                    canvas.rotate((i + 0.5f) * step, cx, cy);
                    canvas.drawText(config.mDeses[i], cx, cy - radius * 0.72f, textPaint);
                    canvas.restore();
                }
                if (config.mIcons != null && i < config.mIcons.size() && config.mIcons.get(i) != null) {
                    Bitmap icon = config.mIcons.get(i);
                    float box = radius * 0.3f;
                    float scale = box / Math.max(icon.getWidth(), icon.getHeight());
                    float w = icon.getWidth() * scale;
                    float h = icon.getHeight() * scale;
                    float ix = cx + (float) (radius * 0.45 * Math.sin(angle));
                    float iy = cy - (float) (radius * 0.45 * Math.cos(angle));
                    iconRect.set(ix - w / 2, iy - h / 2, ix + w / 2, iy + h / 2);
                    canvas.drawBitmap(icon, null, iconRect, null);
                }
            }
        }
    }

    /** Look of the wheel. Every setter returns this builder; {@link #build()} returns it too. */
    public static class Builder {
        private Integer[] mColors;
        private String[] mDeses;
        private List<Bitmap> mIcons;
        private int mType = 1;
        private int mTypeNum = 6;
        private int mHuanImgRes;
        private int mGoImgRes;

        /** Segment fill colours; segment i uses colour i (repeating if there are fewer). */
        public Builder setmColors(Integer[] colors) {
            this.mColors = colors;
            return this;
        }

        /** Segment texts, also reported in rotateEnd. */
        public Builder setmDeses(String[] deses) {
            this.mDeses = deses;
            return this;
        }

        /** Segment icons, normally from {@link WheelSurfView#rotateBitmaps(List)}. */
        public Builder setmIcons(List<Bitmap> icons) {
            this.mIcons = icons;
            return this;
        }

        /** 1 means a wheel drawn from colours, texts and icons, the kind this view draws. */
        public Builder setmType(int type) {
            this.mType = type;
            return this;
        }

        /** Number of segments. */
        public Builder setmTypeNum(int typeNum) {
            this.mTypeNum = typeNum;
            return this;
        }

        /** Ring image drawn around the wheel. */
        public Builder setmHuanImgRes(int huanImgRes) {
            this.mHuanImgRes = huanImgRes;
            return this;
        }

        /** Pointer ("go") image in the centre; tapping it starts a draw. */
        public Builder setmGoImgRes(int goImgRes) {
            this.mGoImgRes = goImgRes;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
