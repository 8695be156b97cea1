/*
 * Completes a WeChat sign-in from the reply that WeChat delivers to this screen. handle passes
 * each launch intent to the application's shared IWXAPI, which calls back onReq or onResp. A
 * successful reply's code goes to a background thread, which makes two blocking GET calls through
 * get: first for a token, then for the profile. The result returns to the UI thread in onUserInfo,
 * which saves it and restarts the app's start screen.
 */
package com.dranedor.cg.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.activity.AppStartActivity;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.base.BaseConfig;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.bean.WXUserInfo;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * WeChat sign-in callback: WeChat opens it with the answer to ChoseLoginActivity's SendAuth.Req.
 * On success the code is exchanged for an access token and the WeChat profile, which is stored
 * as "wxdata"; AppStartActivity then restarts with wxLogin=1 and signs in with its openid. Any
 * other answer (cancelled, refused, or not started by WeChat) just closes the screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /** The app secret of the WeChat app; none is registered for this build (nor an APP_ID). */
    private static final String APP_SECRET = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see this launch rather than the
        // first one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = ((BaseApplication) getApplication()).mWxApi;
        // A null api or an intent the SDK does not handle means no callback will arrive to close
        // the screen, so it closes here.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth reply carries a usable code; any other type or error code
        // takes the else branch.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            fetchUserInfo(((SendAuth.Resp) resp).code);
        } else {
            // A refusal gets a toast; a cancel or any other error closes without one.
            if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                ToastUtil.showToast(this, "微信授权被拒绝");
            }
            finish();
        }
    }

    /** Code → access token and openid → profile, off the main thread. */
    private void fetchUserInfo(final String code) {
        // The HTTP calls block, and Android rejects network use on the main thread, so the whole
        // exchange runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXUserInfo info = null;
                try {
                    JSONObject token = JSON.parseObject(get("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                            + enc(BaseConfig.WEIXIN.APP_ID) + "&secret=" + enc(APP_SECRET) + "&code=" + enc(code)
                            + "&grant_type=authorization_code"));
                    String accessToken = token == null ? null : token.getString("access_token");
                    String openid = token == null ? null : token.getString("openid");
                    // If the token reply lacks either field, no profile request is made and info
                    // stays null.
                    if (accessToken != null && openid != null) {
                        String profile = get("https://api.weixin.qq.com/sns/userinfo?access_token=" + enc(accessToken)
                                + "&openid=" + enc(openid));
                        JSONObject json = JSON.parseObject(profile);
                        // The reply is first parsed loosely to check for an openid, so an error
                        // reply is not saved as a profile.
                        if (json != null && json.getString("openid") != null) {
                            info = JSON.parseObject(profile, WXUserInfo.class);
                        }
                    }
                } catch (Exception e) {
                    // Any network or parse failure ends the same way as a missing field: null, and
                    // a single failure toast.
                    info = null;
                }
                final WXUserInfo result = info;
                // onUserInfo shows toasts and starts activities, so it is posted back to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onUserInfo(result);
                    }
                });
            }
        }).start();
    }

    private void onUserInfo(WXUserInfo info) {
        if (info == null) {
            ToastUtil.showToast(this, "微信登录失败");
            finish();
            return;
        }
        // The profile is saved before AppStartActivity starts, so that screen can read it.
        new DataKeeper(getApplicationContext(), "aiduren", new Base64Cipher()).put("wxdata", info);
        Intent intent = new Intent(this, AppStartActivity.class);
        intent.putExtra("wxLogin", 1);
        // CLEAR_TOP reuses an existing AppStartActivity in the task and drops the screens above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private static String enc(String s) throws IOException {
        // URLEncoder throws on null, so a null value is sent as an empty parameter instead; for
        // example, "a b" becomes "a+b".
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The timeouts limit each blocking step to ten seconds, so the worker thread cannot hang
        // indefinitely.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // HttpURLConnection throws here on error statuses such as 404, and the caller treats
            // that as a failure.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            in.close();
            // The bytes are decoded only once all have been read, so a multi-byte UTF-8 character
            // split across two reads stays intact.
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            // Disconnecting in finally releases the connection even when reading throws.
            connection.disconnect();
        }
    }
}
