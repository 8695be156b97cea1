/*
 * Shows a shopping cart as an expandable list in which each shop is a group row and each cart
 * entry of that shop is a child row, all read from a list of result beans held by reference. Group
 * and child rows are rebuilt from the beans on every bind, so the bean's chosen flag is the only
 * record of checkbox state. Clicking a checkbox writes the bean first and then reports to the host
 * through CheckInterface, and the plus and minus buttons hand the count view to
 * ModifyCountInterface, which does the actual change. Tapping a shop name or a product row opens
 * the matching detail screen with its id.
 */
package com.dranedor.cg.app.shopping;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.activity.ShopDatailActivity;
import com.dranedor.cg.app.bean.QueryShopCarNewBean;

import java.util.List;

public class ShopcartExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<GroupInfo> groups;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    /**
     * Each element is one shop group, and its getShoppingCart list supplies that group's children;
     * the list passed to the constructor is kept as given, so host changes show after the host
     * notifies the adapter.
     */
    private List<QueryShopCarNewBean.ResultBean> mItems = null;
    /**
     * Callbacks fire after the adapter has already stored the new state in the bean, so the host
     * only has to update related rows and totals.
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param groupPosition 组元素位置
         * @param isChecked     组元素选中与否
         */
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * 子选框状态改变时触发的事件
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param isChecked     子元素选中与否
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }
    /**
     * The adapter never changes a count itself; it passes the count TextView so the host can write
     * the new number there.
     */
    public interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        /**
         * 删减操作
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);


    }
    public ShopcartExpandableListViewAdapter(Context context, List<QueryShopCarNewBean.ResultBean> items) {
        mContext = context;
        this.mItems = items;
    }
    /**
     * Must be set before any checkbox is clicked, because the click handlers call it without a
     * null check.
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * Must be set before the plus or minus buttons are used, for the same reason.
     */
    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }
    @Override
    public int getGroupCount() {
        return mItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a group index past the end, a null shop, or a null cart, so a shop with no
        // cart list shows with no children.
        if(mItems.size() > groupPosition && mItems.get(groupPosition) != null && mItems.get(groupPosition).getShoppingCart() != null){
            return mItems.get(groupPosition).getShoppingCart().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing when any level is missing or the child index is past
        // the end of the cart.
        if(mItems.size() > groupPosition && mItems.get(groupPosition) != null && mItems.get(groupPosition).getShoppingCart() != null
                && mItems.get(groupPosition).getShoppingCart().size() > childPosition){
            return mItems.get(groupPosition).getShoppingCart().get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false: they shift whenever
        // items are added or removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so every field and
        // listener is set again from the bean each time.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shopcart_group, null);
        CheckBox cb_check = (CheckBox) view.findViewById(R.id.determine_chekbox);
        TextView tv_group_name = (TextView) view.findViewById(R.id.tv_source_name);
        final QueryShopCarNewBean.ResultBean item = mItems.get(groupPosition);
        tv_group_name.setText(item.getName());
        cb_check.setOnClickListener(new View.OnClickListener() {// 商家的点击事件

            @Override
            public void onClick(View v) {
                // The bean is written before notifying the host so a later rebind shows the same
                // state the user clicked.
                item.setChoosed(((CheckBox) v).isChecked());
                checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());// 暴露组选接口
            }
        });
        // Called after the listener is attached, but setChecked does not fire an OnClickListener,
        // so binding never triggers checkGroup.
        cb_check.setChecked(item.isChoosed());
        tv_group_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopDatailActivity.class);
                // Passes the shop's id under the key "shopid" to the shop detail screen.
                intent.putExtra("shopid", item.getId()); //商家ID
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shopcart_product, null);
        View whole = view.findViewById(R.id.item_whole_show);
        CheckBox cb_check = (CheckBox) view.findViewById(R.id.check_box);
        TextView tv_product_desc = (TextView) view.findViewById(R.id.tv_intro); //商品名称
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView iv_increase = (TextView) view.findViewById(R.id.tv_add);
        TextView iv_decrease = (TextView) view.findViewById(R.id.tv_reduce);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_num);
        TextView tv_type =  (TextView) view.findViewById(R.id.tv_type);
        TextView tv_sales = (TextView) view.findViewById(R.id.tv_sales);
        ImageView iv_adapter_list_pic = (ImageView) view.findViewById(R.id.iv_adapter_list_pic); //图片
        //// Glide  显示图片
        final QueryShopCarNewBean.ResultBean.ShoppingCartBean item = mItems.get(groupPosition).getShoppingCart().get(childPosition);
        Glide.with(mContext).load(item.getCommodity().getImgUrl())
                .placeholder(R.mipmap.chengtitong).centerCrop()
                .into(iv_adapter_list_pic);
        tv_product_desc.setText(item.getCommodity().getName());
        tv_price.setText("￥" + item.getCommodity().getPrice());
        // Concatenating with "" turns the number into text; passing a bare int to setText would be
        // taken as a string resource id.
        tv_count.setText("" + item.getNum());
        tv_type.setText(item.getSpeName()); //规格

        String countryName = item.getCommodity().getCountryName();
        // A null or whitespace-only country, for example "  ", is shown as "中国".
        countryName = (countryName == null || countryName.trim().length() <= 0) ? "中国" : countryName;
        // For country "日本" and 12 sales this builds "日本    月售 <font color = '#FFC000'>12</font>
        // 笔", and Html.fromHtml renders only the 12 in that colour.
        String temp = countryName + "    月售 <font color = '#FFC000'>" +item.getCommodity().getSellingNum() + "</font> 笔";
        tv_sales.setText(Html.fromHtml(temp));

        // Set before the listener is attached, so the bound state comes only from the bean.
        cb_check.setChecked(item.isChoosed());
        cb_check.setOnClickListener(new View.OnClickListener() {// 商品的点击事件

            @Override
            public void onClick(View v) {
                item.setChoosed(((CheckBox) v).isChecked());
                cb_check.setChecked(((CheckBox) v).isChecked());
                checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());// 暴露子选接口
            }
        });
        iv_increase.setOnClickListener(new View.OnClickListener() {// 增加按钮的点击事件

            @Override
            public void onClick(View v) {
                //点加号
                modifyCountInterface.doIncrease(groupPosition, childPosition, tv_count, cb_check.isChecked());// 暴露增加接口
            }
        });
        iv_decrease.setOnClickListener(new View.OnClickListener() {// 删减按钮的点击事件

            @Override
            public void onClick(View v) {
                modifyCountInterface.doDecrease(groupPosition, childPosition, tv_count, cb_check.isChecked());// 暴露删减接口
            }
        });
        whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // Passes the commodity id under "goodid", the same key the swipe list view uses
                // for product taps.
                intent.putExtra("goodid", item.getCommodity().getId());
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child clicks are handled by the row's own listener on item_whole_show rather than by the
        // list's child click callback.
        return false;
    }

    private class GroupHolder {
        CheckBox cb_check;
        TextView tv_group_name;
    }
    private class ChildHolder {
        CheckBox cb_check;
        TextView tv_product_desc;// 商品描述
        TextView tv_product_name;
        TextView tv_delete;
        TextView tv_price;
        TextView iv_increase; //增加
        TextView iv_decrease; //减少
        TextView tv_count;
    }

}
