/*
 * Builds a review form in code, one block per goods with status 3, and submits the reviews one
 * request at a time. initData reads the order and adds a row through addRow for each qualifying
 * goods across all shops. It closes the screen when there is no order or no such goods. onClick
 * checks every text before sending anything. submitNext then always sends the first row of mRows
 * and calls itself again after each success. The loading dialog stays open for the whole chain and
 * closes at the end or at the first failure.
 */
package com.dranedor.cg.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryOrderShopOrCommodityUser;
import com.dranedor.cg.app.bean.QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean;
import com.dranedor.cg.app.bean.QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价: reviews the goods of an order that wait for a review (status 3). Started by the MyOrderActivity
 * lists (request 105) with the order under "orderinfo" (QueryOrderShopOrCommodityUser.ResultBean).
 * Each goods gets a grade (好评 / 中评 / 差评 = type 1 / 2 / 3) and a text; 提交 sends them one by one
 * with ADD_COMMODITY_EVALUATE and, once all are stored, closes with RESULT_OK. A goods whose review
 * was stored leaves the form, so a failure only leaves the rest to send again.
 */
public class PingjiaActivity extends BaseActivity implements View.OnClickListener {

    /** One goods of the form. */
    private static class Row {
        /**
         * The 好评 button is not kept: submitNext reads the grade by comparing the checked id with
         * middle and bad, and any other id means 好评.
         */
        CommodityBean item;
        View view;
        RadioGroup grade;
        RadioButton middle;
        RadioButton bad;
        EditText content;
    }

    /**
     * Rows are kept in form order; submitNext takes and removes them from the front, so the list
     * always holds the reviews not yet stored.
     */
    private final List<Row> mRows = new ArrayList<>();
    private LinearLayout ll_goods;
    private LoadingDialog mDialog;
    /**
     * Taken from the stored user and sent as userId with every review.
     */
    private int mUserId;

    @Override
    protected int getContentView() {
        return R.layout.activity_pingjia;
    }

    @Override
    protected void initWidget() {
        ll_goods = findView(R.id.ll_goods);
        findView(R.id.button_title_left).setOnClickListener(this);
        findView(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        QueryOrderShopOrCommodityUser.ResultBean order = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            order = (QueryOrderShopOrCommodityUser.ResultBean) bundle.getSerializable("orderinfo");
        }
        // The return matters because finish only schedules the close; without it the loop below
        // would run with a null order.
        if (order == null || order.getShopOrCommodity() == null) {
            showToast("订单信息为空");
            finish();
            return;
        }
        User user = (User) getDataKeeper().get("user");
        // Assumes a stored user with at least one result entry.
        mUserId = user.getResult().get(0).getId();
        for (ShopOrCommodityBean shop : order.getShopOrCommodity()) {
            // A shop with a null goods list adds no rows.
            if (shop.getCommodity() == null) {
                continue;
            }
            for (CommodityBean item : shop.getCommodity()) {
                if (item.getStatus() == 3) {
                    addRow(item);
                }
            }
        }
        // The screen closes without setResult, so the caller gets RESULT_CANCELED.
        if (mRows.isEmpty()) {
            showToast("没有待评价的商品");
            finish();
        }
    }

