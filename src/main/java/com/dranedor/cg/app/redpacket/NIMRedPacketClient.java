/*
 * Static entry point for red packets in NetEase IM chats: init stores the application context,
 * registers online-status and user-info observers and starts RpOpenedMessageFilter.
 * startOpenRpDialog first runs checkValid, which needs init to have run and the current account's
 * profile to be cached. It then wraps the caller's NIMOpenRpCallback in an AdRpCallBack and sends
 * team packets to getTeamDetail and P2P packets to getDetail. Both post the packet id to a status
 * endpoint and use the response code to open a detail or an open activity, reporting state 1 or 2
 * to the OnRedPackedStateCallBack. All state is static: the init flag, the application context and
 * selfInfo, which both checkValid and the user-info observer overwrite.
 */
package com.dranedor.cg.app.redpacket;

import android.app.Activity;
import android.content.Context;

import com.dranedor.cg.app.activity.RPDetailActivity;
import com.dranedor.cg.app.activity.RPOpenActivity;
import com.dranedor.cg.app.activity.TeamRPDetailActivity;
import com.dranedor.cg.app.activity.TeamRPOpenActivity;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.DemoCache;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.OpenRedPacket;
import com.dranedor.cg.app.bean.TeamOpenRedPacket;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestConfig;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.ILog;
import com.dranedor.cg.app.util.WeakHandler;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * 网易云信sdk接入 红包相关功能
 */
public class NIMRedPacketClient {

    /**
     * Set to true only by init and never reset here; isEnable and checkValid read it.
     */
    private static boolean init = false;
    /**
     * Holds the application context rather than an Activity, so the static field does not keep a
     * screen alive. Network callbacks use it to start activities and show toasts, and it is null
     * until init runs.
     */
    private static Context mContext;

    /**
     * Current user's NIM profile. It is reloaded from NimUserInfoCache on every checkValid call
     * and replaced when the update observer sees the current account.
     */
    private static NimUserInfo selfInfo;

