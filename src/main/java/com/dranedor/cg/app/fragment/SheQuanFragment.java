/*
 * Fills a screen of shortcuts, task lists and banners. initWidget hooks the publish menu buttons,
 * and initData reads the user stored under "user", builds an eight-entry shortcut grid, sets up a
 * three-tab pager of TaskListFragmet pages and requests banner data. The banner request is
 * asynchronous: its callback stores the result in banners and only then builds the carousel and
 * its click targets. One isShowing flag tracks whether the publish menu is open and is shared by
 * the show/hide toggle and the three menu buttons, each of which closes the menu before starting
 * another screen. Tapping the right title image casts the host to NewMainActivity and shows its
 * titlePopup anchored at the tapped view, so this fragment must be hosted by that activity.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.CategoryMainHomeActivity;
import com.dranedor.cg.app.activity.DoingActivity;
import com.dranedor.cg.app.activity.EventMessage;
import com.dranedor.cg.app.activity.LuckDrawActivity;
import com.dranedor.cg.app.activity.MySpaceActivity;
import com.dranedor.cg.app.activity.NQActivity;
import com.dranedor.cg.app.activity.NearbyPeopleActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.NewsInformationActivity;
import com.dranedor.cg.app.activity.ProPertPaymentActivity;
import com.dranedor.cg.app.activity.PublishActivity;
import com.dranedor.cg.app.activity.WebViewActivity;
import com.dranedor.cg.app.adapter.NeighborhoodFragmentPagerAdapter;
import com.dranedor.cg.app.adapter.NeighborhoodSuggestAdapter;
import com.dranedor.cg.app.animation.MenuAnimations;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.BannerBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.neig.NeighborhoodSuggestItem;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.task.TaskListFragmet;
import com.dranedor.cg.app.task.TaskPublishActivity;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.ToastUtil;
import com.dranedor.cg.app.view.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SheQuanFragment extends BaseFragment {
    private static final String TAG = SheQuanFragment.class.getSimpleName();
    @Bind(R.id.suggestRecyclerView)
    RecyclerView mSuggestRecyclerView;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tablayout)
    TabLayout mTab;
    @Bind(R.id.suggestion)
    TextView suggestion;
    @Bind(R.id.circleRelativeLayout)
    RelativeLayout circleRelativeLayout;
    @Bind(R.id.publishDuty)
    ImageButton publishDuty;
    @Bind(R.id.publishCard)
    ImageButton publishCard;
    @Bind(R.id.fadongtai)
    ImageButton fadongtai;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.buttons_wrapper_layout)
    RelativeLayout buttons_wrapper_layout;
    @Bind(R.id.buttons_show_hide_button_layout)
    LinearLayout buttons_show_hide_button_layout;

    /**
     * True while the publish menu in buttons_wrapper_layout is shown. Every path that animates the
     * menu in or out also flips this flag, so the flag and the animations must always change
     * together.
     */
    private boolean isShowing; // 按钮状态
    /**
     * Grid entries in display order; the position switch in initSuggestion depends on this exact
     * order.
     */
    private ArrayList<NeighborhoodSuggestItem> neighborhoodSuggestItems;
    private NeighborhoodSuggestAdapter mNeighborhoodSuggestAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TaskListFragmet quancheng;
    private TaskListFragmet fujin;
    private TaskListFragmet wode;
    /**
     * Null until the banner request succeeds. initBanner treats null or empty as nothing to show,
     * and banner clicks read entries back from this list by index.
     */
    private List<BannerBean.ResultBean> banners;
    private User user;
    /**
     * First entry of the stored user's result list; its id is copied into id for DoingActivity,
     * and the whole bean is sent to MySpaceActivity.
     */
    private User.ResultBean resultBean;
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shequan1;
    }

    @Override
    protected void initBundle(Bundle bundle) {

    }

    @Override
    protected void initWidget(View root) {
        inieView();
    }

    /**
     * Titles and fragments are added in matching order, so each index of one list belongs with the
     * same index of the other. The child fragment manager ties the pages to this fragment rather
     * than to the host activity.
     */
    private void initViewPager() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("全城");
        strings.add("附近");
        strings.add("我的");
        // Each page gets a different argument, matching its tab position.
        quancheng = TaskListFragmet.newInstance(0);
        fujin = TaskListFragmet.newInstance(1);
        wode = TaskListFragmet.newInstance(2);
        fragments.add(quancheng);
        fragments.add(fujin);
        fragments.add(wode);
        NeighborhoodFragmentPagerAdapter neighborhoodFragmentPagerAdapter =
                new NeighborhoodFragmentPagerAdapter(getChildFragmentManager()
                        , strings
                        , fragments);
        mViewPager.setAdapter(neighborhoodFragmentPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab
        // selection and swiping in step.
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        // Requires a User under "user" whose result list has at least one entry; otherwise these
        // lines throw before the grid, pager or request are set up.
        user = (User) getDataKeeper().get("user");
        resultBean = user.getResult().get(0);
        id = resultBean.getId();
        // On a first run banners is still null, so this call returns at once; the carousel is
        // actually built from the request callback.
        initBanner();
        initSuggestion();
        initViewPager();
        // Runs last, so the grid and pager exist whether or not the network call succeeds.
        queryShopHomeBanners();
    }
    /**
     * 加载轮播图
     */
    public void queryShopHomeBanners() {
        // Sends a POST whose JSON body carries location 1 and maps the reply onto BannerBean
        // before handing it to the listener.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.NEWQUERYBANNER).setQueue(true)
                .setSign(getNohttpSign()).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("location", 1)
                .transitionToRequest()
                .builder(BannerBean.class, new OnIsRequestListener<BannerBean>() {
                    @Override
                    public void onNext(BannerBean response) {
                        LogHelper.e(TAG, "收到的结果为：" + new Gson().toJson(response));
                        // A code of "0" marks success; any other code shows the server's msg as a
                        // toast and leaves banners unchanged.
                        if ("0".equals(response.getCode())) {
                            banners = response.getResult();
                            initBanner();
                        } else {
                            ToastUtil.show(getActivity().getApplicationContext(), response.getMsg());
                        }
                    }

                    // Request failures are ignored: no toast is shown, and banners keeps its
                    // previous value.
                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .requestRxNoHttp();
    }

    private void initSuggestion() {
        neighborhoodSuggestItems = new ArrayList<>();
        neighborhoodSuggestItems.add(new NeighborhoodSuggestItem(R.mipmap.llq_icon_xwzx, "新闻资讯"));
        neighborhoodSuggestItems.add(new NeighborhoodSuggestItem(R.mipmap.llq_icon_fjdr, "附近的人"));
        neighborhoodSuggestItems.add(new NeighborhoodSuggestItem(R.mipmap.llq_icon_jdsq, "节点社群"));
        neighborhoodSuggestItems.add(new NeighborhoodSuggestItem(R.mipmap.zhaojiguodong, "召集活动"));
        neighborhoodSuggestItems.add(new NeighborhoodSuggestItem(R.mipmap.llq_icon_zbsj, "周边商家"));
        neighborhoodSuggestItems.add(new NeighborhoodSuggestItem(R.mipmap.llq_icon_wytz, "物业通知"));
        neighborhoodSuggestItems.add(new NeighborhoodSuggestItem(R.mipmap.llq_icon_wyjf, "物业缴费"));
        neighborhoodSuggestItems.add(new NeighborhoodSuggestItem(R.mipmap.llq_icon_fwzx, "服务中心"));
        // Four columns, so the eight entries form two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mSuggestRecyclerView.setLayoutManager(layoutManager);
        mNeighborhoodSuggestAdapter = new NeighborhoodSuggestAdapter(neighborhoodSuggestItems);
        mSuggestRecyclerView.setAdapter(mNeighborhoodSuggestAdapter);
        mNeighborhoodSuggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each case is tied to an index in neighborhoodSuggestItems, so adding or
                // reordering entries means changing these cases too; a position outside 0 to 7
                // does nothing.
                switch (position) {
                    case 0:// 新闻资讯
                        Intent intent = new Intent(getActivity(), NewsInformationActivity.class);
                        // The tapped entry's title is passed to the next screen as its "title"
                        // extra.
                        intent.putExtra("title", neighborhoodSuggestItems.get(position).getImageTitle());
                        startActivity(intent);
                        break;
                    case 1:// 附近的人

                        Intent npIntent = new Intent(getActivity(), NearbyPeopleActivity.class);
                        startActivity(npIntent);
                        break;
                    case 2:// 节点社群
                        Intent nqIntent = new Intent(getActivity(), NQActivity.class);
                        startActivity(nqIntent);
                        break;
                    case 3:// 召集活动
                        Intent doingIntent = new Intent(getActivity(), DoingActivity.class);
                        // Sends the id read from the stored user in initData.
                        doingIntent.putExtra("id", id);
                        startActivity(doingIntent);
                        break;
                    case 4:// 周边商家
                        // Opens no screen itself; it posts EventMessage 9 on the default EventBus,
                        // and any subscriber to that event reacts.
                        EventBus.getDefault().post(new EventMessage(9));
                        break;
                    case 5:// 物业通知
                        // Positions 5 and 7 only show the not-yet-opened toast.
                        ToastUtil.show(getActivity().getApplicationContext(), getString(R.string.toast_not_yet_opened));
                        break;
                    case 6:// 物业缴费
                        Intent fwIntent = new Intent(getActivity(), ProPertPaymentActivity.class);
                        startActivity(fwIntent);
                        break;
                    case 7: // 服务中心
                        ToastUtil.show(getActivity().getApplicationContext(), getString(R.string.toast_not_yet_opened));
                        break;
                }
            }
        });

    }

    /**
     * Returns early when there is no banner data, which makes the call from initData do nothing
     * until the request has filled banners.
     */
    private void initBanner() {
        if (banners == null || banners.isEmpty()) {
            return;
        }
        // URLs are collected in banners order, so image i shows banner i.
        List<String> images = new ArrayList<>();
        for (BannerBean.ResultBean banner : banners) {
            images.add(banner.getPathUrl());
        }
        banner.setData(images);
        banner.show();
        banner.setDotStyle(true, 5);
        // Click handlers go on the carousel's image views after show(). View i is matched with
        // banners.get(i), which relies on Banner creating one image per URL, in the same order.
        List<ImageView> views = banner.getView();
        for (int i = 0; i < views.size(); i++) {
            // Copied into a final local so the anonymous listener can capture the index.
            final int finalI = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerBean.ResultBean resultBean = banners.get(finalI);
                    if (resultBean != null) {
                        LogHelper.e(TAG, "点击事件的数据为：" + new Gson().toJson(resultBean));
                        String linkType = resultBean.getLinkType();
                        // linkType "1" opens the link URL in WebViewActivity with keytype "0", and
                        // "2" opens LuckDrawActivity; any other value does nothing.
                        if ("1".equals(linkType)) {
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.putExtra("keytype", "0");
                            intent.putExtra("url", resultBean.getLinkUrl());
                            // FLAG_ACTIVITY_NEW_TASK starts the activity in a new task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if ("2".equals(linkType)) {
                            // The host activity must be an AbsBaseActivity, or this cast throws.
                            LuckDrawActivity.start(((AbsBaseActivity) getActivity()));
                        }
                    }
                }
            });
        }
    }

    /**
     * InitUI View
     */

    private void inieView() {
        // Every direct child of the menu container gets the same listener, which acts only on the
        // three publish button ids and ignores any other child.
        for (int i = 0; i < buttons_wrapper_layout.getChildCount(); i++) {
            View child = buttons_wrapper_layout.getChildAt(i);
            child.setOnClickListener(new SheQuanFragment.OnClickImageButton());
        }
    }

    /**
     * Each menu button closes the menu first: it animates the container out, flips isShowing back,
     * resets the toggle's background to publish_1 and then starts its screen.
     */
    class OnClickImageButton implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.publishDuty:  //工作
                    MenuAnimations.startAnimationsOut(buttons_wrapper_layout, 300);
                    isShowing = !isShowing;
                    buttons_show_hide_button_layout.setBackgroundResource(R.mipmap.publish_1);
                    Intent Pubintent = new Intent(getActivity(), PublishActivity.class);
                    startActivity(Pubintent);
                    break;
                case R.id.publishCard: // 技能
                    MenuAnimations.startAnimationsOut(buttons_wrapper_layout, 300);
                    isShowing = !isShowing;
                    buttons_show_hide_button_layout.setBackgroundResource(R.mipmap.publish_1);
                    TaskPublishActivity.start(getActivity());
                    break;
                case R.id.fadongtai://我的空间
                    MenuAnimations.startAnimationsOut(buttons_wrapper_layout, 300);
                    isShowing = !isShowing;
                    buttons_show_hide_button_layout.setBackgroundResource(R.mipmap.publish_1);
                    Intent intent = new Intent(mContext, MySpaceActivity.class);
                    // Passes the stored user bean and type 0 to MySpaceActivity.
                    intent.putExtra("toBean", resultBean);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    break;
            }
        }
    }

    /*
     * 左侧按钮
     */
    @OnClick(R.id.main_title_image_lift)
    public void onClickTitleImageLeft() {
        // The left title image opens CategoryMainHomeActivity with no extras.
        Intent intent = new Intent(getActivity(), CategoryMainHomeActivity.class);
        startActivity(intent);
    }

    // 右侧按钮
    @OnClick(R.id.main_title_image_right)
    public void onClickTitleImageRight(View v) {
        ((NewMainActivity) getActivity()).titlePopup.show(v);
    }

    /*
    *
    * 显示/隐藏发布按钮
    */
    @OnClick(R.id.buttons_show_hide_button_layout)
    public void onClickbuttonsShowHideButtonLayout() {
        // Example: isShowing starts false, so the first tap animates the menu in and sets the flag
        // to true; the next tap animates it out and sets it back to false.
        if (!isShowing) {
            MenuAnimations.startAnimationsIn(buttons_wrapper_layout, 300);
        } else {
            MenuAnimations.startAnimationsOut(buttons_wrapper_layout, 300);
        }
        // Flipped in both branches, right after the animation starts.
        isShowing = !isShowing;
    }
}
