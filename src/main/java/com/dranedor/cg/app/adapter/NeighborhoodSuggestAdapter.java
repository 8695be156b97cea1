/*
 * Shows each suggestion item as one row of layout_suggest_item: Glide loads the item's image into
 * the image view, and the item's title is set as the text.
 */
package com.dranedor.cg.app.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.neig.NeighborhoodSuggestItem;

import java.util.List;

/**
 *  邻域快速建议功能的适配器
 */
public class NeighborhoodSuggestAdapter extends BaseQuickAdapter<NeighborhoodSuggestItem, com.chad.library.adapter.base.BaseViewHolder> {
    public NeighborhoodSuggestAdapter(@Nullable List<NeighborhoodSuggestItem> data) {
        super(R.layout.layout_suggest_item, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, NeighborhoodSuggestItem item) {
        View itemView = helper.itemView;
        ImageView suggestImageView = itemView.findViewById(R.id.suggestImageView);
        TextView suggestTextView = itemView.findViewById(R.id.suggestTextView);

        Glide.with(itemView.getContext()).load(item.getImageDrawable()).into(suggestImageView);
        suggestTextView.setText(item.getImageTitle());
    }
}
