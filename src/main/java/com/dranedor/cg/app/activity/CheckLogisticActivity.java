/*
 * Shows the tracking history of one shipment. initData reads the courier code and tracking number
 * from the starting intent and closes the screen if either is blank. Otherwise it shows the
 * courier name and number, then requests the tracking records behind a loading dialog. fillWhole
 * lists the records in a vertical RecyclerView.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CheckLogisticAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryCommodityOrderExpressBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.ExpressCodeUtil;

import java.util.List;

/**
 * 物流跟踪
 */
public class CheckLogisticActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.kuaidi_name)
    TextView kuaidi_name;
    @Bind(R.id.kuaidi_number)
    TextView kuaidi_number;

    /**
     * Courier code and tracking number come from the intent extras "code" and "number", and both
     * are sent unchanged in the request.
     */
    private String mCode = null;
    private String mNumber = null;

    private LoadingDialog mDialog = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_checklogistic;
    }

    @Override
    protected void initWidget() {
        text_title.setText("订单跟踪");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCode = intent.getStringExtra("code");
            mNumber = intent.getStringExtra("number");
        }

        // Blank means null or whitespace only, such as " ". The early return skips the request, so
        // nothing runs after finish.
        if (mCode == null || mCode.trim().length() <= 0
                || mNumber == null || mNumber.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "快递公司编号或快递单号为空");
            finish();
            return;
        }

        // The courier name is looked up in ExpressCodeUtil.expressCode by the code, and the raw
        // code itself is not displayed.
        kuaidi_name.setText(ExpressCodeUtil.expressCode.get(mCode));
        kuaidi_number.setText("运单号  " + mNumber);

        getLoadingDialog().show();

        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_COMMODITY_ORDER_EXPRESS)
                .setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("code", mCode)
                .addEntityParameter("number", mNumber)
                .transitionToRequest().builder(QueryCommodityOrderExpressBean.class, new OnIsRequestListener<QueryCommodityOrderExpressBean>() {

            @Override
            public void onNext(QueryCommodityOrderExpressBean response) {
                // The loading dialog is dismissed first in both callbacks, so it is closed
                // whatever the outcome.
                getLoadingDialog().dismiss();
                // A code of "0" with records fills the list, while "0" with no records keeps the
                // screen open with a toast. Any other code, or an error, shows the message and
                // closes the screen.
                if ("0".equals(response.getCode())) {
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        fillWhole(response.getResult());
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "暂无物流信息");
                    }
                } else {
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
        }).requestRxNoHttp();

    }

    /**
     * Configures the RecyclerView and sets a new adapter over items, once per successful response
     * that carries records.
     */
    private void fillWhole(List<QueryCommodityOrderExpressBean.ResultBean> items) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        CheckLogisticAdapter mAdapter = new CheckLogisticAdapter(mContext, items);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    @OnClick({R.id.button_title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Creates the loading dialog once with the dialog style and reuses it, so the show in initData
     * and the dismiss in the callbacks act on the same instance.
     */
    private LoadingDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }
}
