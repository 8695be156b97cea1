/*
 * A screen that creates a group payment request in one of two modes held in select_type. Mode 1
 * splits a typed total evenly among participants picked in one screen; mode 2 sums per-person
 * amounts picked in another screen. The pickers are launched for result, and their returned lists
 * replace mSelectedData or mSelectedData2. initChange then switches the visible section, and
 * checkTotal refreshes the tv_total text. On send, the input is validated and addReceivables posts
 * to ADD_RECEIVABLES; a response code of "0" returns id, content and money to the caller and
 * finishes the activity.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.TeamReceivables;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.StringUtils;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description 多人收款页面
 */
public class GroupCollectionActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.et_price)
    EditText et_price;
    @Bind(R.id.et_details)
    EditText et_details;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_total)
    TextView tv_total;
    @Bind(R.id.send)
    Button send;
    /**
     * Read from the "toUserId" extra and passed to both pickers. The requests parse it with
     * Integer.valueOf, so it must be numeric by the time send is pressed.
     */
    private String team_id;
    /**
     * Mode 1 participants; the picker result replaces this whole list rather than merging into it.
     */
    private List<User.ResultBean> mSelectedData = new ArrayList<>();
    /**
     * Mode 2 participants, each carrying its own money string; only entries with a positive amount
     * are shown as rows or sent.
     */
    private List<User.ResultBean> mSelectedData2 = new ArrayList<>();
    /**
     * Parsed total for mode 1, set only when send passes validation.
     */
    private double price;
    private String details;
    private User.ResultBean currentBean;
    /**
     * Per-person share formatted with two decimals, sent as the price and returned to the caller
     * as "money".
     */
    private String perPersonPrice;
    @Bind(R.id.ll_1)
    LinearLayout ll_1;
    @Bind(R.id.ll_2)
    LinearLayout ll_2;
    @Bind(R.id.tv_change1)
    TextView tv_change1;
    @Bind(R.id.tv_select_2)
    TextView tv_select_2;
    @Bind(R.id.ll_member)
    LinearLayout ll_member;
    @Bind(R.id.tv_change2)
    TextView tv_change2;
    @Bind(R.id.tv_total_member)
    TextView tv_total_member;
    /**
     * 收款方式（1：总金额均摊  2：逐人填写金额）
     */
    private int select_type = 1;

    @Override
    protected int getContentView() {
        // Assumes the data keeper holds a User with at least one result; currentBean supplies the
        // userId for both requests.
        User user = (User) getDataKeeper().get("user");
        currentBean = user.getResult().get(0);

        return R.layout.activity_group_collection;
    }

    @Override
    @OnClick({R.id.button_title_left,
            R.id.tv_change1,
            R.id.tv_count,
            R.id.tv_select_2,
            R.id.tv_change2,
            R.id.send,
            R.id.check})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.tv_change1:
                // tv_change1 switches to per-person mode and tv_change2 switches back; initChange
                // redraws both the section and the total.
                select_type = 2;
                initChange();
                break;
            case R.id.tv_count:
                //选择参与人
                Intent intent = new Intent(mContext, SelectSkContactActivity.class);
                intent.putExtra("team_id", team_id);
                // The current selection is passed under the same key the picker returns its result
                // under. The cast works because the lists are ArrayLists.
                intent.putExtra("mSelectedData", (Serializable) mSelectedData);
                // Request codes 1 and 2 pick which list onActivityResult replaces.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_select_2:
                //选择参与人
                Intent intent2 = new Intent(mContext, SelectGroupCollectionActivity.class);
                intent2.putExtra("team_id", team_id);
                intent2.putExtra("mSelectedData", (Serializable) mSelectedData2);
                startActivityForResult(intent2, 2);
                break;
            case R.id.tv_change2:
                select_type = 1;
                initChange();
                break;
            case R.id.send:

                // Mode 1 validation order is: non-empty, parseable, at least 0.01, then at least
                // one participant. For example, "0.004" parses but is rejected as below 0.01.
                if (select_type == 1) {
                    String sMoney = et_price.getText().toString().trim();
                    if (StringUtils.isEmpty(sMoney)) {
                        ToastUtil.showToast(getApplicationContext(), "请输入金额");
                        return;
                    }
                    try {
                        price = Double.valueOf(sMoney);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(getApplicationContext(), "请输入正确的金额");
                        return;
                    }
                    if (price < 0.01) {
                        ToastUtil.showToast(getApplicationContext(), "请输入正确的金额");
                        return;
                    }
                    if (mSelectedData != null && mSelectedData.size() > 0) {

                        details = et_details.getText().toString().trim();
                        if (StringUtils.isEmpty(details)) {
                            details = "活动账单";
                        }
                        addReceivables();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "请选择参与人数");
                        return;
                    }
                } else {
                    // Mode 2 reads the total back from the text checkTotal wrote, stripping the
                    // unit; for example, "30.0元" becomes "30.0", and a total of 0 or less blocks
                    // the send.
                    String temp = tv_total.getText().toString().trim().replace("元", "");
                    if (StringUtil.isEmpty(temp) || (Double.valueOf(temp) <= 0)) {
                        ToastUtil.showToast(getApplicationContext(), "请填写金额");
                        return;
                    }
                    details = et_details.getText().toString().trim();
                    if (StringUtils.isEmpty(details)) {
                        details = "活动账单";
                    }
                    addReceivables();
                }
                break;
            case R.id.check:
                // Opens the record list without waiting for a result.
                Intent intent3 = new Intent(mContext, SKRecordActivity.class);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Shows the section for the current mode. In mode 2 the header counts every selected member,
     * including those without an amount, and the total is then recomputed.
     */
    private void initChange() {
        if (select_type == 1) {
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.GONE);
        } else {
            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.VISIBLE);
            tv_total_member.setText("共向" + mSelectedData2.size() + "人收");
        }
        checkTotal();
    }

    /**
     * Mode 1 echoes the typed text unformatted, for example "12.5" gives "12.5元", and empty input
     * gives "0.00元". Mode 2 adds every non-empty amount as a double and prints it with Double's
     * toString, so 10 and 20 give "30.0元".
     */
    private void checkTotal() {
        if (select_type == 1) {
            String price = et_price.getText().toString().trim();
            if (StringUtil.isEmpty(price)) {
                tv_total.setText("0.00元");
            } else {
                tv_total.setText(price + "元");
            }
        } else {
            Double price = 0.00;
            for (User.ResultBean bean : mSelectedData2) {
                if (!StringUtil.isEmpty(bean.getMoney())) {
                    price += Double.valueOf(bean.getMoney());
                }
            }
            tv_total.setText(price + "元");
        }
    }

    @Override
    protected void initWidget() {
        text_title.setText("群收款");
        team_id = mIntent.getStringExtra("toUserId");
        // Recomputes the total on every keystroke so tv_total tracks the typed amount in mode 1.
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        // Applies the default mode's section visibility and initial total.
        initChange();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker leaves the existing selection and labels unchanged.
        if (Activity.RESULT_OK != resultCode)
            return;

        switch (requestCode) {
            case 1:
                mSelectedData = (List<User.ResultBean>) data.getSerializableExtra("mSelectedData");
                tv_count.setText(String.valueOf(mSelectedData.size()));
                break;
            case 2:
                // Mode 2 rebuilds the member rows, then runs initChange so the member count and
                // total reflect the new list.
                mSelectedData2 = (List<User.ResultBean>) data.getSerializableExtra("mSelectedData");
                tv_select_2.setText(mSelectedData2.size() + "人");
                setMember();
                initChange();
                break;
        }
    }

    /**
     * Clears and re-inflates one row per member whose amount is non-empty and greater than 0,
     * showing the nickname and the amount with its unit. It uses the same filter as
     * getPriceAndMember, so the rows match what is sent.
     */
    private void setMember() {
        ll_member.removeAllViews();
        for (int i = 0; i < mSelectedData2.size(); i++) {
            final User.ResultBean bean = mSelectedData2.get(i);
            if (!StringUtil.isEmpty(bean.getMoney()) && (Double.valueOf(bean.getMoney()) > 0)) {
                View view = View.inflate(mContext, R.layout.item_group_collection_1, null);
                TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                ImageView view1 = (ImageView) view.findViewById(R.id.iv_divider);
                tv_nickname.setText(bean.getNickName());
                tv_price.setText(bean.getMoney() + "元");
                ll_member.addView(view);
            }
        }
        checkTotal();
    }


    /**
     * Pairs an amount string with a member id. fastjson serializes it through its getters into
     * objects with "price" and "memberId" keys.
     */
    class PriceAndMemeber {
        private String price;

        private int memberId;

        public PriceAndMemeber(String price, int memberId) {
            this.price = price;
            this.memberId = memberId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }
    }

    /**
     * Both branches post to the same endpoint. They differ in the type value (0 or 1), in the
     * payload, and in what is returned as "money".
     */
    private void addReceivables() {
        if (select_type == 1) {
            // Even split: for example, 10 across 3 gives 3.333…, formatted as "3.33", so the
            // shares can sum to less than the total. Locale.US keeps "." as the decimal separator
            // so Float.valueOf can parse the result.
            Double fPrice = price / mSelectedData.size();
            DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            perPersonPrice = decimalFormat.format(fPrice);
            String memberId = getMemberId();
            RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.ADD_RECEIVABLES)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", currentBean.getId())
                    .addEntityParameter("teamId", Integer.valueOf(team_id))
                    .addEntityParameter("type", 0)
                    .addEntityParameter("price", Float.valueOf(perPersonPrice))
                    .addEntityParameter("memberId", memberId)
                    .addEntityParameter("details", details)
                    .transitionToRequest()
                    .setDialogGetListener(new DialogGetListener() {
                        @Override
                        public Dialog getDialog() {
                            // Builds the loading dialog the request helper uses while the call
                            // runs.
                            return new QUMITipDialog.Builder(mContext)
                                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                    .setTipWord("请稍后...")
                                    .create();
                        }
                    })
                    .builder(TeamReceivables.class, new OnIsRequestListener<TeamReceivables>() {
                        @Override
                        public void onNext(TeamReceivables response) {
                            // A code of "0" means success, and the first result element is taken
                            // as the created id. Any other code shows the server's message and
                            // keeps the screen open.
                            if ("0".equals(response.getCode())) {

                                Intent intent = new Intent();
                                intent.putExtra("id", String.valueOf(response.getResult().get(0)));
                                intent.putExtra("content", details);
                                intent.putExtra("money", perPersonPrice);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request only shows a toast, so the user can retry send.
                            ToastUtil.showToast(getApplicationContext(), "保存失败");
                        }
                    })
                    .requestRxNoHttp();
        } else {
            RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.ADD_RECEIVABLES)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", currentBean.getId())
                    .addEntityParameter("teamId", Integer.valueOf(team_id))
                    .addEntityParameter("type", 1)
                    .addEntityParameter("priceAndMemeber", JSON.toJSON(getPriceAndMember()))
                    .addEntityParameter("details", details)
                    .transitionToRequest()
                    .setDialogGetListener(new DialogGetListener() {
                        @Override
                        public Dialog getDialog() {
                            return new QUMITipDialog.Builder(mContext)
                                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                    .setTipWord("请稍后...")
                                    .create();
                        }
                    })
                    .builder(TeamReceivables.class, new OnIsRequestListener<TeamReceivables>() {
                        @Override
                        public void onNext(TeamReceivables response) {
                            if ("0".equals(response.getCode())) {

                                Intent intent = new Intent();
                                intent.putExtra("id", String.valueOf(response.getResult().get(0)));
                                intent.putExtra("content", details);
                                // Unlike mode 1, which returns the per-person share, mode 2
                                // returns the total shown in tv_total.
                                intent.putExtra("money", tv_total.getText().toString().trim().replace("元", ""));
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(getApplicationContext(), "保存失败");
                        }
                    })
                    .requestRxNoHttp();
        }
    }

    /**
     * Joins ids with commas and drops the trailing one; for example, ids 5 and 8 give "5,8". The
     * caller must ensure the list is non-empty, because an empty builder would make substring
     * throw, and send checks this before calling.
     */
    private String getMemberId() {
        StringBuilder builder = new StringBuilder();
        for (User.ResultBean bean : mSelectedData) {
            builder.append(bean.getId());
            builder.append(",");
        }
        return builder.substring(0, builder.length() - 1).toString();
    }

    /**
     * Builds the per-member payload for mode 2, keeping only amounts greater than 0.
     */
    private ArrayList<PriceAndMemeber> getPriceAndMember() {
        ArrayList<PriceAndMemeber> priceAndMemebers = new ArrayList<>();
        for (User.ResultBean bean : mSelectedData2) {
            if (!StringUtil.isEmpty(bean.getMoney()) && (Double.valueOf(bean.getMoney()) > 0)) {
                priceAndMemebers.add(new PriceAndMemeber(bean.getMoney(), bean.getId()));
            }
        }
        return priceAndMemebers;
    }
}
