/*
 * Builds an outer list whose rows each hold a nested RecyclerView of goods that scrolls sideways.
 * The number of rows comes from datas. Every row's nested ShopGoodsItemAdapter is built over the
 * same child list, so all rows show the same goods. Each time a row is bound, it gets a fresh
 * layout manager and a fresh item adapter.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.queryShopHome;

import java.util.List;

public class ShopGoodsAdapter extends RecyclerView.Adapter<ShopGoodsAdapter.ViewHolder> {
    private List<queryShopHome.GoodBean> datas;
    private Context context;
    /**
     * The same list is handed unchanged to every row's nested adapter and is not read anywhere
     * else here.
     */
    private List<queryShopHome.GoodBean> child;

    public ShopGoodsAdapter(List<queryShopHome.GoodBean> datas, List<queryShopHome.GoodBean> child, Context context) {
        this.datas = datas;
        this.context = context;
        this.child=child;
    }

    @Override
    public ShopGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stack, null, false);
        ShopGoodsAdapter.ViewHolder vh = new ShopGoodsAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ShopGoodsAdapter.ViewHolder holder, int position) {
        //会取消掉view的焦点
        holder.stack_goods.setFocusableInTouchMode(false);
        //重新找回焦点
        holder.stack_goods.requestFocus();
        //recycleView在嵌套ScrollView使用中卡顿现象解决
        holder.stack_goods.setNestedScrollingEnabled(false);
        //使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        holder.stack_goods.setHasFixedSize(true);
        // One span with HORIZONTAL orientation gives a single line of items that scrolls sideways.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        holder.stack_goods.setLayoutManager(layoutManager);
        ShopGoodsItemAdapter mAdapter = new ShopGoodsItemAdapter(child,context);
        holder.stack_goods.setAdapter(mAdapter);
    }

    @Override
    public int getItemCount() {
        // Only the size of datas matters; its elements are never read.
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView    stack_goods;
        public ViewHolder(View view) {
            super(view);
            stack_goods = (RecyclerView) view.findViewById(R.id.stack_goods);
        }

    }
}
