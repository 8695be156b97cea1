/*
 * Lists red packet templates by name and hands the tapped template back to the hosting
 * RedPacketTemplateActivity. Templates whose parent id is 0 go to setResult, and all others go to
 * setOKResult.
 */
package com.dranedor.cg.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.RedPacketTemplateActivity;
import com.dranedor.cg.app.bean.RedPacketTemplate;

import java.util.ArrayList;

public class RedPacketTemplateAdapter extends BaseQuickAdapter<RedPacketTemplate.ResultBean, BaseViewHolder>{

    private ArrayList<RedPacketTemplate.ResultBean> beans;

    public RedPacketTemplateAdapter(ArrayList<RedPacketTemplate.ResultBean> data) {
        super(R.layout.item_redpacket_template, data);
        beans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RedPacketTemplate.ResultBean item) {
        TextView name = (TextView) helper.getView(R.id.name);
        name.setText(item.getName());
        LinearLayout allitem = (LinearLayout) helper.getView(R.id.allitem);
        // The bound item is stored on the row under R.id.TAG and read back in the click, so the
        // listener acts on the item from the latest bind.
        allitem.setTag(R.id.TAG, item);
        allitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedPacketTemplate.ResultBean rBean = (RedPacketTemplate.ResultBean) view.getTag(R.id.TAG);
                // The cast of mContext below requires the adapter to be hosted by
                // RedPacketTemplateActivity.
                if (rBean.getParentId() == 0) {
                    ((RedPacketTemplateActivity) mContext).setResult(rBean);
                } else {
                    ((RedPacketTemplateActivity) mContext).setOKResult(rBean);
                }
            }
        });
    }
}
