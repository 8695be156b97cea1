package com.welmevio.highlibs.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.welmevio.highlibs.components.simplelist.SimplePullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView列表的基类。Rows are built by the AbsListItem that getListItem returns: its layout is
 * inflated once per row view, init finds the child views and bindData fills them for each position.
 * setData shows the content layout when there are rows and the empty layout when there are none;
 * addData with rows shows the content layout.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbsBaseListFragment extends AbsPolyBaseFragment {

    /**
     * 列表的一行
     */
    public static abstract class AbsListItem<T> {

        public abstract int getItemLayout();

        public abstract void init(View contentView);

        public abstract void bindData(T t);
    }

    private final List mData = new ArrayList();

    private ItemAdapter mAdapter;

    private AbsListView mListView;

    protected abstract AbsListItem getListItem(int viewType);

    /**
     * The list inside the content layout. If the returned view is a ViewGroup rather than a list,
     * a list from createListView is added to it, filling it.
     */
    protected abstract View getList(View contentView);

    /**
     * Row click. position counts the list's own header views (those added with addHeaderView),
     * but not the pull-to-refresh header of a SimplePullListView. listItem is null for a header.
     */
    protected void onItemClick(AbsListItem listItem, int position) {

    }

    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        mListView = resolveList(getList(contentView));
        mAdapter = new ItemAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object tag = view.getTag();
                AbsListItem item = tag instanceof AbsListItem ? (AbsListItem) tag : null;
                AbsBaseListFragment.this.onItemClick(item, position - getRefreshHeaderCount());
            }
        });
    }

    /**
     * The list added when getList returns a container instead of a list.
     */
    protected AbsListView createListView(Context context) {
        return new ListView(context);
    }

    private AbsListView resolveList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            AbsListView list = createListView(view.getContext());
            ((ViewGroup) view).addView(list, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return list;
        }
        throw new IllegalStateException("getList must return a list or a ViewGroup to hold one");
    }

    private int getRefreshHeaderCount() {
        if (mListView instanceof SimplePullListView) {
            return ((SimplePullListView) mListView).getRefreshHeaderCount();
        }
        return 0;
    }

    /**
     * The list in use; null before initContent.
     */
    protected AbsListView getListView() {
        return mListView;
    }

    /**
     * 替换全部数据 (null counts as no rows)
     */
    protected void setData(List data) {
        List copy = data == null ? new ArrayList() : new ArrayList(data);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
        setCurrentViewStatus(mData.isEmpty() ? STATUS_EMPTY : STATUS_CONTENT);
    }

    /**
     * 追加数据；null or empty data changes nothing
     */
    protected void addData(List data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mData.addAll(new ArrayList(data));
        notifyDataSetChanged();
        setCurrentViewStatus(STATUS_CONTENT);
    }

    /**
     * The rows shown, in order. Changes made to it show after notifyDataSetChanged().
     */
    protected List getData() {
        return mData;
    }

    protected void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AbsListItem item;
            if (convertView != null && convertView.getTag() instanceof AbsListItem) {
                item = (AbsListItem) convertView.getTag();
            } else {
                item = getListItem(getItemViewType(position));
                convertView = LayoutInflater.from(parent.getContext()).inflate(item.getItemLayout(), parent, false);
                item.init(convertView);
                convertView.setTag(item);
            }
            item.bindData(mData.get(position));
            return convertView;
        }
    }
}
