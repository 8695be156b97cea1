package com.dranedor.cg.app.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wires a {@link SuperSwipeRefreshLayout} for the list screens: a text header for pull-to-refresh
 * and a text footer for push-to-load-more, each forwarding to {@link OnRefreshAndLoad}. The
 * screens only start their request in the callback and never end the spinner themselves, so the
 * header or footer is put away again {@link #FINISH_DELAY} ms after the callback.
 */
public class SuperSwipeRefreshLayoutUtil {

    /** How long the refreshing header or loading footer stays up after the callback, in ms. */
    public static final long FINISH_DELAY = 1000;

    private final Context context;
    private final SuperSwipeRefreshLayout layout;
    private final OnRefreshAndLoad listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TextView headerText;
    private ProgressBar headerProgress;
    private TextView footerText;
    private ProgressBar footerProgress;

    private final Runnable finishRefresh = new Runnable() {
        @Override
        public void run() {
            layout.setRefreshing(false);
            headerProgress.setVisibility(View.GONE);
            headerText.setText("下拉刷新");
        }
    };

    private final Runnable finishLoad = new Runnable() {
        @Override
        public void run() {
            layout.setLoadMore(false);
            footerProgress.setVisibility(View.GONE);
            footerText.setText("上拉加载更多");
        }
    };

    public SuperSwipeRefreshLayoutUtil(Context context, SuperSwipeRefreshLayout layout, OnRefreshAndLoad listener) {
        this.context = context;
        this.layout = layout;
        this.listener = listener;
    }

    /** Adds the pull-down header and calls {@link OnRefreshAndLoad#onRefresh()} on release. */
    public void initSwipeRefreshLayoutHeader() {
        LinearLayout header = createBar();
        headerProgress = (ProgressBar) header.getChildAt(0);
        headerText = (TextView) header.getChildAt(1);
        headerText.setText("下拉刷新");
        layout.setHeaderView(header);
        layout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                headerText.setText("正在刷新...");
                headerProgress.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onRefresh();
                }
                handler.removeCallbacks(finishRefresh);
                handler.postDelayed(finishRefresh, FINISH_DELAY);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                headerText.setText(enable ? "松开刷新" : "下拉刷新");
            }
        });
    }

    /** Adds the push-up footer and calls {@link OnRefreshAndLoad#onLoad()} on release. */
    public void initSwipeRefreshLayoutFooter() {
        LinearLayout footer = createBar();
        footerProgress = (ProgressBar) footer.getChildAt(0);
        footerText = (TextView) footer.getChildAt(1);
        footerText.setText("上拉加载更多");
        layout.setFooterView(footer);
        layout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerText.setText("正在加载...");
                footerProgress.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onLoad();
                }
                handler.removeCallbacks(finishLoad);
                handler.postDelayed(finishLoad, FINISH_DELAY);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerText.setText(enable ? "松开加载更多" : "上拉加载更多");
            }
        });
    }

    /** true allows pushing up to load the next page; false turns it off (last page reached). */
    public void setLoad(boolean load) {
        layout.setPushEnabled(load);
    }

    /** A centred row with a small spinner (hidden until refreshing/loading) and a grey label. */
    private LinearLayout createBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        int padding = dp(12);
        bar.setPadding(0, padding, 0, padding);

        ProgressBar progress = new ProgressBar(context);
        int size = dp(20);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = dp(8);
        progress.setVisibility(View.GONE);
        bar.addView(progress, lp);

        TextView text = new TextView(context);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bar.addView(text);
        return bar;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** What the screen does on pull-down and on push-up. */
    public interface OnRefreshAndLoad {
        void onRefresh();

        void onLoad();
    }
}
