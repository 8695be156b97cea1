/*
 * Handles JPush broadcasts by intent action: it logs registration ids and connection changes,
 * forwards custom messages as a local broadcast, and acts on received and opened notifications.
 * The action is chosen by the numeric tsNum field of the JSON in the EXTRA bundle value. Most
 * routes check BaseUtil.isAppAlive and isProcessLive for the app's package. When both are true the
 * target screen opens directly; otherwise ChoseLoginActivity opens with the same extras. A saved
 * "user" in DataKeeper gates notification handling, and mContext is kept for the asynchronous
 * red-packet callbacks and toMain.
 */
package com.dranedor.cg.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dranedor.cg.app.activity.AccountDetailActivity;
import com.dranedor.cg.app.activity.ChoseLoginActivity;
import com.dranedor.cg.app.activity.GroupCollectDetailActivity;
import com.dranedor.cg.app.activity.GrrzActivity;
import com.dranedor.cg.app.activity.LoginOtherActivity;
import com.dranedor.cg.app.activity.MySellerOrderActivity;
import com.dranedor.cg.app.activity.MySellerOrderSearchActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.NewMyOrderActivity;
import com.dranedor.cg.app.activity.NewZhuanzhangActivity;
import com.dranedor.cg.app.activity.ParticularsActivity;
import com.dranedor.cg.app.activity.ProductManageActivity;
import com.dranedor.cg.app.activity.Qyrzctivity;
import com.dranedor.cg.app.activity.RPDetailActivity;
import com.dranedor.cg.app.activity.SellerInfoActivity;
import com.dranedor.cg.app.activity.TeamRPDetailActivity;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.OpenRedPacket;
import com.dranedor.cg.app.bean.TeamOpenRedPacket;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.ILog;
import com.dranedor.cg.app.util.LogHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Overwritten at the start of each onReceive, so the request listeners and toMain, which may
     * run after onReceive returns, use the context of the most recent broadcast.
     */
    private Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be assigned before any branch runs, because the tsNum 7 and 8 listeners and toMain
        // read mContext instead of the context parameter.
        mContext = context;
        Bundle bundle;
        // Catches anything thrown by any branch, such as a NullPointerException when the intent
        // has no extras (getExtras then returns null), so the receiver itself never throws.
        try {
          bundle = intent.getExtras();
            ILog.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundle);
            ILog.d("推送 ！！！！！！！");
            // Each action is compared with the constant first, so a null action fails every test
            // and ends in the final logging branch.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged; nothing is stored or sent.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                ILog.d("[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                ILog.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Custom (non-notification) messages are passed on to processCustomMessage, which
                // broadcasts them within the app.
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                ILog.d("[MyReceiver] 接收到推送下来的通知");
                // The notification id is only logged here; it plays no part in the handling below.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                ILog.d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // The user is loaded from the "aiduren" DataKeeper store (Base64Cipher) under key
                // "user"; with no saved user, received notifications are ignored.
                User user=(User)new DataKeeper(context,"aiduren",new Base64Cipher()).get("user");
                if(user==null){
                    return;
                }
                // This inner catch swallows every exception, including a missing tsNum key
                // (getString throws) or malformed EXTRA JSON, so a bad payload ends handling
                // silently.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    String tsNum = json.getString("tsNum");
                    // tsNum 10 stores the flag "1" under "n" plus the accid, e.g. accid "abc"
                    // gives key "nabc". It then sends the com.szng.nl.push.msg broadcast through
                    // context.sendBroadcast, not the local manager.
                    if ("10".equals(tsNum)){
                        String accid = json.getString("accid");
                        DataKeeper dataKeeper = new DataKeeper(context,"aiduren",new Base64Cipher());
                        dataKeeper.put("n"+accid,"1");
                        Intent msgIntent = new Intent();
                        msgIntent.setAction("com.szng.nl.push.msg");
                        context.sendBroadcast(msgIntent);
                        ILog.d("推送 添加好友");
                    }else if ("11".equals(tsNum)){
                            // tsNum 11 opens the transfer screen only while the app process is
                            // alive; otherwise a received notification does nothing.
                            if (BaseUtil.isAppAlive(context, context.getPackageName()) && BaseUtil.isProcessLive(context, context.getPackageName())) {
                                String userId = json.getString("userId");
                                Intent newIntent = new Intent(mContext, NewZhuanzhangActivity.class);
                                newIntent.putExtra("sessionType", SessionTypeEnum.P2P);
                                newIntent.putExtra("toUserId", userId);
                                // The payer id comes from the first entry of the saved user's
                                // result list; an empty list throws, and the inner catch ends
                                // handling silently.
                                newIntent.putExtra("payUserId", String.valueOf(user.getResult().get(0).getId()));
                                newIntent.putExtra("price", "");
                                // FLAG_ACTIVITY_NEW_TASK is needed because the context of a
                                // receiver is not an activity. CLEAR_TOP drops any activities
                                // above an existing instance of the target.
                                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(newIntent);
                            }
                    }
                }catch (Exception e){

                }
                // Ends handling for received notifications; any other tsNum falls through to this
                // return without action.
                return;
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                ILog.d("[MyReceiver] 用户点击打开了通知");
                // The same saved-user check as above. With no user, the else branch below sends
                // every opened notification to LoginOtherActivity instead.
                User user=(User)new DataKeeper(context,"aiduren",new Base64Cipher()).get("user");
                if(user!=null){
                    // The raw EXTRA string is parsed here; a null or invalid string throws
                    // JSONException, which the catch at the end of this block logs.
                    final String json = bundle.getString("cn.jpush.android.EXTRA");
                    try {
                        JSONObject object = new JSONObject(json);
                        final String tsNum = object.getString("tsNum");
                        LogHelper.e("[MyReceiver]",object.toString());
                        final String orderNumber;
                        Intent order;

                        // tsNum 1 to 6 form one if/else chain with no return. Execution then
                        // continues into the separate tsNum checks below, none of which can match
                        // the same value.
                        if("1".equals(tsNum) || "2".equals(tsNum)){
                            // getString throws when the key is missing. The trim check drops blank
                            // numbers, e.g. "  " gives no navigation at all.
                            orderNumber = object.getString("orderNumber");
                            if(orderNumber!=null&&orderNumber.trim().length()>0) {
                                // Alive app: opens MySellerOrderSearchActivity with the order
                                // number. Otherwise ChoseLoginActivity receives the same
                                // orderNumber extra.
                                if (BaseUtil.isAppAlive(context, context.getPackageName()) && BaseUtil.isProcessLive(context, context.getPackageName())) {
                                    order = new Intent(context, MySellerOrderSearchActivity.class);
                                    order.putExtra("orderNumber", orderNumber);
                                    order.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                } else {
                                    order = new Intent(context, ChoseLoginActivity.class);
                                    order.putExtra("orderNumber", orderNumber);
                                    order.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }
                            }
                        }else if("3".equals(tsNum)){
                            // tsNum 3 uses commodityId in the same way: ProductManageActivity when
                            // alive, ChoseLoginActivity with the same extra otherwise; a blank id
                            // opens nothing.
                            String commodityId = object.getString("commodityId");
                            if(commodityId!=null&&commodityId.trim().length()>0){
                                if (BaseUtil.isAppAlive(context, context.getPackageName()) && BaseUtil.isProcessLive(context, context.getPackageName())) {
                                    order = new Intent(context, ProductManageActivity.class);
                                    order.putExtra("commodityId", commodityId);
                                    order.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }else{
                                    order = new Intent(context, ChoseLoginActivity.class);
                                    order.putExtra("commodityId", commodityId);
                                    order.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }
                            }
                        }else if("4".equals(tsNum)){
                            // tsNum 4 needs a non-blank orderNumber. The alive path passes only
                            // type 4 and no number; the login path passes the number, current 3
                            // and orderfor "user".
                            orderNumber = object.getString("orderNumber");
                            if(orderNumber!=null&&orderNumber.trim().length()>0){
                                if (BaseUtil.isAppAlive(context, context.getPackageName()) && BaseUtil.isProcessLive(context, context.getPackageName())) {
                                    order = new Intent(context, NewMyOrderActivity.class);
                                    order.putExtra("type",4);
                                    order.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }else{
                                    order = new Intent(context, ChoseLoginActivity.class);
                                    order.putExtra("orderNumber", orderNumber);
                                    order.putExtra("current",3);
                                    order.putExtra("orderfor","user");
                                    order.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }
                            }
                        }else if("5".equals(tsNum)){
                            // tsNum 5 passes the whole raw EXTRA string as tsnum_5, but only on
                            // the login path. The alive path opens NewMyOrderActivity with type 5
                            // alone.
                            final String pushcontent = bundle.getString("cn.jpush.android.EXTRA");
                            if(pushcontent!=null&&pushcontent.trim().length()>0){
                                if (BaseUtil.isAppAlive(context, context.getPackageName()) && BaseUtil.isProcessLive(context, context.getPackageName())) {
                                    order = new Intent(context, NewMyOrderActivity.class);
                                    order.putExtra("type",5);
                                    order.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }else{
                                    order = new Intent(context, ChoseLoginActivity.class);
                                    order.putExtra("tsnum_5", pushcontent);
                                    order.putExtra("current",3);
                                    order.putExtra("orderfor","user");
                                    order.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }
                            }
                        }else if("6".equals(tsNum)){
                            // tsNum 6 passes the raw EXTRA as tsnum_6 with current 4 on both
                            // paths; only the login path adds orderfor "seller".
                            final String pushcontent = bundle.getString("cn.jpush.android.EXTRA");
                            if(pushcontent!=null&&pushcontent.trim().length()>0){
                                if (BaseUtil.isAppAlive(context, context.getPackageName()) && BaseUtil.isProcessLive(context, context.getPackageName())) {
                                    order = new Intent(context, MySellerOrderActivity.class);
                                    order.putExtra("tsnum_6", pushcontent);
                                    order.putExtra("current",4);
                                    order.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }else{
                                    order = new Intent(context, ChoseLoginActivity.class);
                                    order.putExtra("tsnum_6", pushcontent);
                                    order.putExtra("current",4);
                                    order.putExtra("orderfor","seller");
                                    order.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }
                            }
                        }

                        // tsNum 7 to 17 each end with return. For 7, redPacketId goes through
                        // Integer.valueOf, so a non-numeric id throws NumberFormatException, which
                        // only the outer catch handles.
                        if("7".equals(tsNum)){
                            String id = object.getString("redPacketId");
                            // Posts a JSON body {"id": n} to QUERY_RED_PACKET_STATUS on the
                            // request queue. The result arrives later in the listener, after
                            // onReceive may have returned.
                            RxNoHttpUtils.rxNoHttpRequest()
                                    .post()
                                    .url(HttpConstant.QUERY_RED_PACKET_STATUS)
                                    .setQueue(true)
                                    .requestJsonObjectEntity()
                                    .addEntityParameter("id", Integer.valueOf(id))
                                    .transitionToRequest()
                                    .builder(OpenRedPacket.class, new OnIsRequestListener<OpenRedPacket>() {
                                        @Override
                                        public void onNext(OpenRedPacket openRedPacket) {
                                            // Response code "2" opens RPDetailActivity for the
                                            // first result with its pay type; code "1" and every
                                            // other code go to NewMainActivity.
                                            if("1".equals(openRedPacket.getCode())){
                                                Intent i = new Intent(mContext,NewMainActivity.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(i);
                                            }else if("2".equals(openRedPacket.getCode())){
                                                OpenRedPacket.ResultBean packet = openRedPacket.getResult().get(0);
                                                RPDetailActivity.startPacket(openRedPacket.getResult().get(0).getPayType(), mContext,packet,null,null);
                                            }else{
                                                Intent i = new Intent(mContext,NewMainActivity.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(i);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Intent i = new Intent(mContext,NewMainActivity.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mContext.startActivity(i);
                                        }
                                    })
                                    .requestRxNoHttp();
                            // Returns right after queuing the request; navigation for tsNum 7
                            // happens only in the listener.
                            return;
                        }
                        if("8".equals(tsNum)){
                            String id = object.getString("redPacketId");
                            // tsNum 8 queries QUERY_TEAM_RED_PACKET_STATUS with the same {"id": n}
                            // body, parsed into TeamOpenRedPacket.
                            RxNoHttpUtils.rxNoHttpRequest()
                                    .post()
                                    .url(HttpConstant.QUERY_TEAM_RED_PACKET_STATUS)
                                    .setQueue(true)
                                    .requestJsonObjectEntity()
                                    .addEntityParameter("id", Integer.valueOf(id))
                                    .transitionToRequest()
                                    .builder(TeamOpenRedPacket.class, new OnIsRequestListener<TeamOpenRedPacket>() {
                                        @Override
                                        public void onNext(TeamOpenRedPacket teamOpenRedPacket) {
                                            // Codes "0", "1", any unknown code and onError all
                                            // call toMain; only "2" opens TeamRPDetailActivity
                                            // with the first result.
                                            if("0".equals(teamOpenRedPacket.getCode())){
                                                toMain();
                                            }else if("1".equals(teamOpenRedPacket.getCode())){
                                                toMain();
                                            }else if("2".equals(teamOpenRedPacket.getCode())){
                                                TeamOpenRedPacket.ResultBean packet = teamOpenRedPacket.getResult().get(0);
                                                TeamRPDetailActivity.startPacket(mContext,packet);
                                            }else{
                                                toMain();
                                            }
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                            toMain();
                                        }
                                    })
                                    .requestRxNoHttp();
                            return;
                        }
                        if("9".equals(tsNum)){
                            // tsNum 9 passes receivablesId as a string to
                            // GroupCollectDetailActivity.startPacket, with no app-alive check.
                            String id = object.getString("receivablesId");
                            GroupCollectDetailActivity.startPacket(mContext, id);
                            return;
                        }
                        if("10".equals(tsNum)){
                            // An opened tsNum 10 notification goes to the main screen, while a
                            // received one (above) stores the accid flag.
                            toMain();
                            return;
                        }
                        if("11".equals(tsNum)){
                                // Unlike the received-notification path, an opened tsNum 11 starts
                                // NewZhuanzhangActivity without checking whether the app is alive.
                                String userId = object.getString("userId");
                                Intent newIntent = new Intent(mContext, NewZhuanzhangActivity.class);
                                newIntent.putExtra("sessionType", SessionTypeEnum.P2P);
                                newIntent.putExtra("toUserId", userId);
                                newIntent.putExtra("payUserId", String.valueOf(user.getResult().get(0).getId()));
                                newIntent.putExtra("price", "");
                                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(newIntent);
                            return;
                        }
                        if("12".equals(tsNum)){
                            // tsNum 12 opens AccountDetailActivity with no extras and no alive
                            // check.
                            Intent newIntent = new Intent(mContext, AccountDetailActivity.class);
                            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(newIntent);
                            return;
                        }
                        //个人认证
                        if("13".equals(tsNum)){
                            // getString never returns null here (a missing key throws), so
                            // whenever tsNum 13 carries a msg, GrrzActivity or ChoseLoginActivity
                            // receives it as tsnum_13.
                            final String tsnum_13 = object.getString("msg");
                            if(tsnum_13!=null){
                                if (BaseUtil.isAppAlive(context, context.getPackageName()) && BaseUtil.isProcessLive(context, context.getPackageName())) {
                                    order = new Intent(context, GrrzActivity.class);
                                    order.putExtra("tsnum_13", tsnum_13);
                                    order.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }else{
                                    order = new Intent(context, ChoseLoginActivity.class);
                                    order.putExtra("tsnum_13", tsnum_13);
                                    order.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }
                            }
                            return;
                        }
                        //企业认证
                        if("14".equals(tsNum)){
                            // tsNum 14 does the same with Qyrzctivity, passing msg under tsnum_14.
                            final String tsnum_14 = object.getString("msg");
                            if(tsnum_14!=null){
                                if (BaseUtil.isAppAlive(context, context.getPackageName()) && BaseUtil.isProcessLive(context, context.getPackageName())) {
                                    order = new Intent(context, Qyrzctivity.class);
                                    order.putExtra("tsnum_14", tsnum_14);
                                    order.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }else{
                                    order = new Intent(context, ChoseLoginActivity.class);
                                    order.putExtra("tsnum_14", tsnum_14);
                                    order.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }
                            }
                            return;
                        }
                        if("15".equals(tsNum)){
                            // tsNum 15 does the same with SellerInfoActivity, passing msg under
                            // tsnum_15.
                            final String tsnum_15 = object.getString("msg");
                            if(tsnum_15!=null){
                                if (BaseUtil.isAppAlive(context, context.getPackageName()) && BaseUtil.isProcessLive(context, context.getPackageName())) {
                                    order = new Intent(context, SellerInfoActivity.class);
                                    order.putExtra("tsnum_15", tsnum_15);
                                    order.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }else{
                                    order = new Intent(context, ChoseLoginActivity.class);
                                    order.putExtra("tsnum_15", tsnum_15);
                                    order.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }
                            }
                            return;
                        }
                        //服务者商品上架下架
                        if("16".equals(tsNum)){
                            // tsNum 16 maps msg to a tab: "0" gives currentpage 0 and "1" gives
                            // currentpage 2. Any other value adds no currentpage, but tsnum_16 is
                            // still passed.
                            final String tsnum_16 = object.getString("msg");
                            if(tsnum_16!=null){
                                if (BaseUtil.isAppAlive(context, context.getPackageName()) && BaseUtil.isProcessLive(context, context.getPackageName())) {
                                    order = new Intent(context, ProductManageActivity.class);
                                    if(tsnum_16.equals("0")){
                                        order.putExtra("currentpage", 0);
                                    }else if(tsnum_16.equals("1")){
                                        order.putExtra("currentpage", 2);
                                    }
                                    order.putExtra("tsnum_16", tsnum_16);
                                    order.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }else{
                                    order = new Intent(context, ChoseLoginActivity.class);
                                    if(tsnum_16.equals("0")){
                                        order.putExtra("currentpage", 0);
                                    }else if(tsnum_16.equals("1")){
                                        order.putExtra("currentpage", 2);
                                    }
                                    order.putExtra("tsnum_16", tsnum_16);
                                    order.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(order);
                                }
                            }
                            return;
                        }

                        //活动入口
                        if("17".equals(tsNum)){
                            // The activity id is passed as an int under the key "id", as ParticularsActivity reads it.
                            final String id = object.getString("activityId");
                            Intent i = new Intent(context, ParticularsActivity.class);
                            // Integer.parseInt throws NumberFormatException for a non-numeric
                            // activityId; that is not a JSONException, so only the outer catch
                            // handles it.
                            i.putExtra("id", Integer.parseInt(id));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                            return;
                        }
                    }catch(JSONException e){
                        // A parse failure or missing key is only logged; no screen is opened.
                        ILog.d("Get message extra JSON error!");
                    }
                }else{
                    Intent i = new Intent(context, LoginOtherActivity.class);
                    // All JPush extras are copied, so LoginOtherActivity receives the full
                    // notification payload.
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // Rich-push callbacks are only logged.
                ILog.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag defaults to false when absent; this branch only logs it,
                // along with any notification id in the bundle.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                ILog.d("[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                ILog.d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else {
                // Actions not listed above are logged and otherwise ignored.
                ILog.d("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            // Only the stack trace is printed; the broadcast is treated as handled.
            e.printStackTrace();
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per bundle key. NOTIFICATION_ID is read as an int and CONNECTION_CHANGE
        // as a boolean, EXTRA is expanded per JSON key, and all other keys are read with
        // getString.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
                continue;
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                continue;
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA is logged and skipped, so it adds no line to the
                // result.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    ILog.d("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        // For example, EXTRA {"tsNum":"3"} appends "\nkey:cn.jpush.android.EXTRA,
                        // value: [tsNum - 3]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    ILog.d("Get message extra JSON error!");
                }
                // Skips the generic append so the EXTRA is not printed a second time as a raw
                // string.
                continue;
            }
            sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
        }
        return sb.toString();
    }

    /**
     * Always sends a local "action_mdmgroup" broadcast. The EXTRA string is attached under the
     * same name only when ExampleUtil.isEmpty reports it non-empty and it parses to a JSON object
     * with at least one key.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Intent msgIntent = new Intent();
        msgIntent.setAction("action_mdmgroup");
        if (!ExampleUtil.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                // For example, "{}" has length 0, so the broadcast goes out without the extra;
                // invalid JSON is swallowed and the broadcast is still sent.
                if (extraJson.length() > 0) {
                    msgIntent.putExtra("action_mdmgroup", extras);
                }
            } catch (JSONException e) {}
        }
        // LocalBroadcastManager delivers only to receivers registered in this app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }

    /**
     * Reads mContext rather than a parameter so the asynchronous listeners can call it. It starts
     * NewMainActivity as a new task with CLEAR_TOP, as receiver contexts require.
     */
    private void toMain(){
        Intent i = new Intent(mContext,NewMainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
    }
}
