/*
 * Binds each user result to a row showing the nickname and a center-cropped head portrait loaded
 * by Glide.
 */
package com.dranedor.cg.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.User;

import java.util.ArrayList;

public class ClientListAdapter extends BaseQuickAdapter<User.ResultBean,com.chad.library.adapter.base.BaseViewHolder>{
    
    /**
     * The list is passed raw to BaseQuickAdapter, so its elements must be User.ResultBean or
     * convert fails with a ClassCastException.
     */
    public ClientListAdapter(ArrayList data) {
        super(R.layout.item_clientlist,data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, User.ResultBean item) {
        TextView name = (TextView) helper.getView(R.id.name);
        name.setText(item.getNickName());
        ImageView  image = (ImageView)helper.getView(R.id.image);
        // mContext is the context field BaseQuickAdapter provides. The morentu drawable shows
        // until the image arrives.
        Glide.with(mContext)
                .load(item.getHeadPortraitPathUrl())
                .centerCrop()
                .placeholder(R.drawable.morentu)
                .into(image);

    }
}