    /**
     * 初始化红包功能，注册云信相关监听
     */
    public static void init(Context context) {
        init = true;
        // getApplicationContext is taken here even if an Activity is passed in.
        mContext = context.getApplicationContext();

        // 注册网易im在线状态监听器
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, true);
        // 注册网易im个人运行时信息变化通知
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, true);
        // 监听红包已领取消息
        RpOpenedMessageFilter.startFilter();
    }

    /**
     * 判断功能是否可用
     */
    public static boolean isEnable() {
        return init;
    }

    private static boolean checkValid() {
        // The assignment is a side effect: selfInfo is refreshed on each check, and the check
        // passes only when the cache has a profile for DemoCache.getAccount(). Because of the
        // short-circuit, no cache lookup happens before init.
        return init && (selfInfo = NimUserInfoCache.getInstance().getUserInfo(DemoCache.getAccount())) != null;
    }

    public static void startWalletActivity(final Activity activity) {
        if (!checkValid()) {
            return;
        }
    }

    /**
     * 弹出红包领取Dialog
     * @param sessionTypeEnum   会话类型  group or p2p
     * @param briberyId         红包ID
     * @param cb                红包领取回调对象
     * @param content           留言
     */
    public static void startOpenRpDialog(final Activity activity, final SessionTypeEnum sessionTypeEnum,
                                         final String briberyId, final NIMOpenRpCallback cb, final String content,
                                         final OnRedPackedStateCallBack stateCallBack) {
        if (!checkValid()) {
            return;
        }
       // Turns the numeric grab status into the boolean sendMessage expects: rpStatus 0 gives
       // true, and any other value, e.g. 3, gives sendMessage(account, briberyId, false). The
       // object is handed on to the red-packet activities.
       final AdRpCallBack callBack = new AdRpCallBack() {
            @Override
            public void grabRpResult(int rpStatus) {
                cb.sendMessage(selfInfo.getAccount(), briberyId, rpStatus == 0);
            }
        };
        // Session types other than Team and P2P match neither branch, so nothing opens and neither
        // callback fires.
        if (sessionTypeEnum == SessionTypeEnum.Team) {
            getTeamDetail(briberyId,callBack, stateCallBack);
        } else if (sessionTypeEnum == SessionTypeEnum.P2P){
            // The sender account is compared with the logged-in account. If they match, the user
            // sent this packet and getDetail opens the detail page; otherwise the receive flow
            // runs.
            if (DemoCache.getAccount().equals(cb.getSendUserAccount())){
                ILog.d("查看红包详情  briberyId="+briberyId+", cb.getSendUserAccount()="+cb.getSendUserAccount()+",content="+content);
                getDetail(true,briberyId,cb.getSendUserAccount(), callBack,content, stateCallBack);
            }else{//别人发的,自己领取
                getDetail(false,briberyId,cb.getSendUserAccount(), callBack,content, stateCallBack);
            }

        }
    }

    /**
     * 领取p2p
     */
    private static void getDetail(final boolean isSelfRP,final String packetId,final String account, final AdRpCallBack callBack,
                                  final String content, final OnRedPackedStateCallBack stateCallBack){
        // Integer.valueOf throws NumberFormatException for a non-numeric packetId while the
        // request is still being built, so nothing is sent in that case.
        RxRequestConfig.ConfigBuilder builder =
                RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_RED_PACKET_STATUS)
                        .setQueue(true)
                        .requestJsonObjectEntity()
                        .addEntityParameter("id", Integer.valueOf(packetId))
                        .transitionToRequest();
        OnIsRequestListener<OpenRedPacket> listener = new OnIsRequestListener<OpenRedPacket>() {
            @Override
            public void onNext(final OpenRedPacket response) {
                ILog.d("获得红包信息： "+response.toString());
                // For the user's own packet, the detail page opens whatever the response code is,
                // and stateCallBack is passed to the activity instead of being called here.
                if(isSelfRP){
                    RPDetailActivity.startPacket(response.getResult().get(0).getPayType(),response.getResult().get(0)!=null?response.getResult().get(0).getCha():null,mContext, packetId, selfInfo.getAccount(),
                        selfInfo.getName(), selfInfo.getAvatar(), callBack, stateCallBack);
                }else if("1".equals(response.getCode())){
                    stateCallBack.redPackedState(1);
                    OpenRedPacket.ResultBean bean = response.getResult().get(0);
                    RPDetailActivity.startPacket(response.getResult().get(0).getPayType(),mContext, bean, callBack, null);
                }else if("2".equals(response.getCode())){
                    stateCallBack.redPackedState(2);
                    ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                    new WeakHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stateCallBack.redPackedState(2);
                            RPDetailActivity.startPacket(response.getResult().get(0).getPayType(),response.getResult().get(0).getCha(),mContext, packetId, selfInfo.getAccount(),
                                    selfInfo.getName(), selfInfo.getAvatar(), callBack, null);
                        }
                    }, 1000);

                } else{
                    // Any other code, including "0", opens the grab screen with the sender account
                    // and message, passing stateCallBack on so that screen can report the outcome.
                    RPOpenActivity.startPacket(response.getResult().get(0).getCha(),mContext, packetId,account,callBack, content, stateCallBack);
                }
            }
            @Override
            public void onError(Throwable e) {
                // On a network failure only a retry toast is shown, so the caller gets no state
                // callback.
                ToastUtil.showToast(mContext.getApplicationContext(), "请重试");
            }
        };
        // The request is sent only here, after the listener has been attached to the builder built
        // above.
        builder.builder(OpenRedPacket.class, listener).requestRxNoHttp();
    }

    /**
     * 获取红包详情群
     */
    private static void getTeamDetail(final String packetId, final AdRpCallBack callBack, final OnRedPackedStateCallBack stateCallBack){

        // Team version of the lookup: it posts the packet id to the team status endpoint and picks
        // a screen from the code in the reply.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_TEAM_RED_PACKET_STATUS)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("id", Integer.valueOf(packetId))
                .transitionToRequest()
                .builder(TeamOpenRedPacket.class, new OnIsRequestListener<TeamOpenRedPacket>() {
                    @Override
                    public void onNext(TeamOpenRedPacket response) {
                        // Code "0": the current user's id comes from the stored "user" record
                        // decoded with Base64Cipher. If it appears in the packet's dist list, the
                        // user has already received a share.
                        if("0".equals(response.getCode())){
                            TeamOpenRedPacket.ResultBean bean = response.getResult().get(0);
                            User user = (User) new DataKeeper(mContext, "aiduren", new Base64Cipher()).get("user");
                            User.ResultBean userBean = user.getResult().get(0);
                            boolean isGet = false;
                            if(bean.getDist() !=null && bean.getDist().size() >0){
                                // The loop does not break, so any matching entry sets isGet.
                                // Example: dist user ids 5 and 9 with current id 9 gives isGet
                                // true.
                                for (TeamOpenRedPacket.ResultBean.DistBean info : bean.getDist()) {
                                    if(info.getUserId() == userBean.getId()){
                                        isGet = true;
                                    }
                                }
                            }
                            // A user who already received a share gets state 1 and the detail
                            // page. Otherwise the team grab screen opens and receives
                            // stateCallBack to report the result.
                            if(isGet){
                                stateCallBack.redPackedState(1);
                                TeamRPDetailActivity.startPacket(mContext,bean);
                            }else{
                                TeamRPOpenActivity.startPacket(mContext, packetId, callBack, bean, stateCallBack);
                            }
                        }else if("1".equals(response.getCode())){
                            // Code "1" goes straight to the detail page with state 1.
                            stateCallBack.redPackedState(1);
                            TeamOpenRedPacket.ResultBean bean = response.getResult().get(0);
                            TeamRPDetailActivity.startPacket(mContext,bean);
                        }else if("2".equals(response.getCode())){
                            // Code "2" reports state 2, then a second request fetches the packet
                            // by id and user id. Only code "0" in that reply opens the detail
                            // page; any other code, or a failure, shows a retry toast.
                            stateCallBack.redPackedState(2);
                            User user = (User) new DataKeeper(mContext, "aiduren", new Base64Cipher()).get("user");
                            User.ResultBean userBean = user.getResult().get(0);
                            RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_RED_PACKET_BY_ID)
                                    .setQueue(true)
                                    .requestJsonObjectEntity()
                                    .addEntityParameter("id", Integer.valueOf(packetId))
                                    .addEntityParameter("userId", userBean.getId())
                                    .transitionToRequest()
                                    .builder(TeamOpenRedPacket.class, new OnIsRequestListener<TeamOpenRedPacket>() {
                                        @Override
                                        public void onNext(TeamOpenRedPacket response) {
                                            if("0".equals(response.getCode())){
                                                TeamOpenRedPacket.ResultBean bean = response.getResult().get(0);
                                                TeamRPDetailActivity.startPacket(mContext,bean);
                                            }else{
                                                ToastUtil.showToast(mContext.getApplicationContext(), "请重试");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastUtil.showToast(mContext.getApplicationContext(), "请重试");
                                        }
                                    }).requestRxNoHttp();

                        }else{
                            // Codes other than "0", "1" and "2" only show the server's message.
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure of the first request shows a load-failed toast and reports no
                        // state.
                        ToastUtil.showToast(mContext.getApplicationContext(),"加载失败");
                    }
                }).requestRxNoHttp();
    }

    public static void startRpDetailActivity(final Activity activity, final String packetId) {
        if (!checkValid()) {
            return;
        }
    }

    /**
     * 在线状态监听
     */
    private static Observer<StatusCode> observer = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            switch (statusCode) {
                case LOGINED:
                    break;
                case LOGINING:
                    break;
            }
        }
    };

    private static Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        // Looks through each batch of updated profiles for the logged-in account, stores the first
        // match in selfInfo and calls updateMyInfo. Updates for other accounts are ignored.
        @Override
        public void onEvent(List<NimUserInfo> nimUserInfo) {
            for (NimUserInfo userInfo : nimUserInfo) {
                if (userInfo.getAccount().equals(DemoCache.getAccount())) {
                    selfInfo = userInfo;
                    updateMyInfo();
                    return;
                }
            }
        }
    };

    public static void updateMyInfo() {
        if (init && selfInfo != null) {
        }
    }
}
