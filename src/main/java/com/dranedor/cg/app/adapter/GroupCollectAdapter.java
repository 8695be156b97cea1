/*
 * Binds one row per participant of a collected group purchase in a BaseQuickAdapter list. Each row
 * shows the participant's avatar, nickname and price. A colored status label shows whether that
 * participant has paid.
 */
package com.dranedor.cg.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.GroupCollect;

import java.util.List;

public class GroupCollectAdapter extends BaseQuickAdapter<GroupCollect.ResultBean.DistBean,BaseViewHolder> {

    public GroupCollectAdapter(List<GroupCollect.ResultBean.DistBean> data) {
        super(R.layout.item_groupcollect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupCollect.ResultBean.DistBean item) {
        Glide.with(mContext).load(item.getUser().getHeadPortraitPathUrl())
                .placeholder(R.drawable.morentu).centerCrop().
                into((ImageView) helper.getView(R.id.avatar));

        // The status text and color are set in both branches, so a recycled row never keeps the
        // previous item's state. A payState of 0 shows the unpaid label in the delete-button
        // color, and any other value counts as paid.
        TextView status = helper.getView(R.id.status);


        if (item.getPayState()==0){
            status.setTextColor(mContext.getResources().getColor(R.color.color_btn_delete));
            status.setText("待支付");
        }else {
            status.setTextColor(mContext.getResources().getColor(R.color.t_2));
            status.setText("已支付");
        }

        // The price is shown as the raw value from getPrice with the yuan suffix appended, with no
        // rounding or formatting.
        helper
                .setText(R.id.nickname,item.getUser().getNickName())
                .setText(R.id.price,item.getPrice()+"元");
    }
}
