/*
 * Renders an order confirmation list grouped by shop. Each item of the supplied list is a group
 * header showing its name, and each of its shopping cart entries is a child row showing name,
 * price, quantity and spec. The last child of every group also shows a footer with import duty,
 * freight, a buyer note and the group total. The note the user types and the computed totals are
 * written back onto the group bean, so they live in the caller's list rather than in the views,
 * which are inflated fresh on each bind.
 */
package com.dranedor.cg.app.shopping;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryShopCarNewBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class UserOrderStateListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<GroupInfo> groups;
    /**
     * The caller's list is held by reference, and getChildView writes note text and totals into
     * its beans.
     */
    private List<QueryShopCarNewBean.ResultBean> mItems = null;
    private UserOrderStateListViewAdapter.CheckInterface checkInterface;
    private UserOrderStateListViewAdapter.ModifyCountInterface modifyCountInterface;

    public UserOrderStateListViewAdapter(Context context, List<QueryShopCarNewBean.ResultBean> item) {
        mContext = context;
        mItems = item;
    }

    public void setCheckInterface(UserOrderStateListViewAdapter.CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(UserOrderStateListViewAdapter.ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getGroupCount() {
        // There is one group per shop entry of the list.
        return mItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 children for an out-of-range position, or for a null item or a null cart list.
        if (mItems.size() > groupPosition && mItems.get(groupPosition) != null && mItems.get(groupPosition).getShoppingCart() != null) {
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
        // Returns null rather than throwing when a position is out of range or any link in the
        // chain is null.
        if (mItems.size() > groupPosition && mItems.get(groupPosition) != null && mItems.get(groupPosition).getShoppingCart() != null && mItems.get(groupPosition).getShoppingCart().size() > childPosition) {
            return mItems.get(groupPosition).getShoppingCart().get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, consistent with hasStableIds returning false.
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
        // convertView is ignored, so a new header is inflated on every call.
        View groupView = LayoutInflater.from(mContext).
                inflate(R.layout.item_exlistview_order_shopname, null);
        TextView tv_group_name = ((TextView) groupView.findViewById(R.id.tv_source_name));
        final QueryShopCarNewBean.ResultBean item = mItems.get(groupPosition);
        tv_group_name.setText(item.getName());
        tv_group_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return groupView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childView = LayoutInflater.from(mContext).inflate(R.layout.item_exlistview_order_product, null);
        TextView tv_product_desc = (TextView) childView.findViewById(R.id.tv_intro);
        TextView tv_price = (TextView) childView.findViewById(R.id.tv_price);
        TextView tv_buynum = (TextView) childView.findViewById(R.id.tv_buynum);
        TextView tv_type = (TextView) childView.findViewById(R.id.tv_type);
        final View bottom_wole = childView.findViewById(R.id.bottom_wole);
        QueryShopCarNewBean.ResultBean.ShoppingCartBean item = mItems.get(groupPosition).getShoppingCart().get(childPosition);
        tv_product_desc.setText(item.getCommodity().getName());
        tv_price.setText("￥" + item.getCommodity().getPrice());
        tv_buynum.setText("X" + item.getNum());
        tv_type.setText("规格：" + item.getSpeName());
        // True only for the group's last cart entry. For a group of 3 entries, childPosition 2
        // gives 3 >= 3 and shows the footer, while positions 0 and 1 hide it.
        if (childPosition + 1 >= mItems.get(groupPosition).getShoppingCart().size()) {
            bottom_wole.setVisibility(View.VISIBLE);
            TextView jinkoushui = (TextView) bottom_wole.findViewById(R.id.en_order_jinkoushui);
            TextView yunfei = (TextView) bottom_wole.findViewById(R.id.en_order_yunfeifangshi);
            EditText liuyan = (EditText) bottom_wole.findViewById(R.id.en_order_liuyan);
            TextView zongjie = (TextView) bottom_wole.findViewById(R.id.en_order_zongjie);
            // Restores the note from the bean before the watcher is attached, so this fill does
            // not fire the watcher. Each later keystroke copies the full text back to the bean,
            // which keeps the note when the row is rebuilt.
            liuyan.setText(mItems.get(groupPosition).getUi_liuYan());

            liuyan.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mItems.get(groupPosition).setUi_liuYan(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            int totalCount = 0;    // 商品总数量
            float totalPrice = 0.00f;  //总价格（人民币）

            String totoalStringPrice = "0.00";  //“合计”-后面的价格-显示
            // 运费
            String inner_yunfei = "0.00";
            float inner_yunfei_num = 0.00f;
            // 关税
            String inner_jinkouShui = "0.00";
            float inner_jinkouShui_num = 0.00f;

            // Totals cover every list item whose id equals this group's id, not just the item at
            // groupPosition, so items sharing an id are summed together.
            for (QueryShopCarNewBean.ResultBean innerItem : mItems){
                if (innerItem.getId() == mItems.get(groupPosition).getId()){
                    List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> childs = innerItem.getShoppingCart();
                    for (QueryShopCarNewBean.ResultBean.ShoppingCartBean child : childs){
                        // Counts cart lines, not units: one line with quantity 3 adds 1 to the
                        // item count shown in the footer.
                        totalCount ++;
                        // Freight is added once per cart line regardless of quantity, while import
                        // duty below is multiplied by the quantity.
                        inner_yunfei_num += child.getCommodity().getFreight(); // 计算 运费
                        BigDecimal yf = new BigDecimal(inner_yunfei_num).setScale(2, BigDecimal.ROUND_HALF_UP);
                        // Each running sum is rounded half-up to two decimals and formatted with
                        // thousands separators, so 1234.5 becomes "1,234.50". The strings are
                        // rebuilt on every pass, so only the final pass's values reach the views.
                        NumberFormat nfOne = new DecimalFormat(",##0.00");
                        inner_yunfei = nfOne.format(yf);
                        inner_jinkouShui_num += (child.getCommodity().getImportDuty() * child.getNum()); // 计算 关税
                        BigDecimal jks = new BigDecimal(inner_jinkouShui_num).setScale(2, BigDecimal.ROUND_HALF_UP);
                        NumberFormat nfTwo = new DecimalFormat(",##0.00");
                        inner_jinkouShui = nfTwo.format(jks);

                        // The line total is (price + duty) × quantity + freight; for price 10,
                        // duty 1, quantity 2 and freight 5 that is 22 + 5 = 27.
                        float wholePrice = (child.getCommodity().getPrice() + child.getCommodity().getImportDuty())
                                * child.getNum() + child.getCommodity().getFreight();
                        totalPrice += wholePrice;
                        BigDecimal b = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                        NumberFormat nfThree = new DecimalFormat(",##0.00");
                        totoalStringPrice = nfThree.format(b); //写在里面随着adapter刷新而变化
                    }
                }
            }
            jinkoushui.setText("￥" + inner_jinkouShui);
            // A zero freight sum, including a group with no cart lines, shows the free-shipping
            // text instead of an amount.
            if (inner_yunfei_num > 0) {
                yunfei.setText("买家承担运费￥"+inner_yunfei);
            } else {
                yunfei.setText("运费 免邮");
            }
            zongjie.setText("共" + totalCount + "件商品，" + "合计：￥" + totoalStringPrice);

            // The unrounded float sums are stored on the bean, and they are recomputed only when
            // this last row is bound.
            mItems.get(groupPosition).setUi_jinKouShui(inner_jinkouShui_num); //计算关税
            mItems.get(groupPosition).setUi_yunFei(inner_yunfei_num); //计算运费
            mItems.get(groupPosition).setUi_totoalPrice(totalPrice); //计算总价格
        } else {
            // Rows other than the last hide the footer that every product layout includes.
            bottom_wole.setVisibility(View.GONE);
        }
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so input happens only through the note field in the
        // footer.
        return false;
    }

    /*interface*/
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

    /**
     * 组元素绑定器
     */
    private class GroupHolder {
        TextView tv_group_name;
        CheckBox cb_check;
    }

    /**
     * 子元素绑定器
     */
    private class ChildHolder {
        TextView tv_product_name;
        TextView tv_product_desc;
        TextView tv_price;
        TextView iv_decrease;
        TextView tv_count;
        TextView iv_increase;
        TextView tv_delete;
        CheckBox cb_check;
    }
}
