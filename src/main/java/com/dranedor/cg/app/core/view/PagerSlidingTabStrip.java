/*
 * Keeps a horizontal row of TextView tabs in step with a ViewPager. setViewPager registers the
 * inner PageListener and builds the tabs through notifyDataSetChanged. From then on,
 * onPageScrolled updates currentPosition and currentPositionOffset. onDraw blends these into the
 * indicator position, and scrollToChild uses them to keep the active tab in view, while
 * onPageSelected moves the selected style. Style setters store the value and repaint or restyle at
 * once, so they work before or after a pager is set. A delegate listener gets every pager event
 * after the strip has handled it.
 */
package com.dranedor.cg.app.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs for a {@link ViewPager}: one tab per page, titled with the adapter's page title.
 * Tapping a tab shows its page; swiping the pager moves the indicator line under the tabs and
 * restyles the selected tab. Tabs share the full width when they fit and scroll sideways when
 * they do not. Sizes are in pixels, colours are colour values (not resource ids).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child. Each child of it is a tab whose index equals its page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A single instance for the strip's lifetime, so it can be removed from an old pager when
     * setViewPager is called again.
     */
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * The adapter count cached at the last rebuild. onDraw and scrollToChild rely on it, so
     * notifyDataSetChanged must be called after the adapter's pages change.
     */
    private int tabCount;
    /** Page the indicator is drawn from, and how far (0..1) it has moved toward the next one. */
    private int currentPosition;
    private float currentPositionOffset;
    /** Page whose tab has the selected style. */
    private int selectedPosition;

    private int indicatorColor = Color.parseColor("#FF5000");
    private float indicatorHeight;
    private int textColor = Color.parseColor("#666666");
    private int selectedTextColor = Color.parseColor("#FF5000");
    private float textSize;
    private float selectedTextSize;
    private final int tabPadding;
    /**
     * Room kept to the left when scrolling to any tab but the first at rest, so the tab before it
     * stays partly in view.
     */
    private final int scrollOffset;
    /**
     * The last x passed to scrollTo, used to skip repeated scrolls to the same spot during a
     * swipe.
     */
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to at least the strip's width, so tabs with weight
        // 1 can share spare width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default. Without this line the indicator would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorHeight = dp(2);
        tabPadding = dp(12);
        scrollOffset = dp(52);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        // The selected tab uses the normal size until setSelectedTabTextSize changes it.
        selectedTextSize = textSize;
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    /** Links the strip to pager, whose adapter must already be set, and builds the tabs. */
    public void setViewPager(ViewPager pager) {
        // The old pager stops reporting to this strip before the new one is attached.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        // The indicator and the selected style both start on the pager's current page, with no
        // offset.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0;
        notifyDataSetChanged();
    }

    /** Also told about the pager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** Rebuilds the tabs from the pager's current adapter. */
    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, so each click listener captures its current position.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // Positions are clamped into 0..tabCount-1 when the adapter shrank: going from 5 pages to
        // 3 moves a position of 4 to 2. With no pages, both positions become 0.
        if (selectedPosition >= tabCount) {
            selectedPosition = Math.max(0, tabCount - 1);
        }
        if (currentPosition >= tabCount) {
            currentPosition = Math.max(0, tabCount - 1);
        }
        updateTabStyles();
        // Posted because the new tabs have no layout yet, and getLeft stays 0 until the next
        // layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /** Marks position as the selected tab and moves the indicator there (the pager is not moved). */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        currentPosition = position;
        currentPositionOffset = 0;
        updateTabStyles();
        // Scrolls immediately using the current layout, so this is meant for tabs that are already
        // laid out.
        scrollToChild(position, 0);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    /** Indicator line height in pixels; 0 hides it. */
    public void setIndicatorHeight(float heightPx) {
        indicatorHeight = heightPx;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    /** Tab text size in pixels. */
    public void setTextSize(float textSizePx) {
        textSize = textSizePx;
        updateTabStyles();
    }

    /** Selected tab text size in pixels. */
    public void setSelectedTabTextSize(float textSizePx) {
        selectedTextSize = textSizePx;
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        // Width WRAP_CONTENT with weight 1: when the tabs fit, the spare width is shared equally
        // on top of each tab's text width. When they do not fit, each tab keeps its text width and
        // the row scrolls.
        tabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            // Sizes are stored in pixels, so COMPLEX_UNIT_PX avoids scaling them a second time.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : textSize);
            tab.setTextColor(selected ? selectedTextColor : textColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        // Guards calls made before any tab exists or with a pager position that has no tab.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // offset is how far the swipe has gone, in pixels of the current tab's width: 0.5 of a 200
        // px tab gives 100.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest scrolls to exactly 0. Any other position keeps scrollOffset pixels
        // of room to its left.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn with no tabs or a zero height. The position check covers pager
        // positions that have no tab.
        if (isInEditMode() || tabCount == 0 || indicatorHeight <= 0
                || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Between two pages the edges are interpolated. At offset 0.25, going from a tab spanning
        // 0..200 toward one spanning 200..350, left = 0.25*200 + 0.75*0 = 50 and right = 0.25*350
        // + 0.75*200 = 237.5.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        // Tab edges are relative to the container, so the container's left is added to place them
        // in the strip's content coordinates.
        float base = tabsContainer.getLeft();
        int height = getHeight();
        indicatorPaint.setColor(indicatorColor);
        // The indicator is drawn along the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(base + left, height - indicatorHeight, base + right, height, indicatorPaint);
    }

    /**
     * The cast truncates: 2 dp at density 1.5 gives 3 px, and 52 dp at density 0.75 gives 39 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the swipe and positionOffset its 0..1 progress,
            // so the indicator and the scroll follow the finger continuously.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, the scroll snaps to the page the pager ended on, dropping
            // any partial offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The selected style changes on onPageSelected, which can fire before the swipe
            // finishes, while the indicator keeps following onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
