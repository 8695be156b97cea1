/*
 * Shows the signed-in user's "mine" page: on every resume it reads the cached user, fills the
 * avatar, nickname and counters, and asks the server for the user's join status to set the
 * identity label. A one-time invite-code check runs only after both onActivityCreated and a
 * visible hint have arrived; if no code is set, a dialog offers to open an edit screen. The click
 * handler sends each bound view id to its target screen, and daily check-in posts a request and
 * builds a reward dialog. Scrolling fades the top bar in over a distance equal to title_line's
 * height.
 */
package com.dranedor.cg.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.BlockChainActivity;
import com.dranedor.cg.app.activity.BusinessHomePageActivity;
import com.dranedor.cg.app.activity.FollowAndFansActivity;
import com.dranedor.cg.app.activity.IntegralActivity;
import com.dranedor.cg.app.activity.MineEarningsActivity;
import com.dranedor.cg.app.activity.MineQrCodeActivity;
import com.dranedor.cg.app.activity.MyInfoActivity;
import com.dranedor.cg.app.activity.MySpaceActivity;
import com.dranedor.cg.app.activity.MyWalletActivity;
import com.dranedor.cg.app.activity.NewMyOrderActivity;
import com.dranedor.cg.app.activity.NormalEditActivity;
import com.dranedor.cg.app.activity.SetActivity;
import com.dranedor.cg.app.activity.SpreadAdActivity;
import com.dranedor.cg.app.activity.TeamActivity;
import com.dranedor.cg.app.activity.WebViewActivity;
import com.dranedor.cg.app.activity.YiJiaMengXiaoQuActivity;
import com.dranedor.cg.app.activity.member.center.MemberCenterActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.components.DefaultDialog;
import com.dranedor.cg.app.bean.Qiandao;
import com.dranedor.cg.app.bean.QueryUserCytStatus;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.SuccessDialog;
import com.dranedor.cg.app.live.nim.widget.CircleImageView;
import com.dranedor.cg.app.task.TaskHelperActivity;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.view.MyScrollView;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 *@Description: 新的我的页面
 *
 */
