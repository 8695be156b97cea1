/*
 * First step of a refund: the buyer ticks goods from an order and moves on to AddRefundActivity.
 * initData copies the order's goods into mGoods; addAll copies references, so ticking a row sets
 * the select flag on the same CommodityBean objects the order holds. The select-all box and the
 * adapter's onItemCheck callback keep each other in step through allSelected. 下一步 needs at least
 * one ticked item, then passes the whole order on for a result. A RESULT_OK from that step is
 * forwarded to this screen's caller.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SelectGoodsAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.UserOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择退款商品: the first step of a refund. Started for a result by NewMyOrderActivity and
 * OrderInfoActivity with the order under "orderinfo" (UserOrder.ResultBean). The buyer ticks the
 * goods to refund (each CommodityBean's select flag) and 下一步 opens AddRefundActivity with the
 * same order, which lists the ticked goods and sends the request. When that returns RESULT_OK,
 * this screen closes with RESULT_OK too, so the caller reloads the order.
 */
public class SelectGoodActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for AddRefundActivity, matched in onActivityResult.
     */
    private static final int REQUEST_REFUND = 1;

    private UserOrder.ResultBean mOrderItem;
    private final List<UserOrder.ResultBean.CommodityBean> mGoods = new ArrayList<>();
    private SelectGoodsAdapter mAdapter;
    private CheckBox cb_select_all;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_good;
    }

    @Override
    protected void initWidget() {
        findView(R.id.button_title_left).setOnClickListener(this);
        findView(R.id.btn_next).setOnClickListener(this);
        cb_select_all = findView(R.id.cb_select_all);
        cb_select_all.setOnClickListener(this);
        RecyclerView recyclerView = findView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the still-empty mGoods here. initData fills that list and
        // calls notifyDataSetChanged to show the rows.
        mAdapter = new SelectGoodsAdapter(mGoods, this, true);
        mAdapter.setOncheck(new SelectGoodsAdapter.onCheck() {
            @Override
            public void onItemCheck() {
                // After each row toggle, the select-all box is re-derived from the items rather
                // than flipped.
                cb_select_all.setChecked(allSelected());
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrderItem = (UserOrder.ResultBean) bundle.getSerializable("orderinfo");
        }
        // With no order or no goods, the screen closes without setting a result, so the caller
        // gets Android's default RESULT_CANCELED.
        if (mOrderItem == null || mOrderItem.getCommodity() == null || mOrderItem.getCommodity().isEmpty()) {
            showToast("订单信息为空");
            finish();
            return;
        }
        mGoods.addAll(mOrderItem.getCommodity());
        // One goods needs no choice.
        if (mGoods.size() == 1) {
            mGoods.get(0).setSelect(true);
        }
        cb_select_all.setChecked(allSelected());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * True only when every item is ticked and there is at least one. Three goods with two ticked
     * gives false; an empty list also gives false.
     */
    private boolean allSelected() {
        for (UserOrder.ResultBean.CommodityBean bean : mGoods) {
            if (!bean.isSelect()) {
                return false;
            }
        }
        return !mGoods.isEmpty();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.cb_select_all:
                // The CheckBox has already toggled before onClick runs, so isChecked() is the new
                // state, and that state is copied to every item.
                boolean checked = cb_select_all.isChecked();
                for (UserOrder.ResultBean.CommodityBean bean : mGoods) {
                    bean.setSelect(checked);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_next:
                boolean any = false;
                for (UserOrder.ResultBean.CommodityBean bean : mGoods) {
                    // The loop visits every item; any turns true as soon as one item is ticked.
                    any |= bean.isSelect();
                }
                if (!any) {
                    showToast("请选择要退款的商品");
                    return;
                }
                Intent intent = new Intent(mContext, AddRefundActivity.class);
                Bundle bundle = new Bundle();
                // The whole order is sent, with its goods carrying the select flags set on this
                // screen, so AddRefundActivity can pick out the ticked goods.
                bundle.putSerializable("orderinfo", mOrderItem);
                intent.putExtras(bundle);
                intent.putExtra("type", 0);
                startActivityForResult(intent, REQUEST_REFUND);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only success is passed back. A cancel or back press from AddRefundActivity keeps this
        // screen open so the choice can be changed.
        if (requestCode == REQUEST_REFUND && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
