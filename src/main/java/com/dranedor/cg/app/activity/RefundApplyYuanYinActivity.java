/*
 * Shows one order's refund request to the seller and lets them accept or reject it. initData reads
 * the order passed in the launching intent under "comitem" and inflates one row per commodity into
 * goods_linear. It then posts the order id to the refund-query endpoint, and the first result
 * fills the reason, amount, remark and image grid. Tapping ensure_tuik or refuse_tuik posts status
 * 2 or 3 to the status-update endpoint, together with the order id, the logged-in user's id and
 * the order's express fields. Response code "0" returns RESULT_OK and closes the screen, and both
 * requests share one lazily built loading dialog.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NetGridViewImageAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryCommodityOrderRefund;
import com.dranedor.cg.app.bean.UpdateCommodityRefundStatus;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.UserOrder;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.widget.MultiImageShowGridView;

import java.util.ArrayList;
import java.util.List;

/**
 *     卖家查看退款申请信息
 */
public class RefundApplyYuanYinActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.tk_rename)
    TextView tk_rename;
    @Bind(R.id.tuik_money)
    TextView tuik_money;
    @Bind(R.id.tuik_shuoming)
    TextView tuik_shuoming;
    @Bind(R.id.ensure_tuik)
    Button ensure_tuik;
    @Bind(R.id.refuse_tuik)
    Button refuse_tuik;
    @Bind(R.id.img_gridview_txt)
    MultiImageShowGridView img_gridview_txt; // 退款图片

    @Bind(R.id.goods_linear)
    LinearLayout goods_linear;  // 可动态添加商品item
    /**
     * Created on first use by getLoadingDialog, so both requests show and dismiss the same dialog
     * instance.
     */
    private LoadingDialog mDialog = null;
    private User mLoginUser = null;

    /**
     * Holds the first refund record once the query succeeds; it stays null until the response
     * arrives.
     */
    private QueryCommodityOrderRefund.ResultBean mQueryOrderRefund = null;
    private UserOrder.ResultBean mTuiComItem = null; // 退款的商品

    /**
     * Backing list of the image grid adapter; fillWholeMessage appends to it and then notifies the
     * adapter.
     */
    private List<NetGridViewImageAdapter.ImageInnerItem> mImgItemsTxt = new ArrayList<>();
    private NetGridViewImageAdapter mNetImgAdapterTxt = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_refund_yuanyin;
    }

    @Override
    protected void initWidget() {
        text_title.setText("退款原因");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(null != intent) {
            Bundle bundle = intent.getExtras();
            if(null != bundle) {
                mTuiComItem = (UserOrder.ResultBean) bundle.getSerializable("comitem");
            }
        }
        // The user stored under "user" supplies the id sent with the status update, read as the
        // first entry of its result list.
        mLoginUser = (User) getDataKeeper().get("user");
        //设置图片GRIDVIEW
        mNetImgAdapterTxt = new NetGridViewImageAdapter(this,mImgItemsTxt);
        img_gridview_txt.setAdapter(mNetImgAdapterTxt);

        // Without the order there is nothing to show or update, so the screen closes with a toast
        // instead of sending any request.
        if(null == mTuiComItem) {
            ToastUtil.showToast(getApplicationContext(),"商品信息为空");
            finish();
        }else {
            ArrayList<UserOrder.ResultBean.CommodityBean> comItems
                           = (ArrayList<UserOrder.ResultBean.CommodityBean>) mTuiComItem.getCommodity();
            for(UserOrder.ResultBean.CommodityBean com : comItems) {
                // Each commodity gets its own row built from item_sellerorder. For example, a
                // price of 12.5 and a quantity of 2 display as "￥12.5" and "X2".
                View comView = LayoutInflater.from(mContext).inflate(R.layout.item_sellerorder, null);

                TextView com_name = (TextView) comView.findViewById(R.id.com_name);
                TextView shop_rule = (TextView) comView.findViewById(R.id.shop_rule);
                TextView com_price = (TextView) comView.findViewById(R.id.com_price);
                TextView com_num = (TextView) comView.findViewById(R.id.com_num);
                ImageView avatar = (ImageView) comView.findViewById(R.id.avatar);

                com_name.setText(com.getCommodityName());
                shop_rule.setText("规格：" + com.getSpeName());
                com_price.setText("￥" + com.getTotalPrice());
                com_num.setText("X" + com.getNum());
                Glide.with(mContext).load(com.getCommodityImgUrl())
                        .placeholder(R.mipmap.chengtitong).centerCrop().into(avatar);

                goods_linear.addView(comView);
            }
            getLoadingDialog().show();
            cancelBackGoodRelease(mTuiComItem);
        }
    }

    /**
     * Queries the refund record for the given order's id. On response code "0" with a non-empty
     * result, the first entry is stored and displayed. A different code, an empty result or a
     * request error closes the screen after a toast with the message.
     */
    private void cancelBackGoodRelease(UserOrder.ResultBean com) {
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_COMMODITY_ORDER_REFUND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("orderId", com.getId())
                .transitionToRequest()
                .builder(QueryCommodityOrderRefund.class, new OnIsRequestListener<QueryCommodityOrderRefund>() {
                    @Override
                    public void onNext(QueryCommodityOrderRefund response) {
                        getLoadingDialog().dismiss();
                        // The code is checked before the result list, so any non-"0" code shows
                        // the server's message and finishes even if a result is present.
                        if("0".equals(response.getCode())) {
                            if(null != response && null != response.getResult()
                                    && response.getResult().size() > 0
                                    && null != response.getResult().get(0)) {
                                // Only the first refund record is used; any further entries in the
                                // result are ignored.
                                mQueryOrderRefund = response.getResult().get(0);
                                fillWholeMessage(response.getResult().get(0));
                            }else {
                                getLoadingDialog().dismiss();
                                ToastUtil.showToast(getApplicationContext(),"该退款信息不存在");
                                finish();
                            }
                        }else {
                            getLoadingDialog().dismiss();
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                        finish();
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Fills the reason, amount, remark and image grid from one refund record.
     */
    private void fillWholeMessage(QueryCommodityOrderRefund.ResultBean bean) {
        // The raw type number is kept as the view's tag, alongside the label shown in its text.
        tk_rename.setTag(bean.getType());
        String type = "";
        // Types 0 to 4 map to fixed labels; any other value leaves the reason text empty.
        if(bean.getType() == 0) {
            type = "质量不行";
        }else if(bean.getType() == 1) {
            type = "服务不周";
        }else if(bean.getType() == 2) {
            type = "与宣传不符";
        }else if(bean.getType() == 3) {
            type = "存在欺诈行为";
        }else if(bean.getType() == 4) {
            type = "其它";
        }
        tk_rename.setText(type);
        tuik_money.setText("￥" + bean.getPrice());
        tuik_shuoming.setText(bean.getRemark());

        List<QueryCommodityOrderRefund.ResultBean.ImgBean> imgsTxt = bean.getImg();
        // With no images, the grid stays empty and the adapter is not notified.
        if(null != imgsTxt && imgsTxt.size() > 0) {
            for(QueryCommodityOrderRefund.ResultBean.ImgBean ii : imgsTxt) {
                NetGridViewImageAdapter.ImageInnerItem inner = new NetGridViewImageAdapter.ImageInnerItem();
                // Each entry is marked as a network image, with both its display URL and its
                // stored path kept.
                inner.setNetImage(true);
                inner.setInnerNetImageUrl(ii.getPathUrl());
                inner.setNetImageFileName(ii.getPath());
                mImgItemsTxt.add(inner);
            }
            mNetImgAdapterTxt.notifyDataSetChanged();
        }
    }

    /**
     * Both the binder's listeners and the OnClick annotation route here, and the view id selects
     * the action.
     */
    @OnClick({R.id.button_title_left, R.id.ensure_tuik, R.id.refuse_tuik})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.ensure_tuik:
                // Status 2 accepts the refund and status 3 rejects it; both are sent through the
                // same request.
                ensureTuiKuan(2);
                break;
            case R.id.refuse_tuik:
                ensureTuiKuan(3);
                break;
        }
    }

    // 提交退款处理结果（2 同意，3 拒绝）
    private void ensureTuiKuan(int status) {
        // Reads mTuiComItem and mLoginUser, so it relies on initData having set both before a
        // button can be tapped.
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_COMMODITY_ORDER_STATUS)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("orderId", mTuiComItem.getId())
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("status", status)
                .addEntityParameter("expressCode", mTuiComItem.getExpressCode()) // 快递公司编码
                .addEntityParameter("expressNumber", mTuiComItem.getExpressNumber())  // 快递单号
                .transitionToRequest()
                .builder(UpdateCommodityRefundStatus.class, new OnIsRequestListener<UpdateCommodityRefundStatus>() {
                    @Override
                    public void onNext(UpdateCommodityRefundStatus response) {
                        getLoadingDialog().dismiss();
                        // On success the caller receives RESULT_OK with an empty intent and can
                        // refresh its order list. On failure the screen stays open, so the seller
                        // can try again.
                        if("0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }else {
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike a failed query, a failed update keeps the screen open and shows
                        // only the error message.
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(),e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Builds the dialog once, with the dialog style and its fixed message, and returns the same
     * instance on every later call.
     */
    private LoadingDialog getLoadingDialog() {
        if(null == mDialog) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }
}
