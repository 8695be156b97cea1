/*
 * Lists the VIP-card offers and the open orders of the stored user as rows built in code, each row
 * opening the order screen. bean is taken from the stored user in getContentView and then used by
 * initWidget for the status line and by every query. Each resume reruns QUERY_CYT_VIP, and
 * showList rebuilds the list from scratch.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryCyt;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.List;

/**
 * 诚易通 (the merchant VIP card), opened with no extras from BusinessHomePageActivity. Shows
 * whether the stored user has it, lists what QUERY_CYT_VIP offers (an open order when isHave is
 * 0, otherwise a term and price) and opens JoinCytActivity with the chosen entry as "queryCyt"
 * to pay, create or cancel the order. Reloads on every resume, so a paid or cancelled order shows.
 */
public class CytActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout listLayout;
    private TextView emptyView;
    /**
     * First result entry of the stored user; its id is the userId of every query.
     */
    private User.ResultBean bean;

    @Override
    protected int getContentView() {
        // Needs a user stored under "user" with at least one result entry before the layout is
        // set.
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_cyt;
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.button_title_left).setOnClickListener(this);
        findViewById(R.id.cyt_agreement).setOnClickListener(this);
        listLayout = findView(R.id.cyt_list);
        emptyView = findView(R.id.cyt_empty);
        TextView state = findView(R.id.cyt_state);
        // 0 marks a VIP merchant (NewMineFragment reads it the same way).
        state.setText(bean.getIsCytVip() == 0 ? "您已开通诚易通" : "您尚未开通诚易通");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display too, so initData has nothing to load; returning from
        // JoinCytActivity refreshes the rows.
        queryCyt();
    }

    private void queryCyt() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_CYT_VIP)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .builder(QueryCyt.class, new OnIsRequestListener<QueryCyt>() {
                    @Override
                    public void onNext(QueryCyt response) {
                        // Only code "0" updates the list; other codes toast the server message and
                        // keep the rows already shown.
                        if ("0".equals(response.getCode())) {
                            showList(response.getResult());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves the current rows in place.
                        ToastUtil.showToast(getApplicationContext(), "获取诚易通信息失败");
                    }
                })
                .requestRxNoHttp();
    }

    private void showList(List<QueryCyt.ResultBean> items) {
        // Clearing first keeps repeated resumes from stacking duplicate rows.
        listLayout.removeAllViews();
        // A null list shows the empty view at once; an empty list reaches the end with no children
        // and shows it too.
        if (items == null) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // 15dp in pixels: density 2.0 gives 30px padding on each side.
        int pad = (int) (15 * density);
        for (final QueryCyt.ResultBean item : items) {
            // JoinCytActivity reads the order of an isHave-0 entry, so such an entry needs one.
            if (item == null || (item.getIsHave() == 0 && item.getOrder() == null)) {
                continue;
            }
            TextView row = new TextView(this);
            row.setBackgroundColor(getResources().getColor(R.color.white));
            row.setPadding(pad, pad, pad, pad);
            // The unit is sp, the default of TextView.setTextSize(float).
            row.setTextSize(15);
            row.setTextColor(getResources().getColor(R.color.t_1));
            if (item.getIsHave() == 0) {
                QueryCyt.ResultBean.OrderBean order = item.getOrder();
                row.setText("我的订单  年限：" + item.getYear() + "  ￥" + order.getPrice() + "  "
                        + (order.getPayState() == 0 ? "未支付" : "已支付"));
            } else {
                row.setText("开通诚易通  年限：" + item.getYear() + "  ￥" + item.getPrice());
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is captured per row, so each row passes its own entry as "queryCyt".
                    Intent intent = new Intent(mContext, JoinCytActivity.class);
                    intent.putExtra("queryCyt", item);
                    startActivity(intent);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 1dp gap under each row; e.g. density 3.0 gives 3px.
            params.bottomMargin = (int) density;
            listLayout.addView(row, params);
        }
        // Counts only the rows that survived the filter; e.g. two isHave-0 entries without orders
        // add no rows, and the empty view shows.
        emptyView.setVisibility(listLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the agreement are registered, so any other click here is back;
        // the agreement opens WebViewActivity with keytype "21".
        if (v.getId() == R.id.cyt_agreement) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("keytype", "21");
            startActivity(intent);
        } else {
            finish();
        }
    }
}
