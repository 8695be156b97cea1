package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranedor.cg.app.R;

import java.util.List;

/**
 * Base of the picker lists that show one line of text per item: a subclass only says which text
 * an item shows. The row is either built in code or inflated from a layout whose text view is
 * named. No click listener is set on the row: taps go to the ListView's item click listener.
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mItems;
    private final int mRowLayout;
    private final int mTextId;

    /** Rows built in code: a one-line text row. */
    protected TextRowAdapter(Context context, List<T> items) {
        this(context, items, 0, 0);
    }

    /** Rows inflated from rowLayout, with the item's text in its view textId. */
    protected TextRowAdapter(Context context, List<T> items, int rowLayout, int textId) {
        mContext = context;
        mItems = items;
        mRowLayout = rowLayout;
        mTextId = textId;
    }

    /** The text shown for an item. */
    protected abstract CharSequence getText(T item);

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
        TextView text;
        if (mRowLayout == 0) {
            if (!(convertView instanceof TextView)) {
                convertView = newRow(mContext);
            }
            text = (TextView) convertView;
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(mRowLayout, parent, false);
            }
            text = (TextView) convertView.findViewById(mTextId);
        }
        text.setText(getText(mItems.get(position)));
        return convertView;
    }

    /**
     * A one-line text row, built in code (there is no row layout for these lists).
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
