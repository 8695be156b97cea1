/*
 * Renders live-broadcast replies with a circular avatar, the user's nickname, a time string and
 * the reply text. The avatar is loaded as a bitmap, and a custom BitmapImageViewTarget wraps the
 * result in a circular RoundedBitmapDrawable before setting it on the view.
 */
package com.dranedor.cg.app.adapter;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.LiveReply;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;

public class LiveReplyAdapter extends BaseQuickAdapter<LiveReply.ResultBean, BaseViewHolder> {
    public LiveReplyAdapter(ArrayList<LiveReply.ResultBean> data) {
        super(R.layout.item_live_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveReply.ResultBean bean) {
        // Declared final so the anonymous Glide target below can set the rounded drawable on it.
        final ImageView avatar = helper.getView(R.id.avatar);
        Glide.with(mContext).load(bean.getUser().getHeadPortraitPathUrl())
                .asBitmap().centerCrop()
                .placeholder(R.mipmap.img_default_portrait).into(new BitmapImageViewTarget(avatar) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                avatar.setImageDrawable(circularBitmapDrawable);
            }
        });

        // The creation time is turned into display text by the UI kit's TimeUtil.getTimeString
        // before being shown.
        helper
                .setText(R.id.nickname, bean.getUser().getNickName())
                .setText(R.id.datetime, TimeUtil.getTimeString(bean.getCreateTime()))
                .setText(R.id.content, bean.getContent());

    }
}
