/*
 * Lists spec groups. Each group has a name, an edit button, a delete icon and a nested
 * three-column grid of its child values drawn by SpecItemAdapter. The group's isEdit flag drives
 * both levels: it sets the button text and the delete icon here, and it is passed down so child
 * cells show their own delete icons. User actions go out through the SpecOnClick callback, and
 * this adapter changes no data itself.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.SpecAddBean;

import java.util.List;

public class SpecAdapter extends RecyclerView.Adapter<SpecAdapter.ViewHolder> {
    private List<SpecAddBean.ResultBean> datas;
    private Context context;
    SpecOnClick soc;

    public SpecAdapter(Context context,List<SpecAddBean.ResultBean> datas,SpecOnClick soc) {
        this.datas = datas;
        this.context = context;
        this.soc=soc;
    }

    @Override
    public SpecAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spec_item,parent,false);
        SpecAdapter.ViewHolder vh = new SpecAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SpecAdapter.ViewHolder holder, final int position) {
        holder.parent_name.setText(datas.get(position).getName());
        // Both branches set the visibility and the text, so a recycled row never keeps the
        // previous group's edit state.
        if (datas.get(position).isEdit()){
            holder.parent_delete.setVisibility(View.VISIBLE);
            holder.edit_btn.setText("完成");
        }else {
            holder.parent_delete.setVisibility(View.GONE);
            holder.edit_btn.setText("编辑");
        }
        //会取消掉view的焦点
        holder.spec_item_recycler.setFocusableInTouchMode(false);
        //重新找回焦点
        holder.spec_item_recycler.requestFocus();
        //recycleView在嵌套ScrollView使用中卡顿现象解决
        holder.spec_item_recycler.setNestedScrollingEnabled(false);
        holder.spec_item_recycler.setLayoutManager(new GridLayoutManager(context, 3));
        //使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        holder.spec_item_recycler.setHasFixedSize(true);
        // A new child adapter is made on each bind. It carries the group's edit flag, the shared
        // callback and the group name, so child clicks can report which group they belong to.
        SpecItemAdapter mAdapter = new SpecItemAdapter(context,datas.get(position).getChilds(),datas.get(position).isEdit(),soc,datas.get(position).getName());
        holder.spec_item_recycler.setAdapter(mAdapter);

        holder.edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the flag as it stood before the tap, together with the row position.
                soc.Edit(datas.get(position).isEdit(),position);
            }
        });
        holder.parent_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A group delete sends an empty parentName plus the group's name. A child delete
                // instead sends the group name first, which tells the two apart.
                soc.delete("",datas.get(position).getName());
            }
        });

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }
    /**
     * Shared with SpecItemAdapter. Edit and group delete come from group rows; Add and child
     * delete come from child cells.
     */
    public interface SpecOnClick {
        void Edit(boolean edit, int pos);
        void delete(String parentName, String name);
        void Add(String name);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView  parent_name;
        ImageView parent_delete ;
        TextView edit_btn;
        RecyclerView spec_item_recycler;
        public ViewHolder(View view) {
            super(view);
            parent_name = (TextView) view.findViewById(R.id.parent_name);
            parent_delete = (ImageView) view.findViewById(R.id.parent_delete);
            edit_btn = (TextView) view.findViewById(R.id.edit_btn);
            spec_item_recycler = (RecyclerView) view.findViewById(R.id.spec_item_recycler);
        }

    }

}
