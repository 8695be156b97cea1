/*
 * Lists account detail records with a date header shown only where the date changes, coloring
 * incomes differently from expenses and opening BillActivity for the tapped record. The data list
 * is also kept as beans so a row can compare its date with the previous record's.
 */
package com.dranedor.cg.app.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.AccountDetailActivity;
import com.dranedor.cg.app.activity.BillActivity;
import com.dranedor.cg.app.bean.AccountDetail;

import java.util.ArrayList;

public class AccountDetailAdapter extends BaseQuickAdapter<AccountDetail.ResultBean, com.chad.library.adapter.base.BaseViewHolder> {

    private ArrayList<AccountDetail.ResultBean> beans;
    private int balancetype;
    private AccountDetailActivity accountDetailActivity;
    /**
     * Text colors of the type view as first inflated, used to restore expense rows.
     */
    private ColorStateList defaultTypeColors;

    public AccountDetailAdapter(AccountDetailActivity accountDetailActivity, ArrayList<AccountDetail.ResultBean> data, int balancetype) {
        super(R.layout.item_account_detail, data);
        this.beans = data;
        this.balancetype = balancetype;
        this.accountDetailActivity = accountDetailActivity;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final AccountDetail.ResultBean item) {
        TextView createdate = helper.getView(R.id.createdate);
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        createdate.setText(item.getCreateDate());
        // When new_position is 0 the header shows; otherwise it hides only if the bean at
        // new_position - 1 has the same date string, so dates A, A, B show headers on the first
        // and third rows only.
        if (new_position == 0) {
            createdate.setVisibility(View.VISIBLE);
        } else {
            if (beans.get(new_position - 1).getCreateDate().equals(item.getCreateDate())) {
                createdate.setVisibility(View.GONE);
            } else {
                createdate.setVisibility(View.VISIBLE);
            }
        }
        helper.setText(R.id.reason, item.getReason()).setText(R.id.createtime, item.getCreateTime());
        TextView type = helper.getView(R.id.type);
        // Captured once, before this adapter tints any view, so recycled views that carried the
        // income color can be reset.
        if (defaultTypeColors == null) {
            defaultTypeColors = type.getTextColors();
        }
        // Type "0" is an income shown as "+price元" in t_1; any other value, including null, is an
        // expense shown as "-price元".
        if ("0".equals(item.getType())) {
            //收入
            helper.setTextColor(R.id.type, mContext.getResources().getColor(R.color.t_1));
            helper.setText(R.id.type, "+" + item.getPrice() + "元");
        } else {
            //支出
            type.setTextColor(defaultTypeColors);
            helper.setText(R.id.type, "-" + item.getPrice() + "元");
        }
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the record id as a string along with the balance type given to the
                // constructor.
                BillActivity.start(accountDetailActivity, String.valueOf(item.getId()), balancetype);
            }
        });
    }
}
