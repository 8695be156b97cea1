/*
 * Extends ExpandableListView so that a leftward drag on a child row slides that row, a SlideView,
 * open or shut, while a plain tap on a row opens a product or shop detail screen.
 * dispatchTouchEvent sees every event first: on down it records the start point and chooses the
 * row, and on move it decides whether the gesture is a horizontal swipe. onTouchEvent then either
 * forwards moves to that row's SlideView and settles it on release, or, with no swipe, treats an
 * almost motionless release as a tap. The two methods share the start coordinates, the row
 * position and the sliding flags, so the order down, move, up matters.
 */
package com.dranedor.cg.app.shopping;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.activity.ShopDatailActivity;

public class ShouChangSellerGoodExpandableListView extends ExpandableListView {
	private static final String TAG = ShouChangSellerGoodExpandableListView.class.getCanonicalName();
	private LayoutInflater mInflater;
	/**
	 * The row that last received forwarded move events; it is reset when a new down lands on
	 * another row or follows a swipe.
	 */
	private SlideView mFocusedItemView;
	/**
	 * Minimum distance in pixels the system treats as a drag, scaled for the screen density.
	 */
	private int touchSlop;
	private int xDown;
	private int yDown;
	private int xMove;
	private int yMove;
	private boolean isSliding;
    private Context mContext;
    private ViewGroup itemLayout;
    /**
     * Set on each down; rows whose id is SwipeMenuExpandableListView are treated as non-swipeable,
     * and every other row as swipeable.
     */
    boolean isChild; //只有点子条目才能侧滑
    /**
     * Unlike isSliding, this is cleared on release, so the tap check in onTouchEvent can skip
     * gestures that slid.
     */
    private boolean hadSlid = false;

	interface ButtonClickListener {
		public void clickHappend(int position);
	}

	private ButtonClickListener mListener;

	public ShouChangSellerGoodExpandableListView(Context context) {
		super(context);
		initData(context);
	}

	public ShouChangSellerGoodExpandableListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public ShouChangSellerGoodExpandableListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	private void initData(Context context) {
		mInflater = LayoutInflater.from(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mContext = context;
	}

	public void setButtonClickListener(ButtonClickListener listener) {
		mListener = listener;
	}
    /**
     * Flat list position of the row under the last down, or -1 when the point hit no row.
     */
    private int mCurrentViewPos = -1; // 当前处理的ITEM POSITION
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			xDown = x;
			yDown = y;

			int position = pointToPosition(xDown, yDown);
			// A new down on the same row while no swipe is active keeps the current row and its
			// state; otherwise the row switches and any open slide closes.
			if (mCurrentViewPos == position && !isSliding){

			}else {
                mCurrentViewPos = position;
				isSliding = false;
				if (mFocusedItemView != null)
				{
					mFocusedItemView.reset();
				}
			}

            // Turns the flat position into a visible child index; for example position 7 with
            // first visible 4 gives child 3, and an out-of-range index yields null.
            itemLayout = (ViewGroup) ShouChangSellerGoodExpandableListView.this
                    .getChildAt(mCurrentViewPos - ShouChangSellerGoodExpandableListView.this.getFirstVisiblePosition());

            if ( itemLayout != null) {
                if (itemLayout.getId() == R.id.SwipeMenuExpandableListView) {
                    isChild = false;
                }else {
                    isChild = true;
                }
            }
			break;
		case MotionEvent.ACTION_MOVE:
			xMove = x;
			yMove = y;
			int dx = xMove - xDown;
			int dy = yMove - yDown;
			// 判断是否是从右到左的滑动
			if (xMove < xDown && Math.abs(dx) > touchSlop && Math.abs(dy) < touchSlop && isChild) {
				isSliding = true;
                hadSlid = true;
			}
			break;
		}

		// Events always go on to the normal dispatch, so rows and the list still receive them and
		// onTouchEvent runs.
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // While isSliding holds, every event is consumed here and the list does not scroll.
        if (isSliding) {
            switch (action) {
                case MotionEvent.ACTION_UP:// 结束滑动后Item回弹
                    isChild = false;
                    hadSlid = false;
                    if (isSliding) {
                        // 根据手指结束松开的位置判断滑动菜单是开启还是关闭状态
                        if (null != mFocusedItemView) {
                            // If the finger went down at x 300 and lifted at 200, 300 - 200 is
                            // positive and adjust receives true; a release right of the start
                            // passes false.
                            mFocusedItemView.adjust(xDown - x > 0 ? true : false);
                        }
                        return true;
                    }else {
                        Log.e("DDDD","不滑动2: UP");
                    }


                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves are forwarded only while vertical drift stays under 30 px and
                    // horizontal travel exceeds 20 px, measured from the down point.
                    if (mCurrentViewPos != -1 && Math.abs(yDown - y) < 30 && Math.abs(xDown - x) > 20) {
                        int first = getFirstVisiblePosition();
                        int index = mCurrentViewPos - first;
                        mFocusedItemView = (SlideView) getChildAt(index);
                        if (mFocusedItemView != null) {
                            mFocusedItemView.onTouchEvent(ev);
                        }
                        return true;
                    }
					break;
            }
            // 侧滑过程中事件不交给列表处理
            return true;
        } else {
            Log.e("DDDD","不滑动1:当前 " + action);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("DDDD","不滑动1:DOWN " + hadSlid);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("DDDD","不滑动1:MOVE " + hadSlid);
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e("DDDD","不滑动1:UP " + hadSlid);
                    Log.e("DDDDDD", "x:" + Math.abs(yDown - y));
                    Log.e("DDDDDD", "y:" + Math.abs(xDown - x));
                    // A release counts as a tap only if this gesture did not slide and the finger
                    // moved less than 2 px on both axes.
                    if(!hadSlid) {
                        if (Math.abs(yDown - y) < 2 && Math.abs(xDown - x) < 2) {
                            Log.e("DDDD","不滑动1:UP 进入");
                            hadSlid = false;
                            // The row found on down decides the target: a shop row opens the shop
                            // screen, any other opens the product screen, both using getGoodId.
                            if (itemLayout instanceof SlideView) {
                                SlideView slide = (SlideView) itemLayout;
                                if (!slide.getIsShop()) {
                                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                                    intent.putExtra("goodid", slide.getGoodId());
                                    mContext.startActivity(intent);
                                }else {
                                    Intent intent = new Intent(mContext, ShopDatailActivity.class);
                                    intent.putExtra("shopid", slide.getGoodId());
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    }else {
                        hadSlid = false;
                    }
                break;
            }
        }
        // Gestures that are not swipes get the list's normal handling, including scrolling and
        // group expand and collapse.
        return super.onTouchEvent(ev);
	}
}
