package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.AppManager;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.DemoCache;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.preference.Preferences;
import com.dranedor.cg.app.preference.UserPreferences;
import com.dranedor.cg.app.receiver.MyReceiver;
import com.dranedor.cg.app.screen_unlock.LockScreen;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.view.VipAlertDialog;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * The sign-in steps the sign-in screens share (ChoseLoginActivity, LoginOtherActivity,
 * SecondCheckLoginOrRegisterActivity), the same steps AppStartActivity runs after its login():
 * USER_LOGIN, store "user" and the login info, stop on an unpaid membership (VipAlertDialog),
 * UPDATE_USER with the JPush id, chat login, the lock screen, then NewMainActivity with the push
 * extras the screen was started with.
 */
public class LoginFlow {
    private static final String TAG = LoginFlow.class.getSimpleName();
    /** Push extras (text) forwarded to NewMainActivity when not blank, as AppStartActivity does. */
    private static final String[] PUSH_TEXT_EXTRAS = {"orderNumber", "commodityId", "orderfor",
            "tsnum_5", "tsnum_6", "tsnum_13", "tsnum_14", "tsnum_15", "tsnum_16"};

    private final BaseActivity activity;
    private boolean busy;

    public LoginFlow(BaseActivity activity) {
        this.activity = activity;
    }

    /** True while a sign-in request is running, so a second tap does not send another. */
    public boolean isBusy() {
        return busy;
    }

    /**
     * Signs in with phone and password (USER_LOGIN, as AppStartActivity.login() sends it). A
     * refusal shows the server's msg and leaves the user on the screen.
     */
    public void login(final String phone, final String password) {
        busy = true;
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.USER_LOGIN)
                .setQueue(true)
                .setSign(activity.getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("telNum", phone)
                .addEntityParameter("password", password)
                .addEntityParameter("verificationCode", "")
                .transitionToRequest()
                .builder(User.class, new OnIsRequestListener<User>() {
                    @Override
                    public void onNext(User user) {
                        if ("0".equals(user.getCode())) {
                            onLoggedIn(user, phone, password);
                        } else {
                            busy = false;
                            ToastUtil.showToast(activity, user.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        busy = false;
                        ToastUtil.showToast(activity, "登录失败，请检查网络");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Continues after a successful USER_LOGIN: stores the user, then (unless the membership fee is
     * unpaid, which shows VipAlertDialog and stops) uploads the push id and logs into chat.
     */
    private void onLoggedIn(User user, String phone, String password) {
        activity.getDataKeeper().put("user", user);
        // Type 0 marks a phone/password login; no openid is stored with it.
        activity.getDataKeeper().putLoginInfo(0, null, phone, password);
        User.ResultBean bean = user.getResult().get(0);
        if (bean.getIsMemberPay() == 0) {
            busy = false;
            VipAlertDialog.showVipAlertDIalog(user, activity);
            return;
        }
        String registrationId = JPushInterface.getRegistrationID(activity);
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_USER)
                .setQueue(true)
                .setSign(activity.getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", bean.getId())
                .addEntityParameter("pushEquipment", registrationId)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    // The push-id upload only needs to be tried; both outcomes go on to chat login.
                    @Override
                    public void onNext(BaseResponse response) {
                        chatLogin();
                    }

                    @Override
                    public void onError(Throwable e) {
                        chatLogin();
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Logs the stored user into the chat server, then opens the main screen (also when the chat
     * login fails, as AppStartActivity does, so the app stays usable without chat).
     */
    public void chatLogin() {
        busy = true;
        User user = (User) activity.getDataKeeper().get("user");
        User.ResultBean bean = user.getResult().get(0);
        final String account = bean.getNeteaseUserName();
        final String token = bean.getNeteaseUserToken();
        LogHelper.e(TAG, "网易云信name为：" + account);
        NimUIKit.doLogin(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                DemoCache.setAccount(account);
                Preferences.saveUserAccount(account);
                Preferences.saveUserToken(token);
                initNotificationConfig();
                // Earphone mode is turned off only on the first successful login.
                if (!UserPreferences.getIsSet()) {
                    com.netease.nim.uikit.UserPreferences.setEarPhoneModeEnable(false);
                    UserPreferences.setIsSet(true);
                }
                toMain();
            }

            @Override
            public void onFailed(int code) {
                LogHelper.e(TAG, "login Fail" + code);
                if (code == ResponseCode.RES_EUIDPASS || code == ResponseCode.RES_ENONEXIST) {
                    ToastUtil.showToast(activity, R.string.login_failed);
                } else {
                    ToastUtil.showToast(activity, "登录失败:" + code);
                }
                toMain();
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showToast(BaseApplication.getContext(), R.string.login_exception);
                toMain();
            }
        });
    }

    private void initNotificationConfig() {
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if (config == null) {
            config = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(config);
        }
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    /**
     * Closes every open screen and opens NewMainActivity with the push extras this screen got. A
     * raw JPush bundle (MyReceiver sends it here when a notification is tapped with no user
     * stored) is handed back to MyReceiver once the user is stored, so it opens the notification's
     * screen over the main screen.
     */
    private void toMain() {
        busy = false;
        Intent from = activity.getIntent();
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(activity, NewMainActivity.class);
        putPushExtras(from, intent);
        judgeLockScreen();
        activity.startActivity(intent);

        Bundle extras = from == null ? null : from.getExtras();
        if (extras != null && extras.containsKey(JPushInterface.EXTRA_EXTRA)) {
            Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
            opened.setClass(activity, MyReceiver.class);
            opened.addCategory(activity.getPackageName());
            opened.putExtras(extras);
            activity.sendBroadcast(opened);
        }
        activity.finish();
    }

    /** Arms the lock screen when the user turned it on ("slide_screen"), as AppStartActivity does. */
    private void judgeLockScreen() {
        LockScreen.getInstance().init(activity, true);
        Object flag = activity.getDataKeeper().get("slide_screen");
        if (flag != null && (Boolean) flag) {
            LockScreen.getInstance().active();
        } else {
            LockScreen.getInstance().deactivate();
        }
    }

    /** True when the screen was started with push extras (from MyReceiver or another login screen). */
    public static boolean hasPushExtras(Intent from) {
        Bundle extras = from == null ? null : from.getExtras();
        if (extras == null) return false;
        if (extras.containsKey(JPushInterface.EXTRA_EXTRA)) return true;
        for (String key : PUSH_TEXT_EXTRAS) {
            if (!isBlank(from.getStringExtra(key))) return true;
        }
        return false;
    }

    /**
     * Copies the push extras the way AppStartActivity forwards them: non-blank texts, the order
     * tab index "current" and currentpage with tsnum_16.
     */
    public static void putPushExtras(Intent from, Intent to) {
        if (from == null) return;
        for (String key : PUSH_TEXT_EXTRAS) {
            String value = from.getStringExtra(key);
            if (!isBlank(value)) to.putExtra(key, value);
        }
        if (from.hasExtra("current")) {
            to.putExtra("current", from.getIntExtra("current", 0));
        }
        if (!isBlank(from.getStringExtra("tsnum_16"))) {
            to.putExtra("currentpage", from.getIntExtra("currentpage", 0));
        }
    }

    /** Copies everything (push extras and a raw JPush bundle) to the next login screen. */
    public static void passOn(Intent from, Intent to) {
        if (from != null && from.getExtras() != null) {
            to.putExtras(from.getExtras());
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
