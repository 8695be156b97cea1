package com.dranedor.cg.app.base;

import android.app.Application;
import android.content.Context;

import com.dranedor.cg.app.NimSDKOptionConfig;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.session.SessionHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;

/**
 * The app: keeps the context for code without one, starts the chat SDK and its UI kit, and push.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    /** WeChat: sharing and sign-in requests go through it. */
    public IWXAPI mWxApi;
    /** Whether the lock screen is showing. */
    public boolean lockScreenShow;

    public static Context getContext() {
        return instance;
    }

    public static BaseApplication getIntance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BaseConfig.WIDTH = getResources().getDisplayMetrics().widthPixels;
        DemoCache.setContext(this);
        NIMClient.init(this, null, NimSDKOptionConfig.getSDKOptions());
        NimUIKit.init(this);
        SessionHelper.init();
        JPushInterface.init(this);
        mWxApi = WXAPIFactory.createWXAPI(this, BaseConfig.WEIXIN.APP_ID, false);
        mWxApi.registerApp(BaseConfig.WEIXIN.APP_ID);
    }

    /** The signed-in user, as the last sign-in stored it; null before any sign-in. */
    public User.ResultBean getUserBean() {
        User user = (User) new DataKeeper(this, "aiduren", new Base64Cipher()).get("user");
        return user == null ? null : user.getResult().get(0);
    }
}
