/*
 * Shows a code image for the stored user and refreshes it from the server every minute. The
 * "keytype" extra picks the mode. "2" requests a receipt code and lets the user attach an amount
 * and remarks through MoneySetActivity; anything else requests a payment code with only the user
 * id. getList posts the request and initPage sizes the image view and loads the returned image.
 * Each reply or error re-posts mRun on text_title, so the cycle repeats until the activity
 * finishes.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseConfig;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.SFK;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.StringUtils;

public class SFKCodeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.allitem)
    LinearLayout allitem;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.iv_code)
    ImageView iv_code;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_remarks)
    TextView tv_remarks;
    @Bind(R.id.show_title)
    TextView show_title;
    /**
     * Raw "keytype" extra. Only the exact string "2" selects receipt mode, so a missing extra
     * (null) falls through to payment mode.
     */
    private String keytype;
    private User.ResultBean currentBean;
    /**
     * Starts empty, so the first receipt request goes out with no amount and setPrice shows the
     * set-amount label.
     */
    private String price = "";
    private String remarks = "";

    @Override
    protected int getContentView() {
        // getList later sends currentBean's id, so the user is read here. This takes the first
        // result entry, so an empty result list would throw.
        User bean = (User) getDataKeeper().get("user");
        currentBean = bean.getResult().get(0);
        return R.layout.activity_sfk_group;
    }

    /**
     * Switches the label between the set and clear actions depending on whether price is empty.
     * Remarks are only written when an amount exists, and tv_remarks is neither hidden nor cleared
     * when the amount is removed.
     */
    private void setPrice() {
        if (StringUtils.isEmpty(price)) {
            tv_message.setText("设置金额");
            tv_price.setVisibility(View.GONE);
        } else {
            tv_message.setText("清除金额");
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText("￥" + price);
            tv_remarks.setText(remarks);
        }
    }

    @Override
    protected void initWidget() {
        keytype = mIntent.getStringExtra("keytype");

        // Receipt mode also shows show_title and recolors the label. The label text set here is
        // then replaced by setPrice according to the current price.
        if ("2".equals(keytype)) {//收款
            allitem.setBackgroundResource(R.mipmap.bg_shoukuan_main);
            show_title.setVisibility(View.VISIBLE);
            text_title.setText("我要收款");
            tv_message.setText("设置金额");
            tv_message.setTextColor(getResources().getColor(R.color.shezhijine));
            setPrice();//设置收款金额
            getList();
        } else {//默认，付款
            allitem.setBackgroundResource(R.mipmap.bg_fukuan_main);
            text_title.setText("我要付款");
            tv_message.setText("每分钟自动更新,用于向商家付款使用");
            getList();
        }
    }

    /**
     * The two branches post to different endpoints. Only the receipt request also sends price and
     * remarks, which may be empty strings.
     */
    private void getList() {
        if ("2".equals(keytype)) {  //收款
            RxNoHttpUtils
                    .rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.QUERY_RECEIPT_CODE)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", currentBean.getId())
                    .addEntityParameter("price", price)
                    .addEntityParameter("remarks", remarks)
                    .transitionToRequest()
                    .builder(SFK.class, new OnIsRequestListener<SFK>() {

                        @Override
                        public void onNext(SFK response) {
                            if ("0".equals(response.getCode())) {//收款
                                initPage(response);
                            } else {
                                ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            }
                            // Removing any pending mRun before posting keeps a single timer alive,
                            // even when getList was also triggered by a click or a returned
                            // amount. The next fetch runs 60000 ms after this reply.
                            text_title.removeCallbacks(mRun);
                            text_title.postDelayed(mRun, 60000);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error schedules the same one-minute retry, so a failed request
                            // does not stop the refresh loop.
                            ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                            text_title.removeCallbacks(mRun);
                            text_title.postDelayed(mRun, 60000);
                        }
                    })
                    .requestRxNoHttp();

        } else {//付款
            RxNoHttpUtils
                    .rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.QUERY_PAYMENT_CODE)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", currentBean.getId())
                    .transitionToRequest()
                    .builder(SFK.class, new OnIsRequestListener<SFK>() {

                        @Override
                        public void onNext(SFK response) {
                            if ("0".equals(response.getCode())) {
                                initPage(response);
                            } else {
                                ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            }
                            text_title.removeCallbacks(mRun);
                            text_title.postDelayed(mRun, 60000);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                            text_title.removeCallbacks(mRun);
                            text_title.postDelayed(mRun, 60000);
                        }
                    })
                    .requestRxNoHttp();
        }
    }

    /**
     * Runs on text_title's handler. Once the activity is finishing it stops instead of fetching,
     * which also covers a reply that arrives and re-posts after onDestroy.
     */
    Runnable mRun = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                text_title.removeCallbacks(mRun);
            } else {
                getList();
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.button_title_left, R.id.tv_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.tv_message:
                // Only receipt mode reacts to the label. With no amount it opens MoneySetActivity
                // under request code 1. Otherwise it clears price, keeps remarks (which are still
                // sent), and fetches a code without an amount.
                if ("2".equals(keytype)) {  //收款
                    if (StringUtils.isEmpty(price)) {
                        Intent intent = new Intent(mContext, MoneySetActivity.class);
                        intent.putExtra("defaultValue", price);
                        intent.putExtra("remarks", remarks);
                        startActivityForResult(intent, 1);
                    } else {
                        price = "";
                        setPrice();//修改文本
                        getList();
                    }
                }
                break;
        }
    }

    private void initPage(SFK bean) {
        // Makes the code view a square whose side is the stored screen width less 130 dp. For
        // example, if dip2px gives 390 px, a width of 1080 yields a 690 px square. The cast
        // requires iv_code's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_code.getLayoutParams();
        params.height = BaseConfig.WIDTH - BaseUtil.dip2px(mContext, 130);
        params.width = BaseConfig.WIDTH - BaseUtil.dip2px(mContext, 130);
        iv_code.setLayoutParams(params);

        // Both Glide caches are skipped, so each one-minute refresh reloads the image from its
        // source instead of showing a cached copy.
        Glide.with(this)
                .load(bean.getResult().get(0))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here, before super is called.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // Takes the amount and remarks back from MoneySetActivity, redraws the label and
            // fetches a code that carries them.
            price = data.getStringExtra("defaultValue");
            remarks = data.getStringExtra("remarks");
            setPrice();//修改文本
            getList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending refresh so no fetch starts for a destroyed activity.
        text_title.removeCallbacks(mRun);
        super.onDestroy();
    }
}
