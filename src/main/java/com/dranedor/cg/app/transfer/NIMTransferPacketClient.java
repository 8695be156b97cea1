/*
 * Static bridge between the NIM chat SDK and the transfer screens. init must run first: it keeps
 * the application context and registers an online-status observer and a user-info observer. Each
 * public action re-reads the logged-in user's NimUserInfo from the cache and returns silently when
 * init has not run or no info is cached. Opening a transfer in a one-to-one session launches
 * TransferDetailActivity with that user's account, name and avatar, and reports the grab result
 * back through NIMOpenTransferCallback.
 */
package com.dranedor.cg.app.transfer;

import android.app.Activity;
import android.content.Context;

import com.dranedor.cg.app.activity.TransferDetailActivity;
import com.dranedor.cg.app.base.DemoCache;
import com.dranedor.cg.app.redpacket.OnRedPackedStateCallBack;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class NIMTransferPacketClient {
    /**
     * Set by init and never cleared; isEnable and checkValid read it.
     */
    private static boolean init = false;

    private static NimUserInfo selfInfo;

    private static Context mContext;

    public static void init(Context context) {
        init = true;

        // Kept as the application context so the static field outlives any single Activity;
        // startOpenTransferDialog launches with it rather than with its own activity argument.
        mContext = context.getApplicationContext();

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, true);
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, true);
    }

    public static boolean isEnable() {
        return init;
    }

    /**
     * Refreshes selfInfo from the user cache for the current DemoCache account on every call;
     * false when init has not run or the cache has no entry for that account.
     */
    private static boolean checkValid() {
        if (init) {
            selfInfo = NimUserInfoCache.getInstance().getUserInfo(DemoCache.getAccount());

            return selfInfo != null;
        }

        return false;
    }

    public static void startWalletActivity(final Activity context) {
        if (!checkValid()) {
            return;
        }

    }
    public static void startOpenTransferDialog(int priceType,final Activity activity, SessionTypeEnum sessionTypeEnum, final String briberyId, final NIMOpenTransferCallback cb, String content,OnRedPackedStateCallBack onRedPackedStateCallBack) {
        if (!checkValid()) {
            return;
        }

        // A status of 0 maps to success and any other value to failure; selfInfo is read when the
        // result arrives, so it reflects any update made after the dialog opened.
        AdTransferCallBack callback = new AdTransferCallBack() {

            @Override
            public void grabTransferResult(int rpStatus) {
                cb.sendMessage(selfInfo.getAccount(), briberyId, rpStatus == 0);
            }
        };

        if (sessionTypeEnum == SessionTypeEnum.Team) {

        } else if (sessionTypeEnum == SessionTypeEnum.P2P){
            // Only P2P sessions open the transfer screen; for other session types the method ends
            // without doing anything.
            TransferDetailActivity.startTransfer(priceType,mContext, briberyId, selfInfo.getAccount(),
                    selfInfo.getName(), selfInfo.getAvatar(), callback,onRedPackedStateCallBack);
        } else {
            return;
        }


    }
    public static void startRpDetailActivity(final Activity context, final String packetId) {
        if (!checkValid()) {
            return;
        }

    }

    public static void updateMyInfo() {
        if (init) {
            NimUserInfo info = selfInfo;
        }
    }

    private static Observer<StatusCode> observer = new Observer<StatusCode>() {

        @Override
        public void onEvent(StatusCode status) {
            if (status == StatusCode.LOGINED) {
            } else {

            }
        }
    };

    /**
     * Replaces selfInfo when an update batch contains the logged-in account, stopping at the first
     * match; updates for other accounts are ignored.
     */
    private static Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {

        @Override
        public void onEvent(List<NimUserInfo> nimUserInfo) {
            for (NimUserInfo v : nimUserInfo) {
                if (v.getAccount().equals(DemoCache.getAccount())) {
                    selfInfo = v;
                    updateMyInfo();
                    return;
                }
            }
        }
    };
}
