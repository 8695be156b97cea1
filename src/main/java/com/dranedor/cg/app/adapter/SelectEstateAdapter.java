/*
 * Shows estates as rows with name, address, a badge and a check image, and lets the user select at
 * most one of them. An estate whose isAdd is 0 shows the badge and cannot be chosen; tapping it
 * shows a warning toast. Tapping any other row toggles it, clears every other row's flag in the
 * shared list, reports the change to the listener and redraws all rows.
 */
package com.dranedor.cg.app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryPoisByCityId;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.List;

public class SelectEstateAdapter extends BaseQuickAdapter<QueryPoisByCityId.ResultBean, BaseViewHolder> {


    private List<QueryPoisByCityId.ResultBean> beans;
    private OnSelectedListener listener;

    public SelectEstateAdapter(List<QueryPoisByCityId.ResultBean> Data, OnSelectedListener listener) {
        super(R.layout.item_select_estate, Data);
        this.beans = Data;
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, QueryPoisByCityId.ResultBean item) {
        boolean isYiJiaMeng;
        if (item.getIsAdd() == 0) {
            isYiJiaMeng = true;
        } else {
            isYiJiaMeng = false;
        }
        // The flag is stored on the row view on each bind, so the click handler reads the value
        // for the bean currently bound to that view.
        helper.itemView.setTag(isYiJiaMeng);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isYJM = (Boolean) v.getTag();
                if (!isYJM) {
                    for (int i = 0; i < beans.size(); i++) {
                        if (helper.getPosition() == i) {
                            beans.get(i).setSelected(!beans.get(i).isSelected());
                            // For example, with row 2 selected, tapping row 2 unselects it and the
                            // listener gets null. Tapping row 4 instead selects row 4, clears row
                            // 2, and the listener gets row 4's bean.
                            if (listener != null)
                                if (beans.get(i).isSelected()) {
                                    listener.onChanged(beans.get(i));
                                } else {
                                    listener.onChanged(null);
                                }
                        } else {
                            beans.get(i).setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(mContext.getApplicationContext(), mContext.getResources().getString(R.string.warring_select_estate));
                }
            }
        });
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_address, item.getAddress());
        helper.setVisible(R.id.iv_yijiameng, isYiJiaMeng);
        helper.setImageResource(R.id.cb_select, item.isSelected() ? R.mipmap.xz : R.mipmap.wei);
    }

    public interface OnSelectedListener {
        void onChanged(QueryPoisByCityId.ResultBean bean);
    }
}
