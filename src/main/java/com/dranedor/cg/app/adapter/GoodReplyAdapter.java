/*
 * Binds product review entries: avatar, nickname, content, creation time, a grid of review images
 * and an optional seller reply. Each bind builds a new NetGridViewImageAdapter with a new list
 * filled from item.getImg() and sets it on the row's grid, so a recycled row shows only the
 * current review's images. Tapping an image starts ProductDetailImageActivity with every image URL
 * of the review and the tapped index.
 */
package com.dranedor.cg.app.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailImageActivity;
import com.dranedor.cg.app.bean.GoodReplyBean;
import com.dranedor.cg.app.widget.MultiImageShowGridView;

import java.util.ArrayList;
import java.util.List;

public class GoodReplyAdapter extends BaseQuickAdapter<GoodReplyBean.ResultBean, BaseViewHolder> {
    private String type;

    public GoodReplyAdapter(List<GoodReplyBean.ResultBean> data,String type) {
        super(R.layout.item_reply, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodReplyBean.ResultBean item) {
        TextView name = helper.getView(R.id.reply_name);
        TextView pingjia = helper.getView(R.id.reply_pingjia);
        TextView message = helper.getView(R.id.reply_message);
        TextView time = helper.getView(R.id.replay_time);
        ImageView head = helper.getView(R.id.user_imginner);
        MultiImageShowGridView gridView = helper.getView(R.id.img_gridview_txt);

        Glide.with(mContext)
                .load(item.getUserHeadPortraitPathUrl())
                .placeholder(R.mipmap.chengtitong)
                .centerCrop().into(head);
        name.setText(item.getUserNickName());
        message.setText(item.getContent());
        time.setText(item.getCreateTime());
        // A new list and adapter are made on every bind; the grid adapter holds this list, which
        // is filled below and then announced with notifyDataSetChanged.
        final List<NetGridViewImageAdapter.ImageInnerItem> mImgItemsTxt = new ArrayList<NetGridViewImageAdapter.ImageInnerItem>();
        final NetGridViewImageAdapter mNetImgAdapterTxt = new NetGridViewImageAdapter(mContext, mImgItemsTxt);
        gridView.setAdapter(mNetImgAdapterTxt);
        // The listener rebuilds the URL list from item at tap time, and the grid cells are added
        // in the same order as getImg, so tapping the third image sends view_index 2 with all
        // URLs.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                ArrayList<String> mItems = new ArrayList<>();
                for (int i = 0; i < item.getImg().size(); i++) {
                    mItems.add(item.getImg().get(i).getPathUrl());
                }
                Intent intent = new Intent(mContext, ProductDetailImageActivity.class);
                intent.putExtra("view_index", index);
                intent.putStringArrayListExtra("view_whole", mItems);
                mContext.startActivity(intent);
            }
        });
        List<GoodReplyBean.ResultBean.ImageBean> imgItems = item.getImg();
        // A null or empty image list hides the grid; otherwise it is made visible and filled.
        if (null != imgItems && imgItems.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            for (GoodReplyBean.ResultBean.ImageBean ii : imgItems) {
                NetGridViewImageAdapter.ImageInnerItem inner = new NetGridViewImageAdapter.ImageInnerItem();
                // Each cell is marked as a network image carrying its URL and its path as file
                // name.
                inner.setNetImage(true);
                inner.setInnerNetImageUrl(ii.getPathUrl());
                inner.setNetImageFileName(ii.getPath());
                mImgItemsTxt.add(inner);
            }
            mNetImgAdapterTxt.notifyDataSetChanged();
        } else {
            gridView.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null as empty, so the seller reply line appears, with its label
        // prefix, only when there is reply text.
        if (TextUtils.isEmpty(item.getShopSeply())) {
            pingjia.setVisibility(View.GONE);
        } else {
            pingjia.setVisibility(View.VISIBLE);
            pingjia.setText("卖家回复：" + item.getShopSeply());
        }
    }
}
