package com.dranedor.cg.app.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a very tall image (e.g. a long poster) fitted to the view's width without loading it
 * whole: only the part on screen is decoded, with {@link BitmapRegionDecoder}. Drag or fling
 * vertically to scroll through it.
 */
public class BigView extends View implements GestureDetector.OnGestureListener {

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final BitmapFactory.Options options = new BitmapFactory.Options();
    private final Rect region = new Rect();
    private final Rect dest = new Rect();
    private BitmapRegionDecoder decoder;
    private int imageWidth;
    private int imageHeight;
    /** Screen pixels per image pixel. */
    private float scale = 1f;
    /** Top of the visible part, in image pixels. */
    private float top;
    private Bitmap reuse;
    /** Region size and sample size that {@link #reuse} was decoded for. */
    private int reuseWidth;
    private int reuseHeight;
    private int reuseSample;

    public BigView(Context context) {
        this(context, null);
    }

    public BigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, this);
        scroller = new Scroller(context);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    /** Reads the image from the stream (and closes it), then shows it from the top. */
    public void setImage(InputStream is) {
        try {
            if (decoder != null) {
                decoder.recycle();
            }
            decoder = BitmapRegionDecoder.newInstance(is, false);
            imageWidth = decoder.getWidth();
            imageHeight = decoder.getHeight();
        } catch (IOException e) {
            decoder = null;
            imageWidth = 0;
            imageHeight = 0;
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        top = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || imageWidth == 0) {
            height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        } else {
            // Wrap content: as tall as the fitted image, capped by the parent.
            height = resolveSize((int) (imageHeight * (float) width / imageWidth), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (decoder == null || imageWidth == 0 || getWidth() == 0) {
            return;
        }
        scale = getWidth() / (float) imageWidth;
        float visibleHeight = getHeight() / scale;
        top = Math.max(0, Math.min(top, imageHeight - visibleHeight));
        region.set(0, (int) top, imageWidth, (int) Math.min(imageHeight, top + visibleHeight));
        // Decode at roughly screen resolution: double the sample size while the decoded image stays at least as wide as the view.
        int sample = 1;
        while (scale * sample * 2 <= 1f) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inMutable = true;
        if (reuse != null && !reuse.isRecycled() && reuseWidth == region.width()
                && reuseHeight == region.height() && reuseSample == sample) {
            options.inBitmap = reuse;
        } else {
            options.inBitmap = null;
        }
        Bitmap bitmap;
        try {
            bitmap = decoder.decodeRegion(region, options);
        } catch (IllegalArgumentException e) {
            // The reusable bitmap did not fit this region; decode into a new one.
            options.inBitmap = null;
            bitmap = decoder.decodeRegion(region, options);
        }
        if (bitmap == null) {
            return;
        }
        reuse = bitmap;
        reuseWidth = region.width();
        reuseHeight = region.height();
        reuseSample = sample;
        float offset = (top - (int) top) * scale;
        dest.set(0, (int) -offset, getWidth(), (int) (region.height() * scale - offset));
        canvas.drawBitmap(bitmap, null, dest, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            top = scroller.getCurrY();
            invalidate();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        return decoder != null;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        top += distanceY / scale;
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int maxTop = (int) Math.max(0, imageHeight - getHeight() / scale);
        scroller.fling(0, (int) top, 0, (int) (-velocityY / scale), 0, 0, 0, maxTop);
        invalidate();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scroller.forceFinished(true);
    }
}
