// Stand-in for stfalcon's MultiImageView: a small working replacement with only the members this app calls.
package com.stfalcon.multiimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Square view that draws up to 4 bitmaps as one picture: 1 fills it, 2 side by side, 3 as a
 * left half plus two right quarters, 4 as a 2x2 grid. Each bitmap is centre-cropped into its cell.
 */
public class MultiImageView extends ImageView {
    private static final int MAX = 4;
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a bitmap; past the fourth it is ignored. */
    public void addImage(Bitmap bitmap) {
        if (bitmap == null || bitmaps.size() >= MAX) return;
        bitmaps.add(bitmap);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmaps.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        int l = getPaddingLeft();
        int t = getPaddingTop();
        List<Rect> cells = new ArrayList<>();
        switch (bitmaps.size()) {
            case 1:
                cells.add(new Rect(l, t, l + w, t + h));
                break;
            case 2:
                cells.add(new Rect(l, t, l + w / 2, t + h));
                cells.add(new Rect(l + w / 2, t, l + w, t + h));
                break;
            case 3:
                cells.add(new Rect(l, t, l + w / 2, t + h));
                cells.add(new Rect(l + w / 2, t, l + w, t + h / 2));
                cells.add(new Rect(l + w / 2, t + h / 2, l + w, t + h));
                break;
            default:
                cells.add(new Rect(l, t, l + w / 2, t + h / 2));
                cells.add(new Rect(l + w / 2, t, l + w, t + h / 2));
                cells.add(new Rect(l, t + h / 2, l + w / 2, t + h));
                cells.add(new Rect(l + w / 2, t + h / 2, l + w, t + h));
                break;
        }
        for (int i = 0; i < cells.size(); i++) {
            Bitmap b = bitmaps.get(i);
            if (b.isRecycled()) continue;
            Rect dst = cells.get(i);
            canvas.drawBitmap(b, centerCrop(b, dst), dst, paint);
        }
    }

    /** The part of the bitmap that has the cell's aspect ratio, centred. */
    private static Rect centerCrop(Bitmap b, Rect dst) {
        int bw = b.getWidth();
        int bh = b.getHeight();
        if (dst.width() <= 0 || dst.height() <= 0) return new Rect(0, 0, bw, bh);
        float cellRatio = dst.width() / (float) dst.height();
        if (bw / (float) bh > cellRatio) {
            int cw = Math.round(bh * cellRatio);
            int x = (bw - cw) / 2;
            return new Rect(x, 0, x + cw, bh);
        }
        int ch = Math.round(bw / cellRatio);
        int y = (bh - ch) / 2;
        return new Rect(0, y, bw, y + ch);
    }
}
