/*
 * Shows the member center screen: a two-column grid of benefit images, a vertical list of rights
 * sections each holding its own five-column icon grid, and a header filled from the logged-in
 * user. The icon data lives in fixed lists built when the activity is created, and the adapters
 * read those lists directly; rights nests wealthRightsIcons and lifeRightsIcons under section
 * titles. initWidget wires the lists, the back button and the VIP goods link, while initData reads
 * the stored user and fills name, level, points and avatar, leaving the header untouched when no
 * user is stored.
 */
package com.dranedor.cg.app.activity.member.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.VIPShopActivity;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.KV;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.util.NumberFormatUtils;

import java.util.ArrayList;

public class MemberCenterActivity extends BaseActivity {


    /**
     * Drawable ids of the benefit images, shown in this order by BenefitIconsAdapter.
     */
    private final ArrayList<Integer> benefitIcons = new ArrayList<Integer>() {{
        add(R.mipmap.ic_agent_benefit_1);
        add(R.mipmap.ic_agent_benefit_2);
        add(R.mipmap.ic_agent_benefit_3);
        add(R.mipmap.ic_agent_benefit_4);
    }};

    /**
     * Each KV holds an icon label in key and its drawable id in value; five entries fill exactly
     * one row of the five-column inner grid.
     */
    private final ArrayList<KV<String, Integer>> wealthRightsIcons = new ArrayList<KV<String, Integer>>() {{
        add(new KV<String, Integer>("财富保障", R.mipmap.ic_wealth_right_and_benefit_1));
        add(new KV<String, Integer>("升级红包", R.mipmap.ic_wealth_right_and_benefit_2));
        add(new KV<String, Integer>("全天客服", R.mipmap.ic_wealth_right_and_benefit_3));
        add(new KV<String, Integer>("提现免费", R.mipmap.ic_wealth_right_and_benefit_4));
        add(new KV<String, Integer>("保险优惠", R.mipmap.ic_wealth_right_and_benefit_5));
    }};
    private final ArrayList<KV<String, Integer>> lifeRightsIcons = new ArrayList<KV<String, Integer>>() {{
        add(new KV<String, Integer>("购物免息", R.mipmap.ic_life_right_and_benefit_1));
        add(new KV<String, Integer>("消费保障", R.mipmap.ic_life_right_and_benefit_2));
        add(new KV<String, Integer>("退换免邮", R.mipmap.ic_life_right_and_benefit_3));
        add(new KV<String, Integer>("充值优惠", R.mipmap.ic_life_right_and_benefit_4));
        add(new KV<String, Integer>("积分双倍", R.mipmap.ic_life_right_and_benefit_5));
    }};


    /**
     * Sections for the rights list: key is the section title and value is the icon list shown
     * under it. Instance initializers run in declaration order, so this must stay below the two
     * icon lists or it would add null values.
     */
    private final ArrayList<KV<String, ArrayList<KV<String, Integer>>>> rights =
            new ArrayList<KV<String, ArrayList<KV<String, Integer>>>>() {{
                add(new KV<String, ArrayList<KV<String, Integer>>>("财富权益", wealthRightsIcons));
                add(new KV<String, ArrayList<KV<String, Integer>>>("生活权益", lifeRightsIcons));
            }};

    /**
     * 启动会员中心页
     */
    public static void start(Context context) {
        // A null context is ignored rather than raising an error.
        if (context != null) {
            Intent intent = new Intent(context, MemberCenterActivity.class);
            // NEW_TASK lets callers start the screen from a non-activity context such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_member_center;
    }

    @Override
    protected void initWidget() {

        RecyclerView benefitRv = (RecyclerView) findViewById(R.id.benefit_rv);
        RecyclerView equityRv = (RecyclerView) findViewById(R.id.equity_rv);

        // Two columns, which BenefitIconsAdapter's even/odd padding relies on to space each pair.
        benefitRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        benefitRv.setAdapter(new BenefitIconsAdapter());

        //配置权益模块的视图
        equityRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        equityRv.setAdapter(new RightsAndInterestsAdapter());

        findView(R.id.app_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findView(R.id.vip_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIPShopActivity.start(MemberCenterActivity.this);
            }
        });
        // Non-dark status bar font, so the status bar text is drawn light over the page header.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {

        // The user is looked up under the "user" key of the data keeper; only the first entry of
        // its result list is displayed.
        User mLoginUser = (User) getDataKeeper().get("user");
        if (mLoginUser == null || mLoginUser.getResult() == null || mLoginUser.getResult().isEmpty()) {//排空判定
            return;
        }
        User.ResultBean user = mLoginUser.getResult().get(0);
        ((TextView) findViewById(R.id.user_name_tv)).setText(user.getNickName());
        ((TextView) findViewById(R.id.user_level_tv)).setText(user.getIdentityText(""));
        ((TextView) findViewById(R.id.user_integral_tv)).setText(NumberFormatUtils.doubleToAccurateTwoDigits(user.getIntegral()) + "积分");

        // The avatar shows the placeholder drawable while loading, then fades in over 1000 ms,
        // center-cropped to fill the view.
        Glide.with(this)
                .load(user.getHeadPortraitPathUrl())
                .placeholder(R.drawable.morentu)
                .crossFade(1000)
                .centerCrop()
                .into((ImageView) findViewById(R.id.user_avatar_riv));
    }


    /**
     * Binds one row per section of rights: the section title plus a nested grid of that section's
     * icons.
     */
    private class RightsAndInterestsAdapter extends BaseQuickAdapter<KV<String, ArrayList<KV<String, Integer>>>, BaseViewHolder> {

        /**
         * 权益与收益适配器
         */
        public RightsAndInterestsAdapter() {
            super(R.layout.item_right_and_benefit_icon_body, rights);

        }

        @Override
        protected void convert(BaseViewHolder helper, KV<String, ArrayList<KV<String, Integer>>> item) {

            //设置模块标题
            helper.setText(R.id.name, item.key);

            //获取模块下的区块
            RecyclerView iconRv = helper.getView(R.id.icon_rv);

            // Layout manager and adapter are attached only when absent, so rebinding a view that
            // already has them does not create new ones.
            if (iconRv.getLayoutManager() == null) {
                iconRv.setLayoutManager(new GridLayoutManager(MemberCenterActivity.this.getContext(), 5));
            }
            if (iconRv.getAdapter() == null) {
                //创建适配器
                iconRv.setAdapter(new BaseQuickAdapter<KV<String, Integer>, BaseViewHolder>(R.layout.item_right_and_benefit_icon, item.value) {
                    @Override
                    protected void convert(BaseViewHolder helper, KV<String, Integer> item) {
                        helper.setText(R.id.icon_name_tv, item.key);
                        helper.setImageResource(R.id.icon_iv, item.value);
                    }
                });
            }
        }
    }

    /**
     * Shows the benefitIcons drawables, one per cell of the two-column grid.
     */
    private class BenefitIconsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public BenefitIconsAdapter() {
            super(R.layout.item_agent_benefit, benefitIcons);

        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            helper.setImageResource(R.id.icon, item);
            // Even positions (left column) get 30 px of right padding and odd positions (right
            // column) 30 px of left padding: position 0 gets (0, 0, 30, 0) and position 1 gets
            // (30, 0, 0, 0), leaving a 60 px gap between the two images of a row.
            helper.getView(R.id.icon).setPadding(helper.getAdapterPosition() % 2 == 0 ? 0 : 30, 0, helper.getAdapterPosition() % 2 != 0 ? 0 : 30, 0);
        }
    }
}
