/*
 * Draws a vertical picker by rebuilding, on every measure and draw, a private LinearLayout of
 * adapter rows around currentItem, then painting it shifted by scrollingOffset under two gradient
 * shadows and two lines that frame the middle row. Drags from the GestureDetector feed doScroll
 * directly. Flings, animated setCurrentItem calls and the final snap run on a Scroller, and
 * computeScroll turns its progress into doScroll deltas each frame. doScroll moves currentItem
 * whenever the offset passes a row boundary, so changing listeners fire once per row passed. Each
 * scroll ends in justify, which animates the leftover offset to zero before scroll listeners hear
 * that scrolling finished.
 */
package com.dranedor.cg.app.pickaddress.wheel.widget.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dranedor.cg.app.pickaddress.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows {@link #setVisibleItems visibleItems} rows of a
 * {@link WheelViewAdapter} with the current item in the middle, between two lines. It scrolls and
 * flings with the finger and always settles on a whole item.
 * <p>Listeners: {@link OnWheelChangedListener} for every change of the current item (by code or by
 * scrolling), {@link OnWheelScrollListener} when a touch or animated scroll starts and ends, and
 * {@link OnWheelClickedListener} when a row is tapped.
 */
public class WheelView extends View {

    /**
     * With 5 rows, two sit above the current one and two below it.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Duration in ms of the Scroller runs started by animated setCurrentItem and by justify;
     * flings use the Scroller's own duration.
     */
    private static final int SCROLL_DURATION = 400;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;

    /** Distance in px the items are drawn below their rest position while scrolling. */
    private int scrollingOffset;
    /**
     * Height in px of one row, taken from the first built row. It is 0 until a row is measured and
     * again after a data change, so each step that divides by it or animates checks for 0 first.
     */
    private int itemHeight;
    /**
     * Not a child of this view, since a plain View has no children; it only holds the rows so that
     * onDraw can draw them onto this view's canvas.
     */
    private final LinearLayout itemsLayout;
    /**
     * Adapter index of the first row in itemsLayout, which may be negative or past the end; onDraw
     * uses it to find where the current row sits in the layout.
     */
    private int firstItem;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Scroller Y already passed to doScroll, so computeScroll feeds only the change since the
     * previous frame. It is reset to 0 before each new run because every run starts at Y 0.
     */
    private int lastScrollY;
    /**
     * True while the Scroller drives the wheel. justifying marks the run as the final snap rather
     * than a fling or animated jump, which decides what computeScroll does when the run ends.
     */
    private boolean animating;
    private boolean justifying;
    /**
     * Set from onScrollingStarted until onScrollingFinished, so listeners hear each event once per
     * scroll; taps are ignored while it is set.
     */
    private boolean isScrollingPerformed;

    private final Paint linePaint = new Paint();
    private final GradientDrawable topShadow;
    private final GradientDrawable bottomShadow;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    /**
     * Changes and invalidations are handled alike: the rows are rebuilt on the next layout and
     * draw.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch on a moving wheel stops the fling or snap at once so the finger takes
                // over from the current offset; the scroll stays started, and the release will
                // justify it.
                if (animating) {
                    scroller.forceFinished(true);
                    animating = false;
                    justifying = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the new one, so a finger moving down gives a
                // positive delta and pulls lower-indexed items toward the middle.
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling starts at Y 0 with nearly unbounded limits; doScroll handles the ends
                // and stops the Scroller at a non-cyclic end.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                startAnimation(false);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!isScrollingPerformed && itemHeight > 0) {
                    int distance = (int) e.getY() - getHeight() / 2;
                    // The tap's distance from the middle is rounded to the nearest row. With
                    // itemHeight 50, a tap 80 px below gives (80 + 25) / 50 = 2 rows down, and a
                    // tap 30 px above gives (-30 - 25) / 50 = -1, because integer division
                    // truncates toward zero.
                    int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
                    int index = currentItem + items;
                    // Off the ends of a non-cyclic wheel nothing is reported; in a cyclic wheel
                    // the index is wrapped first, so listeners get an index inside the adapter.
                    if (isValidItemIndex(index)) {
                        notifyClickListeners(normalize(index));
                    }
                }
                return true;
            }
        });
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // Stroke width is the display density in px, about one dp, but never under 1 px.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        // Each shadow runs from the first color at its outer view edge to the second color toward
        // the middle row.
        int[] colors = {Color.parseColor("#F0FFFFFF"), Color.parseColor("#00FFFFFF")};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
    }

    // ---- configuration ----

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            // The old adapter's observer is removed so its later changes stop rebuilding this
            // view.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Also runs for a null adapter, which then counts as 0 items.
        onDataChanged();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /** Number of rows shown; odd numbers keep the current item exactly in the middle. */
    public void setVisibleItems(int count) {
        // Values below 1 become 1. Layout is requested because the measured height is rows times
        // itemHeight.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /** In a cyclic wheel the first item follows the last one. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index the current item, scrolling there when animated. Out-of-range indexes wrap in a
     * cyclic wheel and are ignored otherwise.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        // An empty wheel ignores every call.
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = normalize(index);
        }
        if (index == currentItem) {
            return;
        }
        // Without a measured row height the move cannot be animated, so it falls back to an
        // instant jump.
        if (animated && itemHeight > 0) {
            int itemsToScroll = index - currentItem;
            if (cyclic) {
                // A cyclic wheel goes the shorter way round. With 10 items, moving from 1 to 8 is
                // 7 steps, but shorter = 10 + 1 - 8 = 3, so itemsToScroll becomes -3 and the wheel
                // passes 0 and 9 to reach 8.
                int shorter = count + Math.min(index, currentItem) - Math.max(index, currentItem);
                if (shorter < Math.abs(itemsToScroll)) {
                    itemsToScroll = itemsToScroll < 0 ? shorter : -shorter;
                }
            }
            scroller.forceFinished(true);
            lastScrollY = 0;
            // A positive itemsToScroll gives a negative Y distance, which moves rows up and brings
            // higher indexes to the middle. doScroll then steps currentItem one row at a time, so
            // changing listeners fire for each row passed.
            scroller.startScroll(0, 0, 0, -itemsToScroll * itemHeight, SCROLL_DURATION);
            startScrolling();
            startAnimation(false);
        } else {
            // An instant jump drops any partial offset and fires the changing listeners once.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    // ---- listeners ----

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Each notify loop walks a copy, so a listener may add or remove listeners inside its
        // callback without breaking the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void notifyClickListeners(int item) {
        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
            listener.onItemClicked(this, item);
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // The offset is cleared even when no scroll was started, so the wheel redraws at its rest
        // position.
        scrollingOffset = 0;
        invalidate();
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    // ---- data ----

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void onDataChanged() {
        int count = itemsCount();
        // When data shrinks, currentItem is clamped to the last item (0 when empty) without
        // calling changing listeners. Clearing itemHeight makes the next build measure a row
        // again.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    private boolean isValidItemIndex(int index) {
        int count = itemsCount();
        // In a cyclic wheel any index is valid once there is data, because normalize wraps it.
        return count > 0 && (cyclic || (index >= 0 && index < count));
    }

    private int normalize(int index) {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        // Java's % keeps the sign of the dividend, so -1 % 10 is -1, which is shifted to 9; 23 %
        // 10 gives 3.
        index %= count;
        return index < 0 ? index + count : index;
    }

    /** Fills itemsLayout with the rows around the current item and measures it at width. */
    private void buildItems(int width) {
        itemsLayout.removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // After doScroll the offset is at most one row, so rowsScrolled is -1, 0 or 1: a full row
        // of positive offset adds a row above, and a negative one adds a row below.
        int rowsScrolled = itemHeight > 0 ? scrollingOffset / itemHeight : 0;
        // Rows run from one beyond the top visible row to one beyond the bottom one, so partly
        // scrolled rows are drawn. With 5 visible items and currentItem 10 at rest, rows 7 to 13
        // are built.
        firstItem = currentItem - visibleItems / 2 - 1 - Math.max(0, rowsScrolled);
        int last = currentItem + visibleItems / 2 + 1 - Math.min(0, rowsScrolled);
        for (int i = firstItem; i <= last; i++) {
            // Indexes outside a non-cyclic wheel get the adapter's empty row. No old view is
            // passed for reuse, so each build asks the adapter for new views.
            View view = isValidItemIndex(i)
                    ? viewAdapter.getItem(normalize(i), null, itemsLayout)
                    : viewAdapter.getEmptyItem(null, itemsLayout);
            if (view != null) {
                itemsLayout.addView(view);
            }
        }
        // The width is exact and the height unbounded, so the layout takes the full height of all
        // rows. It is then laid out at its own measured size because no parent lays it out.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        if (itemsLayout.getChildCount() > 0) {
            // The first row alone sets the height that onDraw uses for every row; a 0 height keeps
            // the previous value.
            int h = itemsLayout.getChildAt(0).getMeasuredHeight();
            if (h > 0) {
                itemHeight = h;
            }
        }
    }

    // ---- measure / draw ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // With no width given, the rows are measured unbounded to find their natural width, and
        // the view takes that width plus padding.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            buildItems(0);
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            contentWidth = itemsLayout.getMeasuredWidth();
            width = contentWidth + getPaddingLeft() + getPaddingRight();
        }
        buildItems(contentWidth);
        // For example, 5 rows of 50 px with no padding ask for 250 px; resolveSize then fits that
        // to the parent's limits.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() == 0) {
            return;
        }
        // Rows are rebuilt each frame so the built range follows currentItem and scrollingOffset.
        buildItems(getWidth() - getPaddingLeft() - getPaddingRight());
        if (itemHeight == 0) {
            return;
        }
        int center = getHeight() / 2;
        int currentTop = center - itemHeight / 2 + scrollingOffset;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Places the current row's top at currentTop. With height 250, itemHeight 50, offset 0,
        // currentItem 10 and firstItem 7, currentTop is 100 and the shift is 100 - 3 * 50 = -50,
        // putting row 10 at 100 to 150 and row 7 above the clip.
        canvas.translate(getPaddingLeft(), currentTop - (currentItem - firstItem) * itemHeight);
        itemsLayout.draw(canvas);
        canvas.restore();

        // Shadows and lines are drawn after restore, over the rows and outside the padding clip;
        // each shadow fills the space between a view edge and the middle row.
        int shadowHeight = Math.max(0, center - itemHeight / 2);
        topShadow.setBounds(0, 0, getWidth(), shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
    }

    // ---- scrolling ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        // Keeps a scrolling parent from taking over a drag that starts on the wheel.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The detector runs first so that a fling on release has already set animating; only a
        // release without a fling snaps at once.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !animating) {
            justify();
        }
        return true;
    }

    /** Moves the items by delta px, advancing the current item each time a whole row passes. */
    private void doScroll(int delta) {
        if (itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // A remainder over half a row rounds to the next row. With itemHeight 50, currentItem 5
        // and an offset of 80, count is 1 and fixPos 30, so pos becomes 3 and count 2, leaving an
        // offset of 80 - 2 * 50 = -20.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = itemsCount();
        int fixPos = scrollingOffset % itemHeight;
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        boolean atEdge = false;
        if (cyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            pos = normalize(pos);
        } else {
            // Past a non-cyclic end, count is cut to the rows actually available. With currentItem
            // 1, itemHeight 50 and offset 150, pos would be -2, so pos becomes 0, count 1 and the
            // offset 100, which is then clamped to 50.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
                atEdge = true;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
                atEdge = true;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        // setCurrentItem resets scrollingOffset to 0, so the offset is saved first and the rows
        // passed are taken off it afterwards.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * itemHeight;
        if (atEdge) {
            // Let the wheel be pulled at most one row past its ends.
            scrollingOffset = Math.max(-itemHeight, Math.min(itemHeight, scrollingOffset));
            // Hitting an end during a fling or animated jump stops the Scroller, so the next
            // computeScroll moves on to justify; a snap already in progress is left to finish.
            if (animating && !justifying) {
                scroller.forceFinished(true);
            }
        }
    }

    private void startAnimation(boolean justify) {
        animating = true;
        justifying = justify;
        // The Scroller must already be started; this only marks the state and asks for a frame,
        // and computeScroll does the work on each frame.
        postInvalidateOnAnimation();
    }

    /** Scrolls the nearest whole item into the middle, then ends the scroll. */
    private void justify() {
        if (scrollingOffset != 0 && itemHeight > 0) {
            lastScrollY = 0;
            // Scrolls by minus the leftover offset; for example, -20 px left by doScroll gives a
            // 20 px scroll back down to rest.
            scroller.startScroll(0, 0, 0, -scrollingOffset, SCROLL_DURATION);
            startAnimation(true);
        } else {
            animating = false;
            justifying = false;
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        if (!animating) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            // The Scroller reports positions measured from its start, so only the change since the
            // last frame goes to doScroll.
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
        }
        if (scroller.isFinished()) {
            // When a fling or animated jump ends, justify snaps to the nearest row; when the snap
            // itself ends, scrolling finishes and the listeners are told.
            if (justifying) {
                animating = false;
                justifying = false;
                finishScrolling();
            } else {
                justify();
            }
        } else {
            // Asking for another frame makes computeScroll run again while the Scroller is moving.
            postInvalidateOnAnimation();
        }
    }
}
