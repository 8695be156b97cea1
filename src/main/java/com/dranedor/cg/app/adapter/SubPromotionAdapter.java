/*
 * Lists promotion items (SubPromotionBean.ResultBean) in a RecyclerView, with every row's layout
 * chosen by the type given to the constructor. Types 1, 2, 4, 5 and 6 show the normal block with
 * stat lines and a delete area. Any other type shows the slide-screen block with a status text and
 * a slide count. Row taps go to the itemListener inherited from BaseRecycleViewAdapter and delete
 * taps go to the OnItemDeleteListener, both with the row position. Removing the item is left to
 * the caller.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.SubPromotionBean;
import com.dranedor.cg.app.circle.BaseRecycleViewAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class SubPromotionAdapter extends BaseRecycleViewAdapter<SubPromotionAdapter.ViewHolder> {

    private Context mContext;
    private List<SubPromotionBean.ResultBean> beanList;
    /**
     * Set once per adapter, so every row takes the same branch in onBindViewHolder.
     */
    private int type;
    private OnItemDeleteListener itemDeleteListener;

    /**
     * Receives the position of a tapped delete view; the adapter does not change beanList itself.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public SubPromotionAdapter(List<SubPromotionBean.ResultBean> beanList, Context mContext, int type
            , OnItemDeleteListener itemDeleteListener) {
        this.beanList = beanList;
        this.mContext = mContext;
        this.type = type;
        this.itemDeleteListener = itemDeleteListener;
    }

    @Override
    public SubPromotionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subpromotion_item, null, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }


    /**
     * Binds image and title for every type and wires the row and delete listeners with this bind's
     * position. It then fills the type-specific views and sets which blocks are visible.
     */
    @Override
    public void onBindViewHolder(final SubPromotionAdapter.ViewHolder holder, final int position) {
        final SubPromotionBean.ResultBean bean = beanList.get(position);
        Glide.with(mContext)
                .load(bean.getCommodityImgUrl())
                .centerCrop()
                .placeholder(R.mipmap.default_image)
                .into(holder.iv_subpromotion_image);
        holder.tv_title.setText(bean.getCommodityName());

        //整体点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null-checked because the base adapter's item listener may never have been set.
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            }
        });
        //删除点击
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDeleteListener != null) {
                    itemDeleteListener.onItemDelete(position);
                }
            }
        });

        // Type 1 fills all four stat lines: points, quantity, rush-buy count and sold count.
        if (type == 1) {
            //显示样式一
            holder.rl_slideScreenad.setVisibility(View.GONE);
            holder.ll_normal.setVisibility(View.VISIBLE);
            holder.ll_delete.setVisibility(View.VISIBLE);
            holder.tv_subpromotion_4.setVisibility(View.VISIBLE);
            holder.tv_subpromotion_1.setText("积分  " + bean.getConsIntegral());
            holder.tv_subpromotion_2.setText("数量  " + bean.getCons());
            holder.tv_subpromotion_3.setText("抢购人数  " + bean.getRushBuyCons());
            holder.tv_subpromotion_4.setText("已售  " + bean.getPurchasedCons());
        } else if (type == 2) {
            //样式一
            holder.rl_slideScreenad.setVisibility(View.GONE);
            // Type 2 shows points, sold and quantity in that order and hides the fourth line; it
            // leaves tv_subpromotion_status1 and tv_slide_delete untouched.
            holder.ll_normal.setVisibility(View.VISIBLE);
            holder.ll_delete.setVisibility(View.VISIBLE);
            holder.tv_subpromotion_1.setText("积分  " + bean.getConsIntegral());
            holder.tv_subpromotion_2.setText("已售  " + bean.getPurchasedCons());
            holder.tv_subpromotion_3.setText("数量  " + bean.getCons());
            holder.tv_subpromotion_4.setVisibility(View.GONE);

        } else if (type == 5) {
            //样式一
            holder.rl_slideScreenad.setVisibility(View.GONE);
            // Type 5 hides the status1 label and shows price, quantity and the old price exactly
            // as the bean returns it, then wires tv_slide_delete to the delete callback.
            holder.tv_subpromotion_status1.setVisibility(View.GONE);
            holder.ll_normal.setVisibility(View.VISIBLE);
            holder.ll_delete.setVisibility(View.VISIBLE);
            holder.tv_subpromotion_1.setText("价格  " + bean.getPrice());
            holder.tv_subpromotion_2.setText("数量  " + bean.getCons());
            holder.tv_subpromotion_3.setText("原价  " + bean.getOldPrice());
            holder.tv_subpromotion_4.setVisibility(View.GONE);
            holder.tv_slide_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onItemDelete(position);
                    }
                }
            });

        } else if (type == 4) {

            // Type 4 shows the text 审核中 in status1 when status is 0 and an empty text otherwise,
            // followed by price, quantity and a rounded old price.
            holder.rl_slideScreenad.setVisibility(View.GONE);
            holder.ll_normal.setVisibility(View.VISIBLE);
            holder.ll_delete.setVisibility(View.VISIBLE);
            holder.tv_subpromotion_status1.setText(bean.getStatus() == 0 ? "审核中" : "");
            holder.tv_subpromotion_1.setText("价格  " + bean.getPrice());
            holder.tv_subpromotion_2.setText("数量  " + bean.getCons());
            float oldPrice = bean.getOldPrice();
            // The float is widened to double and then rounded half-up to two decimals, and
            // toPlainString avoids exponent notation: 19.9 shows as 19.90 and 3.456 as 3.46.
            BigDecimal bigDecimal = BigDecimal.valueOf(oldPrice);
            BigDecimal bigDecimal1 = bigDecimal.setScale(2, RoundingMode.HALF_UP);
            holder.tv_subpromotion_3.setText("原价:" + bigDecimal1.toPlainString());
            holder.tv_subpromotion_4.setVisibility(View.GONE);
            holder.tv_slide_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onItemDelete(position);
                    }
                }
            });

        } else if (type == 6) {//样式  拼团

            // Type 6 fills all four lines with group price, group size, old price and stock.
            holder.rl_slideScreenad.setVisibility(View.GONE);
            holder.ll_normal.setVisibility(View.VISIBLE);
            holder.ll_delete.setVisibility(View.VISIBLE);
            holder.tv_subpromotion_status1.setText(bean.getStatus() == 0 ? "审核中" : "");
            holder.tv_subpromotion_1.setText("拼团价格：" + bean.getGroupPrice());
            holder.tv_subpromotion_2.setText("成团人数：" + bean.getGroupNum());
            holder.tv_subpromotion_3.setText("原价：" + bean.getOldPrice());
            holder.tv_subpromotion_4.setText("库存：" + bean.getNum());
            holder.tv_slide_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onItemDelete(position);
                    }
                }
            });
            // Overwrites the status text set above, so for type 6 the status1 label ends up empty
            // whatever the status.
            holder.tv_subpromotion_status1.setText("");

        } else {

            // Any other type (e.g. 3) shows the slide-screen block, hides the normal and delete
            // blocks, and shows 审核中 only when status is 0, plus the slide people count.
            holder.rl_slideScreenad.setVisibility(View.VISIBLE);
            holder.ll_normal.setVisibility(View.GONE);
            holder.ll_delete.setVisibility(View.GONE);
            holder.tv_subpromotion_status.setText(bean.getStatus() == 0 ? "审核中" : "");
            holder.tv_subpromotion_slidenum.setText("划屏人数  " + bean.getConsPeople());
            holder.tv_slide_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onItemDelete(position);
                    }
                }
            });

        }


    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the RecyclerView shows nothing instead of binding rows.
        return beanList == null ? 0 : beanList.size();
    }

    /**
     * Holds the views of both layout blocks; each bind decides which block is visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_subpromotion_image;
        TextView tv_title;
        RelativeLayout rl_slideScreenad;
        TextView tv_subpromotion_status;
        TextView tv_subpromotion_slidenum;
        TextView tv_slide_delete;
        private final TextView tv_subpromotion_status1;
        LinearLayout ll_delete;
        TextView tv_delete;
        LinearLayout ll_normal;
        TextView tv_subpromotion_1;
        TextView tv_subpromotion_2;
        TextView tv_subpromotion_3;
        TextView tv_subpromotion_4;

        public ViewHolder(View view) {
            super(view);
            iv_subpromotion_image = (ImageView) view.findViewById(R.id.iv_subpromotion_image);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            rl_slideScreenad = (RelativeLayout) view.findViewById(R.id.rl_slideScreenad);
            tv_subpromotion_status = (TextView) view.findViewById(R.id.tv_subpromotion_status);
            tv_subpromotion_slidenum = (TextView) view.findViewById(R.id.tv_subpromotion_slidenum);
            tv_slide_delete = (TextView) view.findViewById(R.id.tv_slide_delete);
            tv_subpromotion_status1 = (TextView) view.findViewById(R.id.tv_subpromotion_status1);
            ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            ll_normal = (LinearLayout) view.findViewById(R.id.ll_normal);
            tv_subpromotion_1 = (TextView) view.findViewById(R.id.tv_subpromotion_1);
            tv_subpromotion_2 = (TextView) view.findViewById(R.id.tv_subpromotion_2);
            tv_subpromotion_3 = (TextView) view.findViewById(R.id.tv_subpromotion_3);
            tv_subpromotion_4 = (TextView) view.findViewById(R.id.tv_subpromotion_4);

        }
    }
}
