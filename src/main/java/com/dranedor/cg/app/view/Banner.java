package com.dranedor.cg.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per image, a row of dots for the current page and automatic paging
 * every {@link #INTERVAL} ms after {@link #show()}. Images come either from URLs
 * ({@link #setData(List)}) or from drawable resource ids ({@link #setBanner(List)}).
 * {@link #getView()} returns one ImageView per image in the same order, for click listeners.
 */
public class Banner extends FrameLayout {

    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<ImageView> views = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showDots = true;
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = views.size();
            if (count > 1) {
                int next = (pager.getCurrentItem() + 1) % count;
                pager.setCurrentItem(next, next != 0);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        dots.setPadding(padding, padding, padding, padding);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        dots.setGravity(Gravity.CENTER);
        addView(dots, dotsParams);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger on the carousel pauses the automatic paging until it lifts.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(nextPage);
                } else if (state == ViewPager.SCROLL_STATE_IDLE && playing) {
                    handler.removeCallbacks(nextPage);
                    handler.postDelayed(nextPage, INTERVAL);
                }
            }
        });
    }

    /** Stops paging and drops all images, ready for new data. */
    public void init() {
        stop();
        views.clear();
        dots.removeAllViews();
        pager.setAdapter(null);
    }

    /** One page per image URL, loaded with Glide. Replaces any previous images. */
    public void setData(List<String> urls) {
        views.clear();
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            ImageView image = createImage();
            Glide.with(getContext()).load(url).centerCrop().into(image);
            views.add(image);
        }
    }

    /** One page per drawable resource id. Replaces any previous images. */
    public void setBanner(List<Integer> resIds) {
        views.clear();
        if (resIds == null) {
            return;
        }
        for (Integer resId : resIds) {
            ImageView image = createImage();
            image.setImageResource(resId);
            views.add(image);
        }
    }

    /** The page views, in the order the images were given. */
    public List<ImageView> getView() {
        return views;
    }

    /** Shows the current images from the first page and starts automatic paging. */
    public void show() {
        pager.setAdapter(new ImageAdapter(new ArrayList<>(views)));
        buildDots();
        selectDot(0);
        playing = true;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, INTERVAL);
    }

    /** Stops automatic paging. */
    public void stop() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    /**
     * @param show    whether the page dots are shown
     * @param gravity horizontal position of the dots, e.g. {@link Gravity#CENTER}, {@link Gravity#LEFT}
     *                or {@link Gravity#RIGHT}
     */
    public void setDotStyle(boolean show, int gravity) {
        showDots = show;
        dots.setGravity(gravity | Gravity.CENTER_VERTICAL);
        dots.setVisibility(show && views.size() > 1 ? VISIBLE : GONE);
    }

    private ImageView createImage() {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    private void buildDots() {
        dots.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < views.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            dots.addView(dot, lp);
        }
        dots.setVisibility(showDots && views.size() > 1 ? VISIBLE : GONE);
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dots.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private static class ImageAdapter extends PagerAdapter {
        private final List<ImageView> pages;

        ImageAdapter(List<ImageView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = pages.get(position);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