public class NewMineFragment extends BaseFragment implements View.OnClickListener, MyScrollView.OnScrollListener {
    private static final String             TAG         = NewMineFragment.class.getSimpleName();
    /**
     * Scroll distance in pixels over which the top bar fades in; it is read from title_line's
     * layout height in initWidget and is the divisor in onScroll.
     */
    int                                     hight;
    @Bind(R.id.title_line)
    View                                    title_line;
    @Bind(R.id.img_shezhi)
    ImageView                               img_shezhi;
    @Bind(R.id.me_sv)
    MyScrollView                            me_sv;
    @Bind(R.id.top_bg)
    View                                    top_bg;
    @Bind(R.id.title_msg)
    TextView                                title_msg;
    @Bind(R.id.erweima)
    ImageView                               erweima;
    @Bind(R.id.avatar)
    CircleImageView                         avatar;
    @Bind(R.id.nickname)
    TextView                                nickname;
    @Bind(R.id.identity)
    TextView                                identity;
    @Bind(R.id.meiriqiandao)
    TextView                                qiandao;
    @Bind(R.id.qukuailian)
    TextView                                qukuailian;
    @Bind(R.id.qianbao)
    TextView                                qianbao;
    @Bind(R.id.teamNum)
    TextView                                teamNum;
    @Bind(R.id.followNum)
    TextView                                followNum;
    @Bind(R.id.fansNum)
    TextView                                fansNum;
    @Bind(R.id.collectionNum)
    TextView                                collecntionNum;
    @Bind(R.id.xiangce)
    TextView                                xiangce;
    @Bind(R.id.zhibo)
    TextView                                zhibo;
    @Bind(R.id.order_linear)
    LinearLayout                            order_linear;
    @Bind(R.id.img_dingdan)
    ImageView                               img_dingdan;
    @Bind(R.id.order_shouhou)
    LinearLayout                            order_shouhou;
    @Bind(R.id.allOrder)
    LinearLayout                            allOrder;
    @Bind(R.id.shopcart)
    LinearLayout                            shopcart;
    @Bind(R.id.myteam)
    LinearLayout                            myteam;
    @Bind(R.id.myfollow)
    LinearLayout                            myfollow;
    @Bind(R.id.myfans)
    LinearLayout                            myfans;
    @Bind(R.id.mycollection)
    LinearLayout                            mycollection;
    /**
     * First result record of the cached user, set in onResume; every request and several click
     * targets read its id, so it must be set before any of them run. Being static, it is shared by
     * all instances of this class.
     */
    static User.ResultBean                  userBean;
    User                                    user;
    /**
     * Latest join-status record, stored by getJoinData on success; public and static, so it keeps
     * the last value across instances.
     */
    public static QueryUserCytStatus.ResultBean           resultBean;
    /**
     * Held in a field so onHiddenChanged and onDestroy can dismiss the invite-code dialog if it is
     * still showing.
     */
    private DefaultDialog siteDuDuNumberDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_mine;
    }

    @Override
    protected void initBundle(Bundle bundle) {
    }


    @Override
    protected void initWidget(View root) {
        // Registers this fragment so onScroll receives the scroll view's offset.
        me_sv.setScrolListener(this);
        // mutate() gives this view its own drawable state, so the alpha change does not spread to
        // other views that use the same drawable resource; alpha 0 starts the bar fully
        // transparent.
        top_bg.getBackground().mutate().setAlpha(0);
        hight = title_line.getLayoutParams().height;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the page always reflects the user stored in the data keeper at
        // that moment. userBean is assigned first because initPage, getJoinData and initTeam all
        // read it.
        user = (User) getDataKeeper().get("user");
        userBean = user.getResult().get(0);
        initPage();
        getJoinData();//获取用户加盟状态
        initTeam();//获取用户接口的
        super.onResume();
    }

    /**
     * Together with isVisibleToUser, this gates the invite-code check until the view exists and
     * the fragment is visible, whichever happens last.
     */
    protected boolean isViewInitiated;
    protected boolean isVisibleToUser;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as ready; if the visible hint already came earlier, isCanLoadData fires
        // the request now.
        isViewInitiated = true;
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogHelper.e(TAG, "是否可见" + isVisibleToUser);
        // Only a true hint triggers the check; a false hint just records the state.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            isCanLoadData();
        }
    }

    /**
     * Both flags are cleared after the request, so the check runs once per view creation. A later
     * setUserVisibleHint(true) sets only isVisibleToUser, and nothing happens until
     * onActivityCreated sets isViewInitiated again.
     */
    private void isCanLoadData() {
        if (isViewInitiated && isVisibleToUser) {
            //获取数据接口
            getUsrIsHaveCode();
            isViewInitiated = false;
            isVisibleToUser = false;
        }
    }

    /**
     * Asks for the current user's own record, so queryUserId and userId carry the same id. A
     * response code of "0" counts as success.
     */
    private void getUsrIsHaveCode() {
        //获取用户是否分配了邀请码
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_USERINFO)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("queryUserId", userBean.getId())
                .addEntityParameter("userId", userBean.getId())
                .transitionToRequest()
                .builder(User.class, new OnIsRequestListener<User>() {
                    @Override
                    public void onNext(User response) {
                        if ("0".equals(response.getCode())) {
                            List<User.ResultBean> userBeanList = response.getResult();
                            // A null or empty result list, or a null first entry, is ignored
                            // without any message.
                            if (userBeanList != null && userBeanList.size() > 0 && userBeanList.get(0) != null) {
                                // This local shadows the static resultBean field, which is not
                                // changed here.
                                User.ResultBean resultBean = userBeanList.get(0);
                                String inviteCode = resultBean.getIdCode();//邀请码
                                if (TextUtils.isEmpty(inviteCode)) {
                                    // The left button does nothing but close the dialog. The right
                                    // button opens the edit screen with type 5 and an empty
                                    // default value, under request code 5 for this fragment.
                                    siteDuDuNumberDialog = new DefaultDialog("未设置邀请码，是否去设置", "取消", "确认", new DefaultDialog.IDefaultDialogClickListener() {
                                        @Override
                                        public void onClickLeftBtn() {
                                        }

                                        @Override
                                        public void onClickRightBtn() {
                                            //跳转到邀请码填入页面
                                            Intent intent = new Intent(mContext, NormalEditActivity.class);
                                            intent.putExtra("type", 5);
                                            intent.putExtra("defaultValue", "");
                                            startActivityForResult(intent, 5);
                                        }
                                    });
                                    // The dialog is shown only while the fragment is not hidden,
                                    // so it does not appear over another tab.
                                    if (!isHidden()) {
                                        siteDuDuNumberDialog.show(getChildFragmentManager(), "idCode");
                                    }
                                }
                            }

                        } else {
                            // A non-"0" code shows the server's message; a transport failure shows
                            // a fixed "failed to get data" toast instead.
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext.getApplicationContext(), "获取数据失败");
                    }
                })
                .requestRxNoHttp();

    }

    /**
     * Public and guarded because the views may not be bound yet or userBean may still be null.
     * String.valueOf keeps setText from reading a numeric count as a string resource id. The
     * collection count is always shown as "0".
     */
    public void initTeam() {
        if (teamNum == null || userBean == null) {
            return;
        }
        teamNum.setText(String.valueOf(userBean.getGtNum()));
        followNum.setText(String.valueOf(userBean.getFollowNum()));
        fansNum.setText(String.valueOf(userBean.getBeFollowNum()));
        collecntionNum.setText("0");
    }

    private void initPage() {
        // Loads the avatar into a rounded-bottom shape with radius 30 and margin 30, showing the
        // placeholder until it loads. dontAnimate comes last, so it replaces the cross-fade set
        // before it.
        Glide.with(this).load(userBean.getHeadPortraitPathUrl())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 30, RoundedCornersTransformation.CornerType.BOTTOM))
                .placeholder(R.drawable.morentu)
                .crossFade(1000)
                .centerCrop()
                .dontAnimate().into(avatar);
        nickname.setText(userBean.getNickName());
    }

    /**
     * Posts the user id to the check-in endpoint and hands the request builder a loading tip
     * dialog to use while it runs.
     */
    private void clickQianDao() {
        //签到
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QIANDAO)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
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
                .builder(Qiandao.class, new OnIsRequestListener<Qiandao>() {
                    @Override
                    public void onNext(Qiandao response) {
                        // On code "0", the reward dialog shows the first result's integral value,
                        // and its submit button opens the points screen. Other codes show the
                        // server message, and a failure shows a fixed "check-in failed" toast.
                        if ("0".equals(response.getCode())) {
                            SuccessDialog successDialog = new SuccessDialog(mContext, 3);
                            successDialog.setMessage(response.getResult().get(0).getIntegral() + "");
                            successDialog.setCancelable(true);
                            successDialog.setOnClickSubmit(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    Intent intent = new Intent(getActivity(), IntegralActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext.getApplicationContext(), "签到失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * ButterKnife binds the listed view ids to this method, and the switch dispatches on the
     * clicked view's id. An id with no matching case falls through to default and does nothing.
     */
    @Override
    @OnClick({2131822570, 2131822571, 2131822572, 2131822569, 2131822546, 2131822565, 2131822547, 2131822550,
            2131822553, 2131822556, 2131822568, 2131822573, 2131820926, 2131822574, 2131822563, 2131822564, 2131822559,
            2131822566, 2131822576, 2131822575, 2131822567, 2131822545, 2131822577, 2131820878})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.renwuzhushou://任务助手
                TaskHelperActivity.start(getActivity());
                break;
            case R.id.img_shezhi://设置
                // intent is declared in this case but is in scope for the whole switch, so later
                // cases reuse it.
                Intent intent = new Intent(mContext, SetActivity.class);
                startActivity(intent);
                break;
            case R.id.avatar://个人信息
                intent = new Intent(mContext, MyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.erweima://二维码
                intent = new Intent(mContext, MineQrCodeActivity.class);
                startActivity(intent);
                break;
            // The order list container and the order icon both fall through to the same order
            // screen.
            case R.id.order_linear://我的订单
            case R.id.img_dingdan://我的订单
                intent = new Intent(mContext, NewMyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.shopcart://购物车
                intent = new Intent(getActivity(), ShopCarFragment.class);
                startActivity(intent);
                break;
            case R.id.myteam://我的团队
                intent = new Intent(getActivity(), TeamActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_vip_merchant://vip商家
                MemberCenterActivity.start(getActivity());
                break;
            case R.id.myfollow://关注
                intent = new Intent(getActivity(), FollowAndFansActivity.class);
                // Per the case labels, type 1 opens the follow list and type 0 opens the fans list
                // on the same screen.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.myfans://粉丝
                intent = new Intent(getActivity(), FollowAndFansActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.order_shouhou://收益记录
                MineEarningsActivity.start(mContext);
                break;
            case R.id.order_jifen://积分
                intent = new Intent(getActivity(), IntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.mycollection://我的收藏
                // Collections are not available yet, so the click only shows a "not yet opened"
                // toast.
                ToastUtil.showToast(getActivity().getApplicationContext(), getString(R.string.toast_not_yet_opened));
                break;
            case R.id.qukuailian://区块链
                intent = new Intent(getActivity(), BlockChainActivity.class);
                startActivity(intent);
                break;
            case R.id.meiriqiandao://每日签到
                clickQianDao();
                break;
            case R.id.qianbao://钱包
                intent = new Intent(mContext, MyWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.xiangce://相册
                intent = new Intent(mContext, MySpaceActivity.class);
                // Passes the current user's own record as the profile whose space is opened, with
                // type 0.
                intent.putExtra("toBean", userBean);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.zhibo://直播
                // Live streaming is not built yet; the toast says it is still in development.
                ToastUtil.showToast(getContext(), "直播功能正在努力开发中……");
                break;
            case R.id.myshop://我的店铺
                intent = new Intent(mContext, BusinessHomePageActivity.class);
                startActivity(intent);
                break;

            case R.id.zhaoshangjiameng: //招商加盟
                // The web view screen receives its content key through the "keytype" extra.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("keytype", "24"));
                break;
            // Opens the user's joined estates; a picked estate comes back to NewMainActivity (LOCAL_SHOP).
            case R.id.yijamengxiaoqu://易加盟小区
                intent = new Intent(getActivity(), YiJiaMengXiaoQuActivity.class);
                intent.putExtra("userid", userBean.getId());
                getActivity().startActivityForResult(intent, 0);
                break;
            case R.id.yaoqinghaoyou://邀请好友奖励
                intent =new Intent(getActivity(), SpreadAdActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts the user id to fetch join status. On code "0" with a usable first record, it stores
     * the record in the static field, logs it as JSON, and sets the identity label from the user
     * record and the join city name.
     */
    public void getJoinData() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_USER_RUN_DATA)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
                .transitionToRequest()
                .builder(QueryUserCytStatus.class, new OnIsRequestListener<QueryUserCytStatus>() {
                    @Override
                    public void onNext(QueryUserCytStatus response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0 && response.getResult().get(0) != null) {
                                resultBean = response.getResult().get(0);
                                LogHelper.e(TAG, "收到的数据为：" + new Gson().toJson(resultBean));
                                //设置身份
                                identity.setText(userBean.getIdentityText(resultBean.getJoinCityName()));
                            }
                        } else {
                            // A non-"0" code shows the server message, and a failure shows the
                            // exception's own message.
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .requestRxNoHttp();

    }

    /**
     * Maps roleId 0 to 4 to an identity label, and any other role leaves the text unchanged. For
     * example, roleId 1 with joinCityName "A" gives "A-城市合伙人", while an empty name gives "城市合伙人".
     */
    private void setIdentity(int roleId, String joinCityName) {
        switch (roleId) {
            case 0:
                //普通会员
                if (userBean.getIsCytVip() == 0) {
                    identity.setText("VIP商家");
                } else {
                    identity.setText("普通会员");
                }
                break;
            case 1:
                //城市合伙人
                identity.setText((TextUtils.isEmpty(joinCityName) ? "" : joinCityName + "-") + "城市合伙人");
                break;
            case 2:
                //区域代理商
                identity.setText((TextUtils.isEmpty(joinCityName) ? "" : joinCityName + "-") + "区域代理商");
                break;
            case 3:
                //商家
                if (userBean.getIsCytVip() == 0) {
                    identity.setText("VIP商家");
                } else {
                    identity.setText("商家");
                }
                break;
            case 4:
                //社区服务商
                identity.setText((TextUtils.isEmpty(joinCityName) ? "" : joinCityName + "-") + "社区服务商");
                break;
            default:

                break;
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // Alpha rises linearly with integer division. For example, with hight 100 and scrollY 40,
        // alpha is 40*255/100 = 102. The title stays hidden until the bar is fully opaque.
        if (scrollY <= hight) {
            top_bg.getBackground().mutate().setAlpha(scrollY * 255 / hight);
            title_msg.setVisibility(View.GONE);
        } else {
            // Past the fade distance, the bar stays fully opaque and the title shows.
            top_bg.getBackground().mutate().setAlpha(255);
            title_msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is hidden, any open invite-code dialog is closed and dropped, so it
        // does not stay over the next page.
        if (hidden) {
            if (siteDuDuNumberDialog != null && siteDuDuNumberDialog.isShowing())
                siteDuDuNumberDialog.dismiss();
            siteDuDuNumberDialog = null;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // Closes any open invite-code dialog before the fragment goes away and releases the
        // reference.
        if (siteDuDuNumberDialog != null && siteDuDuNumberDialog.isShowing())
            siteDuDuNumberDialog.dismiss();
        siteDuDuNumberDialog = null;
        super.onDestroy();
    }

}
