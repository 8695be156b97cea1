package com.dranedor.cg.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dranedor.cg.app.adapter.TabAdapter;

/**
 * Horizontally scrolling row of text tabs backed by {@link TabAdapter}. The style setters must be
 * called before {@link #setData(String[])}; a tab tap selects it and is reported to
 * {@link OnClickItem}.
 */
public class TabView extends RecyclerView {

    private TabAdapter adapter;
    private int defTextColor = -1;
    private int selectTextColor = -1;
    private int defTextSize = -1;
    private int selectTextSize = -1;
    private boolean showLine;
    private OnClickItem onClickItem;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setHorizontalScrollBarEnabled(false);
    }

    /** Colour resource ids for normal and selected tab text. */
    public void setTextColor(int defaul, int select) {
        defTextColor = defaul;
        selectTextColor = select;
        if (adapter != null) {
            adapter.setTextColor(defaul, select);
        }
    }

    /** Text sizes in sp for normal and selected tabs. */
    public void setTextSize(int defaul, int select) {
        defTextSize = defaul;
        selectTextSize = select;
        if (adapter != null) {
            adapter.setTextSize(defaul, select);
        }
    }

    /** Whether the selected tab shows its underline. */
    public void showLine(boolean show) {
        showLine = show;
        if (adapter != null) {
            adapter.showLine(show);
        }
    }

    public void setOnItemClick(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
        if (adapter != null) {
            adapter.setOnItemClick(onClickItem);
        }
    }

    /** Shows one tab per title, with no tab selected until {@link #setDefSelect(int)} or a tap. */
    public void setData(String[] titles) {
        adapter = new TabAdapter(getContext(), titles);
        adapter.setTextColor(defTextColor, selectTextColor);
        adapter.setTextSize(defTextSize, selectTextSize);
        adapter.showLine(showLine);
        adapter.setOnItemClick(onClickItem);
        setAdapter(adapter);
    }

    /**
     * Selects the tab at position and reports it to the {@link OnClickItem} as if it had been
     * tapped, so the screen loads that tab's content. The report is posted, so it runs after the
     * caller's current setup has finished.
     */
    public void setDefSelect(final int position) {
        if (adapter == null) {
            return;
        }
        adapter.setSelect(position);
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                if (onClickItem != null) {
                    onClickItem.OncClickItem(position);
                }
            }
        });
    }

    public interface OnClickItem {
        void OncClickItem(int position);
    }
}
