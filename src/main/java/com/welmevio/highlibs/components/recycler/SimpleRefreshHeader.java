/*
 * Builds the default refresh header in code: a container whose height is the visible part of the
 * header, holding a hint and a small spinner of fixed refresh height pinned to its bottom. Drags
 * from the controller change that height and, from it, the state. Release either opens the header
 * to the refresh height and starts refreshing, or closes it. refreshComplete shows the done state,
 * closes the header and returns to normal once the close finishes. Every direct height change
 * cancels any running animation first, so an animator cannot overwrite it.
 */
package com.welmevio.highlibs.components.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 默认的下拉刷新头，用代码构建：一个提示文字和一个小的进度圈。
 * Its visible height follows the finger (0 when idle). Pulled past the refresh height it offers
 * release-to-refresh; while refreshing it stays at the refresh height.
 */
public class SimpleRefreshHeader extends LinearLayout implements IRefreshHeader {

    private static final int ANIMATION_MS = 300;

    private final int mRefreshHeight;

    private final FrameLayout mContainer;

    private final TextView mHintView;

    private final ProgressBar mProgressBar;

    private int mState = STATE_NORMAL;

    private ValueAnimator mAnimator;

    public SimpleRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 56 dp rounded to pixels. At density 2.0 this gives (int) 112.5 = 112 px.
        mRefreshHeight = (int) (56 * context.getResources().getDisplayMetrics().density + 0.5f);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        content.addView(mProgressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.GRAY);
        mHintView.setTextSize(14);
        mHintView.setPadding(mRefreshHeight / 6, 0, 0, 0);
        content.addView(mHintView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mContainer = new FrameLayout(context);
        // The content keeps the full refresh height at the bottom of a container that starts at
        // height 0, so pulling reveals it from its lower edge upward.
        mContainer.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight, Gravity.BOTTOM));
        addView(mContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    @Override
    public int getType() {
        return TYPE_HEADER_NORMAL;
    }

    @Override
    public int getVisibleHeight() {
        // Reads the layout param, not the measured height, so a value just set is seen at once,
        // before the next layout pass.
        return mContainer.getLayoutParams().height;
    }

    @Override
    public int getVisibleWidth() {
        return mContainer.getWidth();
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    /**
     * The current STATE_ value.
     */
    public int getState() {
        return mState;
    }

    @Override
    public void onReset() {
        cancelAnimation();
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }

    @Override
    public void onPrepare() {
        // Nothing to set up: the height only changes once the finger moves.
    }

    @Override
    public void onMove(float deltaY, float totalMoveY) {
        int height = getVisibleHeight();
        // An upward drag on a closed header is ignored, so normal scrolling leaves it alone.
        if (height <= 0 && deltaY <= 0) {
            return;
        }
        cancelAnimation();
        if (mState == STATE_DONE) {
            // A pull during the closing animation starts over.
            setState(STATE_NORMAL);
        }
        // The controller has already halved the finger travel. With a refresh height of 112, a
        // height of 100 and a 40 px finger move, deltaY is 20, the height becomes 120 and the
        // state becomes release-to-refresh.
        setVisibleHeight(Math.max(0, (int) (height + deltaY)));
        // States numbered above STATE_RELEASE_TO_REFRESH, such as refreshing, keep their state
        // while the height follows the finger.
        if (mState <= STATE_RELEASE_TO_REFRESH) {
            setState(getVisibleHeight() > mRefreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
        }
    }

    @Override
    public boolean onRelease() {
        int height = getVisibleHeight();
        if (height <= 0) {
            return false;
        }
        boolean startRefresh = false;
        // Returns true only on the change into refreshing. Releasing during a refresh just settles
        // back to the refresh height and returns false.
        if (mState == STATE_RELEASE_TO_REFRESH && height > mRefreshHeight) {
            setState(STATE_REFRESHING);
            startRefresh = true;
        }
        animateTo(mState == STATE_REFRESHING ? mRefreshHeight : 0, false);
        return startRefresh;
    }

    @Override
    public void refreshComplete() {
        setState(STATE_DONE);
        animateTo(0, true);
    }

    /**
     * Opens the header into the refreshing state without going through onRelease, so no caller is
     * told to refresh by this method.
     */
    @Override
    public void onRefreshing() {
        setState(STATE_REFRESHING);
        animateTo(mRefreshHeight, false);
    }

    private void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    private void setState(int state) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mHintView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mHintView.setText("正在刷新...");
                break;
            case STATE_DONE:
                mHintView.setText("刷新完成");
                break;
            default:
                mHintView.setText("下拉刷新");
                break;
        }
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Starts from the current height, so an animation that begins mid-drag does not jump.
     */
    private void animateTo(int height, final boolean resetAtEnd) {
        cancelAnimation();
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        if (resetAtEnd) {
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean mCancelled;

                // ValueAnimator calls onAnimationEnd after a cancel as well. The flag keeps a pull
                // that cancels the close (onMove sets normal itself) from being reset a second
                // time.
                @Override
                public void onAnimationCancel(Animator animation) {
                    mCancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mCancelled) {
                        setState(STATE_NORMAL);
                    }
                }
            });
        }
        mAnimator = animator;
        animator.start();
    }
}
