/*
 * Shows the logged-in user's avatar, nickname, city and QR image, with the QR view sized from the
 * screen width; the back button closes the screen. The user entry is read in getContentView and
 * then used by initPage through initData.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.view.ViewGroup;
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

public class MineQrCodeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.iv_code)
    ImageView iv_code;
    /**
     * First result entry of the stored "user"; that result list must not be empty.
     */
    User.ResultBean bean;

    @Override
    protected int getContentView() {
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_mine_qrcode;
    }

    @Override
    protected void initWidget() {
        text_title.setText("我的二维码");
    }

    @Override
    protected void initData() {
        initPage();
    }

    /**
     * The avatar loads with a placeholder and a crossfade, while the QR image skips both the disk
     * and memory caches, so it is fetched again each time the page opens.
     */
    private void initPage() {
        //头像
        Glide.with(this).load(bean.getHeadPortraitPathUrl())
                .crossFade(1000)
                .placeholder(R.drawable.morentu)
                .centerCrop()
                .into(avatar);
        //昵称
        tv_nickname.setText(bean.getNickName());
        //地址
        address.setText(bean.getCityName());
        //二维码
        //图片
        Glide.with(this).load(bean.getErweimaPathUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .crossFade(1000)
                .into(iv_code);
        //设置二维码的尺寸
        ViewGroup.LayoutParams layoutParams = iv_code.getLayoutParams();
        // The cast requires iv_code's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutParams;
        // Width and height get the same value, so the code is square; for example, with
        // BaseConfig.WIDTH 1080 and dip2px returning 390 for 130, each side becomes 690 px.
        layoutParams1.height = BaseConfig.WIDTH - BaseUtil.dip2px(mContext, 130);
        layoutParams1.width = BaseConfig.WIDTH - BaseUtil.dip2px(mContext, 130);
        iv_code.setLayoutParams(layoutParams1);
    }

    @OnClick(R.id.button_title_left)
    @Override
    public void onClick(View view) {
        // Only the back button is routed to this handler, and it simply finishes the screen.
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
        }
    }
}
