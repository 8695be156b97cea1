/*
 * Lists entries for one type string in a vertical RecyclerView and opens other screens on request.
 * newInstance stores the type in the arguments, initBundle reads it back, initWidget sets the
 * layout manager, and initData adds one value and then calls freshData. The adapter is given this
 * fragment along with the values and type. Each public method such as orderPay or refundApply
 * starts one activity with no extras.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.CheckLogisticActivity;
import com.dranedor.cg.app.activity.OrderPayActivity;
import com.dranedor.cg.app.activity.PingjiaActivity;
import com.dranedor.cg.app.activity.RefundApplyActivity;
import com.dranedor.cg.app.activity.ReplyAddActivity;
import com.dranedor.cg.app.adapter.OrderAdapter;
import com.dranedor.cg.app.base.BaseFragment;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private String type;
    private OrderAdapter adapter;
    /**
     * Shared with the adapter, which is built on this same list; changes to it show once freshData
     * notifies the adapter.
     */
    private ArrayList<String> values = new ArrayList<>();

    public static OrderFragment newInstance(String type) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aidushe;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    protected void initWidget(View root) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        // Each initData call appends another "0", so a second call gives two rows and freshData
        // only notifies the existing adapter.
        values.add("0");
        freshData();
    }

    private void freshData(){
        // The first call creates and attaches the adapter; later calls reuse it, so the values
        // list must be changed in place rather than swapped.
        if (adapter==null) {
            adapter = new OrderAdapter(values, type, this);
            recyclerview.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    public void replyAdd(){
        Intent intent = new Intent(mContext, ReplyAddActivity.class);
        startActivity(intent);
    }

    public void checkLogistic(){
        Intent intent = new Intent(mContext, CheckLogisticActivity.class);
        startActivity(intent);
    }

    public void orderPay(){
        Intent intent = new Intent(mContext, OrderPayActivity.class);
        startActivity(intent);
    }
    public void AddReply(){
        Intent intent = new Intent(mContext, PingjiaActivity.class);
        startActivity(intent);
    }

    public void refundApply(){
        Intent intent = new Intent(mContext, RefundApplyActivity.class);
        startActivity(intent);
    }
}
