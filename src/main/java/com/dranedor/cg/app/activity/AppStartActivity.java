/*
 * Launch activity that signs the user in at startup and then opens the main screen. initWidget
 * picks the route: the int extra "wxLogin" equal to 1 sends the stored WeChat openid to
 * thirdlogin, a cached "user" goes straight to chatLogin, and no cached user opens
 * ChoseLoginActivity after a one-second delay. A server login that returns code "0" stores the
 * user in the data keeper, posts the JPush registration id to UPDATE_USER and then calls
 * chatLogin, whether that update succeeds or fails. chatLogin logs in to NetEase IM through
 * NimUIKit, and each of its outcomes ends in toMain. toMain finishes the other activities and
 * starts NewMainActivity, passing on the push extras that initData copied from the launch intent.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.AppManager;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.DemoCache;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.WXUserInfo;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.preference.Preferences;
import com.dranedor.cg.app.preference.UserPreferences;
import com.dranedor.cg.app.screen_unlock.LockScreen;
import com.dranedor.cg.app.util.AppOtherInit;
import com.dranedor.cg.app.util.LocationMananger;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.view.VipAlertDialog;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class AppStartActivity extends BaseActivity {
    private static final String TAG = AppStartActivity.class.getSimpleName();
    private String orderNumber, commodityId, orderfor; // 根据推送进来的订单编号跳转页面位置的参数
    private int tab_current; // 用户中心页面定位
    /**
     * Copied from the intent in initData and passed on by toMain one to one, each only when it is
     * non-blank.
     */
    private String tsnum_5, tsnum_6, tsnum_13, tsnum_14, tsnum_15, tsnum_16;
    /**
     * Passed on by toMain only together with tsnum_16.
     */
    private int currentpage;
    /**
     * Set only on the WeChat route in initWidget; thirdlogin reads its nickname when the account
     * still needs a phone number.
     */
    WXUserInfo accessTokenEntity;
    /**
     * Defaults to 0 when the extra is absent, so any value other than 1 takes the cached-user
     * route.
     */
    int wxLogin;

    @Override
    protected int getContentView() {
        return R.layout.activity_app_start;
    }

    @Override
    protected void befInit() {
        super.befInit();
        // 如果app已经启动都，直接finish
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // A launch that only brings an existing task to the front is closed at once, so the
            // startup login does not run again.
            finish();
            return;
        }
    }

    @Override
    protected void initWidget() {
        wxLogin = mIntent.getIntExtra("wxLogin", 0);
        if (wxLogin == 1) {
            // The entry under "wxdata" must be a WXUserInfo; its openid is sent as the WeChat id,
            // with an empty QQ id.
            accessTokenEntity = (WXUserInfo) getDataKeeper().get("wxdata");
            thirdlogin(accessTokenEntity.getOpenid(), "");
        } else {
            // currentUser is read again inside chatLogin, so this read only chooses between
            // chatLogin and toChoseLogin.
            currentUser = (User) getDataKeeper().get("user");
            if (currentUser != null) {
                // 用户缓存有的话，直接登录聊天服务器
                chatLogin();
            } else {
                // 用户缓存没有的话，跳转选择登录或者微信登录界面
                toChoseLogin();
            }
        }
    }

    private String username;// 账号
    private String password; // 密码
    private User currentUser;// 当前用户

    @Override
    protected void initData() {
        // 初始化其他信息
        new AppOtherInit().init();

        // 推送跳转
        if (mIntent != null) {
            // Each of these may be null when the launch did not come from a push; toMain checks
            // for null or blank before passing any of them on.
            orderNumber = mIntent.getStringExtra("orderNumber");
            commodityId = mIntent.getStringExtra("commodityId");
            orderfor = mIntent.getStringExtra("orderfor");
            // The tab index comes from the int extra "current", the key that MyReceiver sends and
            // NewMainActivity reads; it has nothing to do with the currentUser field.
            tab_current = mIntent.getIntExtra("current", 0);

            tsnum_5 = mIntent.getStringExtra("tsnum_5");
            tsnum_6 = mIntent.getStringExtra("tsnum_6");
            tsnum_13 = mIntent.getStringExtra("tsnum_13");
            tsnum_14 = mIntent.getStringExtra("tsnum_14");
            tsnum_15 = mIntent.getStringExtra("tsnum_15");
            tsnum_16 = mIntent.getStringExtra("tsnum_16");
            currentpage = mIntent.getIntExtra("currentpage", 0);


            // activityId and tsNum are read only for the log line below and are not kept in
            // fields.
            String activityId = mIntent.getStringExtra("activityId");
            String tsNum = mIntent.getStringExtra("tsNum");
            LogHelper.e(TAG, "收到的活动id为：" + activityId + "---" + tsNum);
        }
    }

    /**
     * 登陆
     */
    private void login() {
        // Posts phone number and password to USER_LOGIN with an empty verification code; the
        // response is parsed as a User.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.USER_LOGIN)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("telNum", username)
                .addEntityParameter("password", password)
                .addEntityParameter("verificationCode", "")
                .transitionToRequest()
                .builder(User.class, new OnIsRequestListener<User>() {

                    @Override
                    public void onNext(User user) {
                        // Only code "0" counts as success; any other code, or a failed request,
                        // leads to toChoseLogin.
                        if ("0".equals(user.getCode())) {
                            getDataKeeper().put("user", user);
                            currentUser = user;
                            // Login type 0 stores the phone number and password; thirdlogin uses
                            // type 1 for WeChat and type 2 for QQ with only the openid.
                            getDataKeeper().putLoginInfo(0, null, username, password);
                            String registrationId = JPushInterface.getRegistrationID(mContext);
                            // When isMemberPay is 0 the VIP dialog is shown and the method
                            // returns, so neither the device update nor chatLogin is started here.
                            if(user.getResult().get(0).getIsMemberPay()==0){
                                VipAlertDialog.showVipAlertDIalog(user, AppStartActivity.this);
                                return;
                            }
                            // Registers this device's JPush id as pushEquipment for the user's id;
                            // both callbacks call chatLogin, so a failed update does not stop the
                            // login.
                            RxNoHttpUtils.rxNoHttpRequest()
                                    .post()
                                    .url(HttpConstant.UPDATE_USER)
                                    .setQueue(true)
                                    .setSign(getNohttpSign())
                                    .requestJsonObjectEntity()
                                    .addEntityParameter("id", user.getResult().get(0).getId())
                                    .addEntityParameter("pushEquipment", registrationId)
                                    .transitionToRequest()
                                    .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {

                                        @Override
                                        public void onError(Throwable e) {
                                            chatLogin();
                                        }

                                        @Override
                                        public void onNext(BaseResponse intBeanBaseResponse) {
                                            chatLogin();
                                        }

                                    })
                                    .requestRxNoHttp();
                        } else {
                            toChoseLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        toChoseLogin();
                    }

                })
                .requestRxNoHttp();
    }

    /**
     * 跳转到登录或者选择登录界面
     */
    public void toChoseLogin() {
        // The one-second delay keeps the start screen visible before ChoseLoginActivity opens;
        // finish removes the start screen from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 跳转到登陆
                Intent intent = new Intent(mContext, ChoseLoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    /**
     * 登录聊天服务器
     */
    private void chatLogin() {
        // Reloads the user from the data keeper rather than the field, so the cached route and the
        // server routes, which store the user first, read the same source. The result list must
        // have at least one entry.
        currentUser = (User) getDataKeeper().get("user");
        final User.ResultBean resultBean = currentUser.getResult().get(0);
        final String account = resultBean.getNeteaseUserName();
        final String token = resultBean.getNeteaseUserToken();
        LogHelper.e(TAG, "网易云信name为：" + account);
        // The pending future stays in loginRequest until a callback runs; each of the three
        // callbacks sets it back to null.
        loginRequest = NimUIKit.doLogin(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogHelper.e(TAG, "login success");

                loginRequest = null;

                DemoCache.setAccount(account);
                // Account and token are saved to Preferences as well as set in DemoCache.
                saveLoginInfo(account, token);

                // 初始化消息提醒
                initNotificationConfig();

                // The isSet flag makes the earphone-mode reset run only on the first successful
                // login; later logins keep whatever is stored.
                boolean isSet = UserPreferences.getIsSet();
                if (!isSet) {
                    com.netease.nim.uikit.UserPreferences.setEarPhoneModeEnable(false);

                    UserPreferences.setIsSet(true);
                }

                // 进入主界面
                toMain();
            }

            @Override
            public void onFailed(int code) {
                LogHelper.e(TAG, "login Fail" + code);
                loginRequest = null;
                // Codes 302 and 404 show the login_failed string; any other code is shown as a raw
                // number after the text.
                if (code == 302 || code == 404) {
                    ToastUtil.showToast(AppStartActivity.this, R.string.login_failed);
                } else {
                    ToastUtil.showToast(AppStartActivity.this, "登录失败:" + code);
                }
                // A failed IM login still opens the main screen, as does an exception below.
                toMain();
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showToast(BaseApplication.getContext(), R.string.login_exception);
                loginRequest = null;
                toMain();
            }
        });
    }

    /**
     * Holds the NimUIKit login in progress; null when none is pending.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            // With no saved status-bar config, the default from DemoCache is used and saved, so
            // later launches read it from UserPreferences.
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * 跳转到主界面
     */
    private void toMain() {
        // Closes the activities that AppManager tracks before NewMainActivity starts, so back does
        // not return to the login screens.
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(mContext, NewMainActivity.class);
        // Blank values are dropped: for example, an orderNumber of "  " trims to length 0 and is
        // not passed on.
        if (orderNumber != null && orderNumber.trim().length() > 0) {
            intent.putExtra("orderNumber", orderNumber);
        }
        if (commodityId != null && commodityId.trim().length() > 0) {
            intent.putExtra("commodityId", commodityId);
        }
        if (orderfor != null && orderfor.trim().length() > 0) {
            intent.putExtra("orderfor", orderfor);
            if (orderfor.equals("user")) {
                // The "current" tab index is passed only when orderfor is "user" or tsnum_6 is
                // present; otherwise NewMainActivity gets no "current" extra.
                intent.putExtra("current", tab_current);
            }
        }

        if (tsnum_5 != null && tsnum_5.trim().length() > 0) {
            intent.putExtra("tsnum_5", tsnum_5);
        }

        if (tsnum_6 != null && tsnum_6.trim().length() > 0) {
            intent.putExtra("tsnum_6", tsnum_6);
            intent.putExtra("current", tab_current);
        }

        if (tsnum_13 != null && tsnum_13.trim().length() > 0) {
            intent.putExtra("tsnum_13", tsnum_13);
        }

        if (tsnum_14 != null && tsnum_14.trim().length() > 0) {
            intent.putExtra("tsnum_14", tsnum_14);
        }

        if (tsnum_15 != null && tsnum_15.trim().length() > 0) {
            intent.putExtra("tsnum_15", tsnum_15);
        }

        if (tsnum_16 != null && tsnum_16.trim().length() > 0) {
            intent.putExtra("tsnum_16", tsnum_16);
            intent.putExtra("currentpage", currentpage);
        }


        /*************界面锁配置*****************/
        judgeLockScreen();
        /*****************************************/
        startActivity(intent);
        finish();
    }

    /**
     * 初始化界面锁
     */
    private void judgeLockScreen() {
        // The lock is initialised every time, then switched on or off from the "slide_screen"
        // entry; a missing entry counts as false, so the lock is switched off.
        LockScreen.getInstance().init(this, true);
        Object object = getDataKeeper().get("slide_screen");
        boolean flag;
        if (object != null) {
            flag = (boolean) object;
        } else {
            flag = false;
        }
        if (flag) {
            LockScreen.getInstance().active();
        } else {
            LockScreen.getInstance().deactivate();
        }
    }

    /**
     * 第三方验证登陆
     */
    private void thirdlogin(final String weixinOpenId, final String qqOpenId) {
        // Sends both openids to the same USER_LOGIN endpoint as the password login; initWidget
        // passes an empty QQ id.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.USER_LOGIN)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("weixinOpenId", weixinOpenId)
                .addEntityParameter("qqOpenId", qqOpenId)
                .transitionToRequest()
                .builder(User.class, new OnIsRequestListener<User>() {

                    @Override
                    public void onNext(User user) {
                        if ("0".equals(user.getCode())) {
                            currentUser = user;
                            getDataKeeper().put("user", user);
                            // The WeChat id is checked first, so when both ids are set it is
                            // stored as type 1; when both are empty no login info is stored.
                            if (!StringUtil.isEmpty(weixinOpenId)) {
                                getDataKeeper().putLoginInfo(1, weixinOpenId, null, null);
                            } else if (!StringUtil.isEmpty(qqOpenId)) {
                                getDataKeeper().putLoginInfo(2, qqOpenId, null, null);
                            }

                            String registrationId = JPushInterface.getRegistrationID(mContext);
                            // Same membership check as in login: isMemberPay 0 shows the VIP
                            // dialog and stops this route.
                            if (user.getResult().get(0).getIsMemberPay() == 0) {
                                VipAlertDialog.showVipAlertDIalog(user, AppStartActivity.this);
                                return;
                            }
                            RxNoHttpUtils.rxNoHttpRequest()
                                    .post()
                                    .url(HttpConstant.UPDATE_USER)
                                    .setQueue(true)
                                    .setSign(getNohttpSign())
                                    .requestJsonObjectEntity()
                                    .addEntityParameter("id", user.getResult().get(0).getId())
                                    .addEntityParameter("pushEquipment", registrationId)
                                    .transitionToRequest()
                                    .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {

                                        @Override
                                        public void onError(Throwable e) {
                                            chatLogin();
                                        }

                                        @Override
                                        public void onNext(BaseResponse intBeanBaseResponse) {
                                            chatLogin();
                                        }

                                    })
                                    .requestRxNoHttp();
                        } else if ("1".equals(user.getCode())) {
                            // 将openid传到绑定手机页面
                            ToastUtil.showToast(BaseApplication.getContext(), "请先绑定手机号");
                            // Code "1" opens BindPhoneActivity only when a WeChat id is present,
                            // passing openIdType 0 and the WeChat nickname; with only a QQ id,
                            // nothing happens after the toast.
                            if (!StringUtil.isEmpty(weixinOpenId)) {
                                int openIdType = 0;
                                Intent regIntent = new Intent(mContext, BindPhoneActivity.class);
                                regIntent.putExtra("openId", weixinOpenId);
                                regIntent.putExtra("openIdType", openIdType);
                                regIntent.putExtra("nickname", accessTokenEntity.getNickname());
                                startActivity(regIntent);
                                finish();
                            }
                        } else {
                            // Any code other than "0" or "1", or a failed request, returns to the
                            // login choice screen.
                            toChoseLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        toChoseLogin();
                    }

                })
                .requestRxNoHttp();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 14 with RESULT_OK repeats the device update for currentUser and then calls
        // chatLogin whatever the result, so currentUser must already be set.
        if (requestCode == 14 && resultCode == RESULT_OK) {
            String registrationId = JPushInterface.getRegistrationID(mContext);
            RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.UPDATE_USER)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("id", currentUser.getResult().get(0).getId())
                    .addEntityParameter("pushEquipment", registrationId)
                    .transitionToRequest()
                    .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {

                        @Override
                        public void onError(Throwable e) {
                            chatLogin();
                        }

                        @Override
                        public void onNext(BaseResponse intBeanBaseResponse) {
                            chatLogin();
                        }

                    })
                    .requestRxNoHttp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests made through RxNoHttpUtils and stops location updates when this screen
        // is destroyed.
        RxNoHttpUtils.cancelAll();
        LocationMananger.getInstance().stopLocation();
    }
}
