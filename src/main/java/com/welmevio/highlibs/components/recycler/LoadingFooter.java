/*
 * Load-more footer view that shows a hint text and a progress bar according to its State. The
 * ILoadMoreFooter callbacks each map to setState. setState ignores a repeated state, then resets
 * visibility and text for the new one.
 */
package com.welmevio.highlibs.components.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmevio.highlibs.R;

/**
 * 自定义 没有更多数据、加载中 的View
 */
public class LoadingFooter extends RelativeLayout implements ILoadMoreFooter {

    /**
     * Starts as Normal, so an early onReset or onComplete returns at once in setState and leaves
     * the hint as the inflated layout has it.
     */
    protected ILoadMoreFooter.State mState = ILoadMoreFooter.State.Normal;

    private View mContentView;

    private View mProgressBar;

    private TextView mHintView;

    public void init() {

        View moreView = inflate(getContext(),R.layout.pull_listview_footer,this);
        setOnClickListener(null);
        mContentView = moreView.findViewById(R.id.padlistview_footer_content);
        mProgressBar = moreView.findViewById(R.id.padlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.padlistview_footer_hint_textview);
    }

    @Override
    public void onReset() {
        onComplete();
    }

    @Override
    public void onLoading() {
        setState(ILoadMoreFooter.State.Loading);
    }

    @Override
    public void onComplete() {
        setState(ILoadMoreFooter.State.Normal);
    }

    @Override
    public void onNoMore() {
        setState(ILoadMoreFooter.State.NoMore);

    }

    @Override
    public View getFootView() {

        return this;
    }


    public State getState() {
        return mState;
    }

    public void setState(ILoadMoreFooter.State status) {
        if (mState == status)
            return;

        mState = status;

        // Both views are hidden on every change; the cases below set the text and show the views
        // they use.
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        switch (status) {
            case Normal:
                // Each of these three states clears the click listener, so a load-more listener is
                // removed on the first change into Normal, Loading or NoMore.
                setOnClickListener(null);
                mHintView.setText("上拉加载更多");
                mHintView.setVisibility(View.VISIBLE);
                break;
            case Loading:
                setOnClickListener(null);
                mHintView.setText("正在加载...");
                mHintView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case NoMore:
                setOnClickListener(null);
                mHintView.setText("没有更多数据...");
                mHintView.setVisibility(View.VISIBLE);
                break;

            // ManualLoadMore and NetWorkError only hide both views and keep the current click
            // listener.
            default:
                break;
        }
    }


    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingFooter(Context context) {
        super(context);
        init();
    }


    @Override
    public void setOnClickLoadMoreListener(final SimplePullRecyclerView.OnEventListener listener) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the state was not already Loading, setState also removes this click
                // listener, so later taps do nothing until a listener is set again.
                setState(ILoadMoreFooter.State.Loading);
                listener.onLoadMore();
            }
        });
    }
}
