/*
 * Shows the VIP goods screen: a title fragment, a pager fragment whose pages a TabLayout follows,
 * and a card image chosen by the user's VIP flag. init gets both fragments from the layout,
 * connects the tabs to the pager, then loads the saved user to pick the image. The static start
 * method opens the screen from another activity.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.fragment.VIPListViewPagerFragment;

public class VIPShopActivity extends BaseActivity {

    private VIPListViewPagerFragment vipListViewPagerFragment;
    private TitleFragment titleFragment;
    User user;
    User.ResultBean bean;//当前登陆用户

    /**
     * Opens this screen from any AbsBaseActivity without extras.
     */
    public static void start(AbsBaseActivity activity) {
        Intent intent = new Intent(activity, VIPShopActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.components_title_titlefragment_imageview_back)
    public void close() {
        finish();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.vip_shop_activity_layout;
    }

    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.vip_image)
    ImageView vip_image;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Both fragments must already exist in the layout when init runs, because they are cast
        // and used at once.
        vipListViewPagerFragment = (VIPListViewPagerFragment) findFragmentById(R.id.content_fragment);
        titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("VIP商品");
        // The tabs take their entries and selection from the fragment's pager.
        mTablayout.setupWithViewPager(vipListViewPagerFragment.getViewPager());
        // Reads the "user" entry from the "aiduren" store with a Base64Cipher. This assumes a
        // saved user with at least one result.
        user = (User) new DataKeeper(getContext(), "aiduren", new Base64Cipher()).get("user");
        bean = user.getResult().get(0);
        // An isCytVip of 0 shows vip_card_bg; any other value shows vip_card.
        if (bean.getIsCytVip() == 0) {
            vip_image.setImageDrawable(getDrawable(R.mipmap.vip_card_bg));
        } else {
            vip_image.setImageDrawable(getDrawable(R.mipmap.vip_card));
        }
    }
}
