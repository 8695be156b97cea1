/*
 * Shows each selected group member as a row with avatar, nickname and an editable amount, keeps a
 * running total, and hands the edited list back to the caller. The list arrives as an intent
 * extra; if it is empty, the team's members are fetched from the server instead, and initPage then
 * builds the rows. Each row's text watcher writes the typed amount straight into its member bean
 * and calls checkTotal, so the list returned on confirm already carries every edit. clearAll
 * blanks all amounts and rebuilds the rows.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.RequestAddFriend;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.Serializable;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectGroupCollectionActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.tv_clear)
    TextView tv_clear;
    @Bind(R.id.tv_all)
    TextView tv_all;
    private String team_id;
    /**
     * First user of the logged-in account, read from the shared data keeper in getContentView.
     * getList leaves this user out of the fetched members.
     */
    private User.ResultBean currentBean;
    /**
     * Beans shown as rows; they are edited in place and returned whole as the result extra.
     */
    private List<User.ResultBean> mSelectedData;

    @Override
    protected int getContentView() {
        User user=(User) getDataKeeper().get("user");
        currentBean = user.getResult().get(0);
        return R.layout.activity_select_group_collection;
    }

    @Override
    protected void initWidget() {
        text_title.setText("按人填金额");
        title_right.setText("确定");
        team_id = mIntent.getStringExtra("team_id");
        mSelectedData = (List<User.ResultBean>) mIntent.getSerializableExtra("mSelectedData");
    }

    /**
     * A non-empty incoming list means the caller already has members, so only an empty list
     * triggers the server query.
     */
    @Override
    protected void initData() {
        if (mSelectedData.size() > 0)
            initPage();
        else
            getList();
    }

    @OnClick({R.id.button_title_left, R.id.title_right, R.id.tv_clear})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                Intent data = new Intent();
                // The same list object, with the amounts typed so far, goes back under the key it
                // came in on, so the caller can pass it in again next time.
                data.putExtra("mSelectedData", (Serializable) mSelectedData);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tv_clear:
                clearAll();
                break;

        }
    }

    private void getList() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_MEMBER_BY_TEAM_ID)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", currentBean.getId())
                .addEntityParameter("teamId", Integer.valueOf(team_id))
                .transitionToRequest()
                .builder(RequestAddFriend.class, new OnIsRequestListener<RequestAddFriend>() {
                    @Override
                    public void onNext(RequestAddFriend group) {
                        // Only code "0" counts as success; any other code shows the server's
                        // message and leaves the rows as they were.
                        if ("0".equals(group.getCode())) {
                            mSelectedData.clear();
                            // Every team member except the one whose id matches the current user's
                            // becomes a row, e.g. a team of 5 including the user yields 4 rows.
                            for (RequestAddFriend.ResultBean bean : group.getResult())
                                if (bean.getUser().getId() != currentBean.getId())
                                    mSelectedData.add(bean.getUser());
                            initPage();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), group.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Rebuilds every row from scratch. Old rows are removed first so that repeated calls, such as
     * from clearAll, do not stack duplicates.
     */
    private void initPage() {
        ll_main.removeAllViews();
        for (int i = 0; i < mSelectedData.size(); i++) {
            final User.ResultBean bean = mSelectedData.get(i);
            View view = View.inflate(mContext, R.layout.item_group_collection_2, null);
            ImageView iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            EditText et_price = (EditText) view.findViewById(R.id.et_price);
            ImageView iv_divider = (ImageView) view.findViewById(R.id.iv_divider);

            Glide.with(this)
                    .load(bean.getHeadPortraitPathUrl())
                    .placeholder(R.mipmap.morentu)
                    .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 30, RoundedCornersTransformation.CornerType.ALL))
                    .centerCrop()
                    .crossFade(1000)
                    .into(iv_avatar);
            tv_nickname.setText(bean.getNickName());
            // The amount is set before the watcher is attached, so filling a row does not fire
            // onTextChanged or recompute the total.
            et_price.setText(bean.getMoney());

            et_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Clearing the field stores "0.00" rather than an empty string, so after any
                    // edit the bean holds a value.
                    if (charSequence.length() > 0) {
                        bean.setMoney(charSequence.toString());
                        checkTotal();
                    } else {
                        bean.setMoney("0.00");
                        checkTotal();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Hides the divider under the last row only; with 3 members, rows 0 and 1 show it and
            // row 2 does not.
            if (i == mSelectedData.size() - 1)
                iv_divider.setVisibility(View.GONE);
            else
                iv_divider.setVisibility(View.VISIBLE);
            ll_main.addView(view);
        }
    }

    /**
     * Sums every bean's amount, skipping empty ones. For amounts "12.5", "" and "3" the label
     * reads 总计: 15.5元, since the Double is appended in its default string form.
     */
    private void checkTotal() {
        Double total = 0.0;
        for (User.ResultBean bean : mSelectedData)
            if (!StringUtil.isEmpty(bean.getMoney()))
                try {
                    total = total + Double.valueOf(bean.getMoney());
                } catch (NumberFormatException e) {
                    // Partial input such as "." or "-" counts as zero until it parses.
                }
        tv_all.setText("总计: " + total + "元");
    }

    /**
     * Amounts become empty strings and the rows are rebuilt. Because initPage fills the fields
     * without firing the watchers, the total label is reset here by hand.
     */
    private void clearAll() {
        for (User.ResultBean bean : mSelectedData)
            bean.setMoney("");
        initPage();
        tv_all.setText("总计: 0.00元");
    }
}
