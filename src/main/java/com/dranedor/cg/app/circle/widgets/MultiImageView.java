package com.dranedor.cg.app.circle.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.Association;

import java.util.List;

/**
 * Nine-grid of post images. One image is shown larger (2/3 of the width, square); four images sit
 * in a 2x2 grid; any other count fills rows of three. Tapping an image reports the view and its
 * index to the {@link OnItemClickListener}. Images come either from URLs ({@link #setList}) or as
 * bitmaps added one by one ({@link #addImage}).
 */
public class MultiImageView extends ViewGroup {

    private static final int MAX_COLUMNS = 3;

    private int gap;
    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        super(context);
        init();
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    /** Replaces the images with those of the list, loaded by their path URLs. */
    public void setList(List<Association.ResultBean.ImgsBean> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (Association.ResultBean.ImgsBean bean : list) {
            ImageView iv = newImageView();
            addView(iv);
            Glide.with(getContext()).load(bean.getPathUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.morentu).centerCrop().into(iv);
        }
    }

    /** Appends one image after those already shown. */
    public void addImage(Bitmap bitmap) {
        ImageView iv = newImageView();
        iv.setImageBitmap(bitmap);
        addView(iv);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private ImageView newImageView() {
        final ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setBackgroundColor(Color.parseColor("#F0F0F0"));
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, indexOfChild(v));
                }
            }
        });
        return iv;
    }

    private int columns(int count) {
        if (count == 1) {
            return 1;
        }
        return count == 4 ? 2 : MAX_COLUMNS;
    }

    /** Side length of one cell for the given content width. */
    private int cellSize(int contentWidth, int count) {
        if (count == 1) {
            return contentWidth * 2 / 3;
        }
        return (contentWidth - gap * (MAX_COLUMNS - 1)) / MAX_COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            int cell = cellSize(contentWidth, count);
            int rows = (count + columns(count) - 1) / columns(count);
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            height += rows * cell + (rows - 1) * gap;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int cols = columns(count);
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight(), count);
        for (int i = 0; i < count; i++) {
            int left = getPaddingLeft() + (i % cols) * (cell + gap);
            int top = getPaddingTop() + (i / cols) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