    private int dp(int value) {
        // The result is truncated. Example: at density 2.75, dp(12) gives 33 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void addRow(CommodityBean item) {
        Row row = new Row();
        row.item = item;

        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(dp(12), dp(12), dp(12), dp(12));

        LinearLayout head = new LinearLayout(this);
        head.setOrientation(LinearLayout.HORIZONTAL);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        head.addView(image, new LinearLayout.LayoutParams(dp(60), dp(60)));
        TextView name = new TextView(this);
        name.setTextColor(0xFF333333);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        String spec = item.getSpeName();
        String title = item.getCommodity() == null ? "" : item.getCommodity().getName();
        // Shows the name alone when there is no spec, otherwise the name and the spec on two
        // lines. A null commodity gives an empty name.
        name.setText(TextUtils.isEmpty(spec) ? title : title + "\n" + spec);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        nameParams.leftMargin = dp(10);
        head.addView(name, nameParams);
        box.addView(head);
        // With no commodity the image view stays empty, without even the placeholder.
        if (item.getCommodity() != null) {
            Glide.with(this).load(item.getCommodity().getImgUrl()).placeholder(R.mipmap.chengtitong)
                    .centerCrop().into(image);
        }

        row.grade = new RadioGroup(this);
        row.grade.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton good = gradeButton("好评");
        row.middle = gradeButton("中评");
        row.bad = gradeButton("差评");
        row.grade.addView(good, new RadioGroup.LayoutParams(0, dp(44), 1));
        row.grade.addView(row.middle, new RadioGroup.LayoutParams(0, dp(44), 1));
        row.grade.addView(row.bad, new RadioGroup.LayoutParams(0, dp(44), 1));
        // Every row starts at 好评, so a row is never left without a checked grade.
        row.grade.check(good.getId());
        box.addView(row.grade);

        row.content = new EditText(this);
        row.content.setHint("说说你对这件商品的评价吧");
        row.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.content.setGravity(Gravity.TOP);
        row.content.setMinLines(3);
        box.addView(row.content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        boxParams.topMargin = dp(10);
        ll_goods.addView(box, boxParams);
        row.view = box;
        mRows.add(row);
    }

    private RadioButton gradeButton(String text) {
        RadioButton button = new RadioButton(this);
        // RadioGroup checks and reports buttons by id. generateViewId gives each button its own id
        // that cannot collide with the layout's generated ids.
        button.setId(View.generateViewId());
        button.setText(text);
        return button;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.btn_submit:
                for (Row row : mRows) {
                    // Text that is only whitespace counts as empty. The first such row gets focus
                    // and nothing is sent, even for rows that are filled in.
                    if (row.content.getText().toString().trim().length() == 0) {
                        row.content.requestFocus();
                        showToast("请填写评价内容");
                        return;
                    }
                }
                // The dialog is shown once here and closed only by submitNext's success end or by
                // a failure callback.
                getLoadingDialog().show();
                submitNext();
                break;
        }
    }

    /** Sends the first review left; when none is left the screen closes with RESULT_OK. */
    private void submitNext() {
        if (mRows.isEmpty()) {
            getLoadingDialog().dismiss();
            showToast("评价成功");
            setResult(RESULT_OK);
            finish();
            return;
        }
        final Row row = mRows.get(0);
        int checked = row.grade.getCheckedRadioButtonId();
        // Example: 中评 checked gives type 2, 差评 gives 3, and 好评 gives 1.
        int type = checked == row.bad.getId() ? 3 : checked == row.middle.getId() ? 2 : 1;
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_COMMODITY_EVALUATE)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mUserId)
                .addEntityParameter("orderId", row.item.getOrderId())
                .addEntityParameter("orderCommodityId", row.item.getId())
                .addEntityParameter("type", type)
                .addEntityParameter("content", row.content.getText().toString().trim())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            // The order has changed even if a later review fails.
                            setResult(RESULT_OK);
                            // The row is removed by object; its view is then removed so the form
                            // shows only the reviews still unsent.
                            mRows.remove(row);
                            ll_goods.removeView(row.view);
                            // The next request starts only after this one succeeded, so the
                            // reviews reach the server in form order and one at a time.
                            submitNext();
                        } else {
                            // On failure the remaining rows stay in the form; tapping 提交 again
                            // resends from the row that failed.
                            getLoadingDialog().dismiss();
                            showToast(TextUtils.isEmpty(response.getMsg()) ? "评价失败" : response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        showToast(e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    private LoadingDialog getLoadingDialog() {
        // Created on first use and reused by every later submission.
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }
}
