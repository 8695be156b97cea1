/*
 * Hands a horizontal swipe on a SlideView row to that row while vertical drags still scroll the
 * list. onInterceptTouchEvent records where each touch starts, closes an open row that is not
 * under the finger, and takes over the gesture once horizontal travel passes the touch slop and
 * beats vertical travel. From then on onTouchEvent passes every event to the touched row, and on
 * release or cancel keeps that row as open if it stayed scrolled. Both methods share touchedRow,
 * dragging and openRow, so they depend on the down event being seen first.
 */
package com.dranedor.cg.app.shopping;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * Expandable list whose {@link SlideView} rows can be swiped left to uncover their delete button.
 * A new touch on another row closes the open one. {@link #setSliding(boolean) setSliding(false)}
 * turns swiping off (and closes any open row), leaving a plain expandable list.
 */
public class SuperExpandableListView extends ExpandableListView {

    private boolean sliding = true;
    /**
     * Minimum travel in pixels before a move counts as a swipe, read from the system configuration
     * in init.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private SlideView touchedRow;
    /**
     * Row left scrolled open by the last swipe; null when none is open.
     */
    private SlideView openRow;

    public SuperExpandableListView(Context context) {
        super(context);
        init(context);
    }

    public SuperExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Turns swiping of SlideView rows on or off. */
    public void setSliding(boolean sliding) {
        this.sliding = sliding;
        if (!sliding && openRow != null) {
            openRow.reset();
            openRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!sliding) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                touchedRow = null;
                int position = pointToPosition((int) downX, (int) downY);
                // pointToPosition gives an adapter position, so subtracting the first visible
                // position turns it into a child index, e.g. position 12 with first visible 10 is
                // child 2.
                View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (openRow != null && openRow != row) {
                    openRow.adjust(false);
                    openRow = null;
                }
                if (row instanceof SlideView) {
                    touchedRow = (SlideView) row;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Example: dx = -30 and dy = 10 with a slop of 16 takes over the gesture; dx = -30
                // and dy = 40 leaves it to the list for vertical scrolling.
                if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // The move that starts the takeover is also fed to the row, so the row does
                    // not miss this step.
                    touchedRow.onTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (sliding && dragging && touchedRow != null) {
            touchedRow.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                // A row left with a positive scrollX is recorded as open, so the next down on
                // another row can close it.
                openRow = touchedRow.getScrollX() > 0 ? touchedRow : null;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
