/*
 * Shows the order line it was given, collects a grade and a text, and posts them as one review.
 * initData needs the "orderinfo" extra and closes the screen when it is missing, before any view
 * reads it. submit validates the text, maps the checked radio button to a type number and sends
 * the request. A loading dialog, built on first use and reused, covers the request, and both
 * callbacks dismiss it.
 */
package com.dranedor.cg.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.UserOrder;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;

/**
 * 评价商品: reviews one goods of an order. Started for a result (request 10) by NewMyOrderActivity
 * and OrderGoodsAdapter with the order line under "orderinfo" (UserOrder.ResultBean.CommodityBean).
 * The buyer picks 好评 / 中评 / 差评 (type 1 / 2 / 3, the grades the review lists filter by) and
 * writes the review; ADD_COMMODITY_EVALUATE stores it and the screen closes with RESULT_OK, so the
 * caller reloads its orders.
 */
public class AddUserOrderEvaluateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its getId() is sent as orderCommodityId, so the review is tied to this order line rather
     * than to the goods in general.
     */
    private UserOrder.ResultBean.CommodityBean mItem;
    private RadioGroup rg_grade;
    private EditText et_content;
    /**
     * Built on first use by getLoadingDialog and reused across submits.
     */
    private LoadingDialog mDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_user_order_evaluate;
    }

    @Override
    protected void initWidget() {
        rg_grade = findView(R.id.rg_grade);
        et_content = findView(R.id.et_content);
        findView(R.id.button_title_left).setOnClickListener(this);
        findView(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mItem = (UserOrder.ResultBean.CommodityBean) bundle.getSerializable("orderinfo");
        }
        // Covers both a missing bundle and a missing extra; the return stops the view binding
        // below from dereferencing null.
        if (mItem == null) {
            showToast("商品信息为空");
            finish();
            return;
        }
        Glide.with(this).load(mItem.getCommodityImgUrl()).placeholder(R.mipmap.chengtitong)
                .centerCrop().into((ImageView) findView(R.id.goodImage));
        ((TextView) findView(R.id.goodName)).setText(mItem.getCommodityName());
        ((TextView) findView(R.id.goodSpec)).setText(mItem.getSpeName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String content = et_content.getText().toString().trim();
        if (content.length() == 0) {
            showToast("请填写评价内容");
            return;
        }
        int checked = rg_grade.getCheckedRadioButtonId();
        // Anything other than rb_bad or rb_middle yields 1, including no selection (-1), so an
        // unchecked group counts as 好评; e.g. rb_middle checked gives 2.
        int type = checked == R.id.rb_bad ? 3 : checked == R.id.rb_middle ? 2 : 1;
        // Needs a stored user with at least one result entry; the first entry's id is sent as
        // userId.
        User user = (User) getDataKeeper().get("user");
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_COMMODITY_EVALUATE)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", user.getResult().get(0).getId())
                .addEntityParameter("orderCommodityId", mItem.getId())
                .addEntityParameter("type", type)
                .addEntityParameter("content", content)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        getLoadingDialog().dismiss();
                        // Only code "0" counts as stored. Any other code shows the server message,
                        // or "评价失败" when it is empty, and keeps the screen open for another try.
                        if ("0".equals(response.getCode())) {
                            showToast("评价成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(TextUtils.isEmpty(response.getMsg()) ? "评价失败" : response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissing here as well keeps a failed request from leaving the dialog
                        // over the screen.
                        getLoadingDialog().dismiss();
                        showToast(e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    /**
     * Uses mContext and the dialog style; the message is set only once, at creation.
     */
    private LoadingDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }
}
