/*
 * Backs a grid of search keywords in which each cell shows one string. Tapping a cell opens a
 * search results screen and passes the string under the extra "key". The type string given to the
 * constructor picks the destination for every cell: "1" leads to the product search screen, and
 * any other value, including null, leads to the seller search screen.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.SearchProductActivity;
import com.dranedor.cg.app.activity.SearchSellerActivity;

import java.util.List;

/**
 * Function:搜索首页Fragment Adapter
 */
public class SearchHomeFragmentAdapter extends BaseAdapter {
    private List<String> mItems = null;
    private Context mContext = null;
    private String mType = null;

    public SearchHomeFragmentAdapter(Context mContext, List<String> items, String type) {
        this.mItems = items;
        this.mContext = mContext;
        this.mType = type;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new cell is inflated on every call and the recycled view passed in is ignored, so each
        // cell gets a fresh listener bound to its own item.
        view = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_home_griditem, null);
        TextView textView = (TextView) view.findViewById(R.id.grid_home_item);
        final String item = mItems.get(i);
        textView.setText(item);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传递数据到下一Activity中
                if (mType != null && mType.equals("1")) {
                    // Blank or whitespace-only keywords start nothing. For example, "  " trims to
                    // length 0 and the tap is dropped, while "tea" opens the chosen screen with
                    // key "tea".
                    if (item != null && item.trim().length() > 0) {
                        //商品
                        Intent intent = new Intent(mContext, SearchProductActivity.class);
                        intent.putExtra("key", item);
                        mContext.startActivity(intent);
                    }
                } else {
                    if (item != null && item.trim().length() > 0) {
                        //商家
                        Intent intent = new Intent(mContext, SearchSellerActivity.class);
                        intent.putExtra("key", item);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        return view;
    }
}
