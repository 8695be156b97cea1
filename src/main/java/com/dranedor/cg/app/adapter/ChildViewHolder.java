/*
 * Binds a row view that contains a nested RecyclerView, filling it on each bind with a new
 * vertical list driven by TeamChildAdapter. The context given to the constructor is kept for the
 * layout manager and adapter built on each bind.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.DataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildViewHolder extends BaseViewHolder {
    private Context mContext;
    private View view;
    private RecyclerView recyclerView;
    public ChildViewHolder(Context ctx, View itemView) {
        super(itemView);
        mContext=ctx;
        view=itemView;

    }

    public void bindView(DataBean dataBean, final int pos){
        // The lookup runs on every bind, so this field only holds a value after bindView has run.
        recyclerView=(RecyclerView) view.findViewById(R.id.recyclerview);
        List<Map<String, String>>list=new ArrayList<Map<String, String>>();
        for (int i=0;i<4;i++){
            Map<String, String>map=new HashMap();
            map.put("image","");
            map.put("name","");
            map.put("image","");
            // i % 2 turned into a string gives state "0", "1", "0", "1" across the four rows.
            map.put("state",i%2+"");
            list.add(map);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        TeamChildAdapter mAdapter=new TeamChildAdapter(list,mContext);
        recyclerView.setAdapter(mAdapter);

    }
}
