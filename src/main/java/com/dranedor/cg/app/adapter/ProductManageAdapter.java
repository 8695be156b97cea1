/*
 * Binds a list of strings into item_product_manage rows. The row content comes only from the
 * status type fixed at construction, and the string itself is never read. Each bind sets the
 * action buttons' visibility and labels for that type and forces the row's bottom panel closed. It
 * also attaches a click handler on the expand icon that toggles the panel and swaps the icon
 * between its two images.
 */
package com.dranedor.cg.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.fragment.ProductManageFragment;

import java.util.ArrayList;

public class ProductManageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    /**
     * 是否展开
     */
    private boolean isExand =false;
    /**
     * 商品状态
     */
    private String type;
    /**
     * fragment
     */
    private ProductManageFragment fragment;

    /**
     * The data list goes to the base adapter together with the row layout; type picks the button
     * set in convert, and fragment is kept alongside it.
     */
    public ProductManageAdapter(ArrayList<String>data, String type, ProductManageFragment fragment) {
        super(R.layout.item_product_manage,data);
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {

        // Every row of one adapter takes the same branch because type never changes after
        // construction, and a type outside "1" to "4" leaves the buttons exactly as the inflated
        // or recycled view had them. Branch "1" makes buttons 1 to 3 visible, "2" hides them and
        // labels only button4, "3" hides 1 and 2, and "4" hides only button1. Button4's visibility
        // is never set here, only its label.
        if("1".equals(type)){
            helper.<TextView>getView(R.id.button1).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button2).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button3).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button1).setText("重发");
            helper.<TextView>getView(R.id.button2).setText("下架");
            helper.<TextView>getView(R.id.button3).setText("删除");
            helper.<TextView>getView(R.id.button4).setText("修改");
        }else if("2".equals(type)){
            helper.<TextView>getView(R.id.button1).setVisibility(View.INVISIBLE);
            helper.<TextView>getView(R.id.button2).setVisibility(View.INVISIBLE);
            helper.<TextView>getView(R.id.button3).setVisibility(View.INVISIBLE);
            helper.<TextView>getView(R.id.button4).setText("删除");
        }else if("3".equals(type)){
            helper.<TextView>getView(R.id.button1).setVisibility(View.INVISIBLE);
            helper.<TextView>getView(R.id.button2).setVisibility(View.INVISIBLE);
            helper.<TextView>getView(R.id.button3).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button3).setText("删除");
            helper.<TextView>getView(R.id.button4).setText("修改");
        }else if("4".equals(type)){
            helper.<TextView>getView(R.id.button1).setVisibility(View.INVISIBLE);
            helper.<TextView>getView(R.id.button2).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button3).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button2).setText("重发");
            helper.<TextView>getView(R.id.button3).setText("删除");
            helper.<TextView>getView(R.id.button4).setText("修改");
        }

        // Each bound row starts collapsed, whatever state its recycled view was left in.
        helper.getView(R.id.ll_bottom).setVisibility(View.GONE);
        ((ImageView)helper.getView(R.id.iv_expand)).setImageResource(R.mipmap.zhankai);

        // isExand is one field for the whole adapter, so a click takes the row's own state from
        // the current visibility of its ll_bottom.
        helper.getView(R.id.iv_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, i.e. GONE or INVISIBLE, counts as closed, so the
                // first click on a freshly bound row always opens it.
                isExand = helper.getView(R.id.ll_bottom).getVisibility() != View.VISIBLE;
                if(isExand){
                    helper.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                    ((ImageView)helper.getView(R.id.iv_expand)).setImageResource(R.mipmap.shouqi);
                }else{
                    helper.getView(R.id.ll_bottom).setVisibility(View.GONE);
                    ((ImageView)helper.getView(R.id.iv_expand)).setImageResource(R.mipmap.zhankai);

                }
            }
        });

    }
}
