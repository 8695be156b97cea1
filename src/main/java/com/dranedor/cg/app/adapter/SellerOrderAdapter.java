/*
 * Turns each seller order into a card showing the buyer's avatar and nickname, the order totals
 * and one row per commodity. A status label and an action button are picked from the type string
 * passed in at construction. Shipping, reply and refund-reason actions open screens through the
 * fragment's host activity with request codes 1001, 1003 and 1004. So their results come back to
 * that activity, not to this adapter. Closing an order posts to the server and, on success,
 * removes the order from the shared list and redraws. One lazily built loading dialog is shown for
 * the length of each request.
 */
package com.dranedor.cg.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.CheckLogisticActivity;
import com.dranedor.cg.app.activity.CodeInputActivity;
import com.dranedor.cg.app.activity.MySellerOrderActivity;
import com.dranedor.cg.app.activity.RefundApplyYuanYinActivity;
import com.dranedor.cg.app.activity.ReplyAddActivity;
import com.dranedor.cg.app.activity.SellerOrderInfoActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryOrderShopOrCommodityShop;
import com.dranedor.cg.app.bean.QuerySHAddressBean;
import com.dranedor.cg.app.bean.UpdateCommodityRefundStatus;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.UserOrder;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.fragment.SellerOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class SellerOrderAdapter extends BaseAdapter {

    /**
     * Kept as the same list object the caller passed in, so the removal in closeOrder also shrinks
     * the caller's list.
     */
    private List<UserOrder.ResultBean> mItems = null;
    private SellerOrderFragment fragment;
    private User mLoginUser = null;
    private LoadingDialog mDialog = null;
    /**
     * A tab code from "1" to "6" that picks the status label and bottom buttons in getView. It is
     * also passed on as the "type" extra to SellerOrderInfoActivity. Any other value leaves the
     * bottom row as the layout defines it.
     */
    private String type;

    public SellerOrderAdapter(SellerOrderFragment fragment, List<UserOrder.ResultBean> items, String type) {
        this.type = type;
        this.fragment = fragment;
        mItems = items;
        // Read once at construction, so a user stored later under "user" is not seen by this
        // adapter.
        mLoginUser = (User) fragment.getDataKeeper().get("user");
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move down by one for every order after one that
        // closeOrder removes.
        return position;
    }

    /**
     * Each call inflates a fresh card and never reuses convertView, so every card gets new
     * commodity rows and new listeners bound to its own position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //店铺
        View shopView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_shop_order_whole, null);
        //头像
        ImageView userImage = shopView.findViewById(R.id.userImage);
        //用户昵称
        TextView userName = shopView.findViewById(R.id.nickname);
        //商品个数总费用
        TextView numPrice = shopView.findViewById(R.id.numPrice);
        //运费，商品税费
        TextView cost = shopView.findViewById(R.id.cost);
        // An orderType of 0 prices in yuan and adds the freight and duty line. For example,
        // totalNum 3 and totalPrice 120 give "共3件商品    合计：¥120". Any other orderType shows the
        // total as points and hides the cost line.
        if (mItems.get(position).getOrderType() == 0) {
            numPrice.setText("共" + mItems.get(position).getTotalNum() + "件商品    合计：¥" + mItems.get(position).getTotalPrice());
            cost.setText("(含运费 ¥" + mItems.get(position).getTotalFreight() + "    商品税费 ¥" + mItems.get(position).getTotalImportDuty() + ")");
        } else {
            numPrice.setText("共" + mItems.get(position).getTotalNum() + "件商品    合计：积分" + mItems.get(position).getTotalPrice());
            cost.setVisibility(View.GONE);
        }
        Glide.with(fragment.getContext()).load(mItems.get(position).getUserHeadPortraitPathUrl()).placeholder(R.mipmap.chengtitong).centerCrop().into(userImage);
        userName.setText(mItems.get(position).getUserNickName());

        LinearLayout shop_order_whole = shopView.findViewById(R.id.shop_order_whole);
        // The cast only works if getCommodity returns an ArrayList; any other List type throws
        // ClassCastException. An empty list adds no rows and leaves only the shop header.
        ArrayList<UserOrder.ResultBean.CommodityBean> comItems = (ArrayList<UserOrder.ResultBean.CommodityBean>) mItems.get(position).getCommodity();
        for (final UserOrder.ResultBean.CommodityBean commodity : comItems) {
            View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_sellerorder, null);
            //全部布局
            view.findViewById(R.id.allitem);
            //商品名字
            TextView com_name = view.findViewById(R.id.com_name);
            //商品规格
            TextView shop_rule = view.findViewById(R.id.shop_rule);
            //商品价格
            TextView com_price = view.findViewById(R.id.com_price);
            //商品数量
            TextView com_num = view.findViewById(R.id.com_num);
            //商品图片
            ImageView avatar = view.findViewById(R.id.avatar);

            Glide.with(fragment.getContext()).load(commodity.getCommodityImgUrl()).placeholder(R.mipmap.chengtitong).centerCrop().into(avatar);
            com_name.setText(commodity.getCommodityName());
            shop_rule.setText("规格：" + commodity.getSpeName());
            // Each row follows the same orderType rule as the card totals: yuan for 0, points for
            // anything else.
            if (mItems.get(position).getOrderType() == 0) {
                com_price.setText("￥" + commodity.getTotalPrice());
            } else {
                com_price.setText("积分" + commodity.getTotalPrice());
            }

            com_num.setText("X" + commodity.getNum());
            // Rows are appended in list order under the shop header.
            shop_order_whole.addView(view);
        }

        // A tap anywhere on the commodity block opens the order detail. It reads mItems at the
        // bound position when clicked, so it sends whatever order sits there at that moment.
        shop_order_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(fragment.getContext(), SellerOrderInfoActivity.class);
                intent.putExtra("type", type);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderinfo", mItems.get(position));
                intent.putExtras(bundle);
                fragment.getContext().startActivity(intent);
            }
        });

        // Awaiting payment has no seller action, so the whole bottom row is hidden.
        if ("1".equals(type)) {
            shopView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            ((TextView) shopView.findViewById(R.id.status)).setText("待付款");
        } else if ("2".equals(type)) {
            // button3 is made INVISIBLE rather than GONE, so it keeps its space and button4 stays
            // in the same place as on the other tabs.
            shopView.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            ((TextView) shopView.findViewById(R.id.button3)).setVisibility(View.INVISIBLE);
            ((TextView) shopView.findViewById(R.id.status)).setText("待发货");
            ((TextView) shopView.findViewById(R.id.button4)).setText("确认发货");
            ((TextView) shopView.findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    entrueFaHuo(mItems.get(position));
                }
            });
        } else if ("3".equals(type)) {
            // Awaiting receipt: button4 opens the logistics view for this order.
            shopView.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            ((TextView) shopView.findViewById(R.id.button3)).setVisibility(View.INVISIBLE);
            ((TextView) shopView.findViewById(R.id.status)).setText("待确认收货");
            ((TextView) shopView.findViewById(R.id.button4)).setText("查看物流");
            ((TextView) shopView.findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkWuLiu(mItems.get(position));
                }
            });
        } else if ("4".equals(type)) {
            // Awaiting reply: button3 is GONE here, so button4 ("评价回复") is the only action that
            // shows.
            shopView.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            ((TextView) shopView.findViewById(R.id.button3)).setVisibility(View.GONE);
            ((TextView) shopView.findViewById(R.id.button3)).setText("评价回复");
            ((TextView) shopView.findViewById(R.id.status)).setText("待回复");
            ((TextView) shopView.findViewById(R.id.button4)).setText("评价回复");
            ((TextView) shopView.findViewById(R.id.button3)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            ((TextView) shopView.findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //评价回复
                    releaseUserPingjia(mItems.get(position));
                }
            });
        } else if ("5".equals(type)) {
            // Refund tab: button2 and button3 are both hidden, and button4 shows the refund
            // reason.
            shopView.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            ((TextView) shopView.findViewById(R.id.button2)).setVisibility(View.INVISIBLE);
            ((TextView) shopView.findViewById(R.id.button3)).setVisibility(View.INVISIBLE);
            ((TextView) shopView.findViewById(R.id.status)).setText("退款售后");
            ((TextView) shopView.findViewById(R.id.button4)).setText("退款原因");
            ((TextView) shopView.findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            ((TextView) shopView.findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkTuiKuanReasen(mItems.get(position));
                }
            });
        } else if ("6".equals(type)) {
            // Completed trade: button4 closes the order through a network request rather than
            // opening a screen.
            shopView.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            ((TextView) shopView.findViewById(R.id.button3)).setVisibility(View.INVISIBLE);
            ((TextView) shopView.findViewById(R.id.status)).setText("交易成功");
            ((TextView) shopView.findViewById(R.id.button4)).setText("关闭订单");
            ((TextView) shopView.findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeOrder(mItems.get(position));
                }
            });
        }
        return shopView;
    }

    /**
     * 查看退款原因
     *
     * @param item
     */
    private void checkTuiKuanReasen(UserOrder.ResultBean item) {
        // Launched from the host activity with request code 1004, so the activity's
        // onActivityResult receives the result under that code.
        Intent intent = new Intent(fragment.getActivity(), RefundApplyYuanYinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("comitem", item);
        intent.putExtras(bundle);
        fragment.getActivity().startActivityForResult(intent, 1004);
    }

    /**
     * 确认退款
     *
     * @param item
     * @param flag
     */
    private void ensureTuiKuan(QueryOrderShopOrCommodityShop.ResultBean item, int flag) {
        //选择一件商品
        QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean needBean = null;
        for (QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean com : item.getShopOrCommodity()) {
            if (com.isUi_choused()) {
                needBean = com;
                break;
            }
        }
        if (needBean == null) {
            ToastUtil.showToast(fragment.getContext(), "请选择商品");
        } else {
            getLoadingDialog().show();
            RxNoHttpUtils
                    .rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.UPDATE_COMMODITY_ORDERREFUND_STATUS)
                    .setQueue(true)
                    .requestJsonObjectEntity()
                    .addEntityParameter("id", item.getId())
                    .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                    .addEntityParameter("status", flag)
                    .transitionToRequest()
                    .builder(UpdateCommodityRefundStatus.class, new OnIsRequestListener<UpdateCommodityRefundStatus>() {
                        @Override
                        public void onNext(UpdateCommodityRefundStatus response) {
                            getLoadingDialog().dismiss();
                            if ("0".equals(response.getCode())) {
                                ToastUtil.showToast(fragment.getContext(), response.getMsg());
                                Intent intent = new Intent(fragment.getActivity(), MySellerOrderActivity.class);
                                intent.putExtra("current", 4);
                                fragment.getActivity().startActivity(intent);
                                fragment.getActivity().finish();
                            } else {
                                ToastUtil.showToast(fragment.getContext(), response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            getLoadingDialog().dismiss();
                            ToastUtil.showToast(fragment.getContext(), throwable.getMessage());
                        }
                    })
                    .requestRxNoHttp();
        }
    }

    /**
     * 前往退款页面
     *
     * @param item
     */
    private void goTuiKuanDetail(UserOrder.ResultBean item) {
        //选择一件商品
        UserOrder.ResultBean.CommodityBean needBean = null;
        for (UserOrder.ResultBean.CommodityBean com : item.getCommodity()) {
            if (com.isSelect()) {
                needBean = com;
                break;
            }
        }
        if (needBean == null) {
            ToastUtil.showToast(fragment.getContext(), "请选择商品");
        } else {
            needBean.setSelect(true);
            for (UserOrder.ResultBean.CommodityBean com1 : item.getCommodity()) {
                if (com1 != needBean) {
                    com1.setSelect(false);
                }
            }
            Intent intent = new Intent(fragment.getContext(), SellerOrderInfoActivity.class);
            intent.putExtra("type", type);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderinfo", item);
            intent.putExtras(bundle);
            fragment.getContext().startActivity(intent);
        }
    }

    /**
     * 给用户评价回复
     *
     * @param item
     */
    private void releaseUserPingjia(UserOrder.ResultBean item) {
        // Uses request code 1003, and the order goes under the key "pingjiacom".
        Intent intent = new Intent(fragment.getContext(), ReplyAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pingjiacom", item);
        intent.putExtras(bundle);
        fragment.getActivity().startActivityForResult(intent, 1003);
    }

    /**
     * 查看物流
     *
     * @param item
     */
    private void checkWuLiu(UserOrder.ResultBean item) {
        // Only passes the express code and number as extras; the logistics lookup itself happens
        // in the opened activity.
        Intent intent = new Intent(fragment.getContext(), CheckLogisticActivity.class);
        intent.putExtra("code", item.getExpressCode());
        intent.putExtra("number", item.getExpressNumber());
        fragment.getContext().startActivity(intent);
    }

    /**
     * 确认发货
     *
     * @param item
     */
    private void entrueFaHuo(UserOrder.ResultBean item) {
        // The order goes under "comitems" with request code 1001, so the host activity handles the
        // shipping result.
        Intent intent = new Intent(fragment.getContext(), CodeInputActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("comitems", item);
        intent.putExtras(bundle);
        fragment.getActivity().startActivityForResult(intent, 1001);
    }

    /**
     * 关闭订单
     *
     * @param item
     */
    private void closeOrder(UserOrder.ResultBean item) {
        // The dialog is dismissed in both onNext and onError, so it only stays up while the
        // request is outstanding.
        getLoadingDialog().show();
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_COMMODITY_ORDER)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("id", item.getId())
                .addEntityParameter("userId", item.getUserId())
                .addEntityParameter("type", 1)
                .transitionToRequest()
                .builder(QuerySHAddressBean.class, new OnIsRequestListener<QuerySHAddressBean>() {
                    @Override
                    public void onNext(QuerySHAddressBean response) {
                        getLoadingDialog().dismiss();
                        // Only code "0" removes the order and redraws the list. Any other code
                        // leaves the list unchanged and just shows the server message.
                        if ("0".equals(response.getCode())) {
                            mItems.remove(item);
                            notifyDataSetChanged();
                            ToastUtil.showToast(fragment.getContext(), response.getMsg());
                        } else {
                            ToastUtil.showToast(fragment.getContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(fragment.getContext(), throwable.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Built on first use with the fragment's context, then reused for every later request from
     * this adapter.
     */
    private LoadingDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(fragment.getContext(), R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }
}
