/*
 * Shows the shop's stored receipt code image on the same layout SFKCodeActivity uses, with no
 * server request and no refresh. getContentView takes the first entry of the stored user.
 * initWidget loads that entry's shop image URL into the square code view and hides the amount,
 * remarks and message labels. onClick only acts on the back button.
 */
package com.dranedor.cg.app.activity;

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
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.util.BaseUtil;

public class SFKCodeShopActivity extends BaseActivity implements View.OnClickListener {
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
    private User.ResultBean currentBean;

    @Override
    protected int getContentView() {
        User bean = (User) getDataKeeper().get("user");
        // The stored user must have at least one result, since get(0) throws on an empty list, and
        // initWidget then reads currentBean.
        currentBean = bean.getResult().get(0);
        return R.layout.activity_sfk_group;
    }

    @Override
    protected void initWidget() {
        initPage(currentBean.getShopEwmPathUrl());
        allitem.setBackgroundResource(R.mipmap.bg_shoukuan_main);
        show_title.setVisibility(View.VISIBLE);
        text_title.setText("我要收款");
        // The shared layout's amount controls have no use here, so these views are hidden instead
        // of showing their layout defaults.
        tv_message.setVisibility(View.GONE);
        tv_price.setVisibility(View.GONE);
        tv_remarks.setVisibility(View.GONE);
    }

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
        }
    }

    private void initPage(String imageUrl) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_code.getLayoutParams();
        // Same sizing as SFKCodeActivity, with both sides set to the stored width minus 130 dp.
        // Both caches are skipped, so the image is reloaded from the URL each time this screen
        // opens.
        params.height = BaseConfig.WIDTH - BaseUtil.dip2px(mContext, 130);
        params.width = BaseConfig.WIDTH - BaseUtil.dip2px(mContext, 130);
        iv_code.setLayoutParams(params);

        Glide.with(this)
                .load(imageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_code);
    }
}
