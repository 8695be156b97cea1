package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.SearchCategoryActivity;

import java.util.List;

/**
 * Category search results: one row per match, showing its "/"-joined category path.
 */
public class SearchSysCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchCategoryActivity.SearchResultItem> mItems;

    public SearchSysCategoryAdapter(Context context, List<SearchCategoryActivity.SearchResultItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : newRow(mContext);
        row.setText(mItems.get(position).getName());
        return row;
    }

    /**
     * A one-line text row, built in code (there is no row layout for this list).
     */
    private static TextView newRow(Context context) {
        TextView row = new TextView(context);
        int padH = dp(context, 16);
        int padV = dp(context, 12);
        row.setPadding(padH, padV, padH, padV);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(ContextCompat.getColor(context, R.color.t_1));
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
