/*
 * Binds each red packet distribution entry to an item_teamrpdetail row: the receiving user's
 * avatar through Glide, their nickname, and the amount followed by a unit suffix. The isTFOA flag
 * picks "TFOA" when true and "元" otherwise, the same for every row.
 */
package com.dranedor.cg.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.TeamOpenRedPacket;

import java.util.List;

public class TeamRPDetailAdapter extends BaseQuickAdapter<TeamOpenRedPacket.ResultBean.DistBean, BaseViewHolder> {

    boolean isTFOA;

    public TeamRPDetailAdapter(List<TeamOpenRedPacket.ResultBean.DistBean> data, boolean _isTFOA) {
        super(R.layout.item_teamrpdetail, data);
        isTFOA = _isTFOA;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamOpenRedPacket.ResultBean.DistBean item) {

        Glide.with(mContext).load(item.getUser().getHeadPortraitPathUrl()).placeholder(R.drawable.morentu).centerCrop().into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.nickname, item.getUser().getNickName()).setText(R.id.price, item.getPrice() + (isTFOA ? "TFOA" : "元"));
    }
}
