package com.dranedor.cg.app.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dranedor.cg.app.base.BaseApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat-pay callback: WeChat opens it with the pay result (a PayReq sent by ConfirmOrderActivity,
 * OrderPayActivity, RechargeActivity). The result is broadcast to
 * {@link WeChatPayResultBroadcastReceiver}s in this app and the screen closes. Started any other
 * way it closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String EXTRA_ERR_CODE = "errCode";
    private static final String EXTRA_ERR_STR = "errStr";
    private static final String EXTRA_TRANSACTION = "transaction";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = ((BaseApplication) getApplication()).mWxApi;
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
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent result = new Intent(WeChatPayResultBroadcastReceiver.ACTION);
            result.setPackage(getPackageName());
            result.putExtra(EXTRA_ERR_CODE, resp.errCode);
            result.putExtra(EXTRA_ERR_STR, resp.errStr);
            result.putExtra(EXTRA_TRANSACTION, resp.transaction);
            sendBroadcast(result);
        }
        finish();
    }

    /**
     * Receives the WeChat-pay result; register it for {@link #ACTION}. errCode is WeChat's
     * BaseResp code: 0 paid, -2 cancelled by the user, anything else failed.
     */
    public static abstract class WeChatPayResultBroadcastReceiver extends BroadcastReceiver {
        public static final String ACTION = "WeChatPayResultBroadcastReceiver.ACTION";

        @Override
        public void onReceive(Context context, Intent intent) {
            onResult(intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM),
                    intent.getStringExtra(EXTRA_ERR_STR), intent.getStringExtra(EXTRA_TRANSACTION));
        }

        public abstract void onResult(int errCode, String errStr, String transaction);
    }
}
