/*
 * Renders order rows whose visible status panel is chosen by the adapter's type string, not by the
 * row item. Each row wires its action buttons straight to the owning OrderFragment, for pay,
 * refund, logistics and reply. Its status panels are wired to toDetail, which opens
 * OrderInfoActivity through the fragment with the panel number as the "type" extra. The fragment
 * is given at construction because every listener calls into it.
 */
package com.dranedor.cg.app.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.OrderInfoActivity;
import com.dranedor.cg.app.fragment.OrderFragment;

import java.util.ArrayList;

public class OrderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Set once in the constructor: "1" shows all five panels, "2" through "5" show only the
     * matching panel, and anything else shows only ll_6.
     */
    private String type;

    /**
     * The raw ArrayList is handed to BaseQuickAdapter, which treats its elements as String items.
     */
    public OrderAdapter(ArrayList data,String type,OrderFragment fragment) {
        super(R.layout.item_order, data);
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Every button click and every detail launch goes through this fragment.
     */
    private OrderFragment fragment;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each branch sets all five panels explicitly, so none keeps its layout default; for
        // example, type "3" leaves only ll_3 visible.
        if("1".equals(type)){
            helper.getView(R.id.ll_2).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_3).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_4).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_5).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_6).setVisibility(View.VISIBLE);
        }else if("2".equals(type)){
            helper.getView(R.id.ll_2).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_3).setVisibility(View.GONE);
            helper.getView(R.id.ll_4).setVisibility(View.GONE);
            helper.getView(R.id.ll_5).setVisibility(View.GONE);
            helper.getView(R.id.ll_6).setVisibility(View.GONE);
        }else if("3".equals(type)){
            helper.getView(R.id.ll_2).setVisibility(View.GONE);
            helper.getView(R.id.ll_3).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_4).setVisibility(View.GONE);
            helper.getView(R.id.ll_5).setVisibility(View.GONE);
            helper.getView(R.id.ll_6).setVisibility(View.GONE);
        }else if("4".equals(type)){
            helper.getView(R.id.ll_2).setVisibility(View.GONE);
            helper.getView(R.id.ll_3).setVisibility(View.GONE);
            helper.getView(R.id.ll_4).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_5).setVisibility(View.GONE);
            helper.getView(R.id.ll_6).setVisibility(View.GONE);
        }else if("5".equals(type)){
            helper.getView(R.id.ll_2).setVisibility(View.GONE);
            helper.getView(R.id.ll_3).setVisibility(View.GONE);
            helper.getView(R.id.ll_4).setVisibility(View.GONE);
            helper.getView(R.id.ll_5).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_6).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.ll_2).setVisibility(View.GONE);
            helper.getView(R.id.ll_3).setVisibility(View.GONE);
            helper.getView(R.id.ll_4).setVisibility(View.GONE);
            helper.getView(R.id.ll_5).setVisibility(View.GONE);
            helper.getView(R.id.ll_6).setVisibility(View.VISIBLE);
        }
        // Listeners are reattached on every bind; each button calls a fragment method without
        // passing the row or its item.
        helper.getView(R.id.button24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.orderPay();
            }
        });
        helper.getView(R.id.button42) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.refundApply();
            }
        });
        helper.getView(R.id.button43) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.checkLogistic();
            }
        });
        // button53 and button43 both lead to checkLogistic.
        helper.getView(R.id.button53) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.checkLogistic();
            }
        });
        helper.getView(R.id.button54) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.AddReply();
            }
        });

        // Each panel passes its own number, so the detail screen gets "2" to "6" to match the
        // panel tapped, whatever the adapter's type.
        helper.getView(R.id.ll_2) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDetail("2");
            }
        });
        helper.getView(R.id.ll_3) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDetail("3");
            }
        });
        helper.getView(R.id.ll_4) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDetail("4");
            }
        });
        helper.getView(R.id.ll_5) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDetail("5");
            }
        });
        helper.getView(R.id.ll_6) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDetail("6");
            }
        });
    }

    private void toDetail(String type){
        // mContext comes from BaseQuickAdapter and is used only to build the intent; the launch
        // itself goes through the fragment.
        Intent intent=new Intent(mContext,OrderInfoActivity.class);
        intent.putExtra("type",type);
        fragment.startActivity(intent);
    }
}
