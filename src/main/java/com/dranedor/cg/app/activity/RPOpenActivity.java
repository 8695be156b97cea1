/*
 * Shows an unopened red packet with the sender's avatar, name and message, and opens it when the
 * user taps the open icon. startPacket stores the grab callback and the state callback in static
 * fields and passes the packet id, sender account, message and expiry value as extras. A
 * successful open request adds the amount to the cached user's balance, notifies both callbacks,
 * hands the result to RPDetailActivity and closes this screen. Each instance remembers the
 * callbacks present when it was created, so on finish it clears the statics only if no newer
 * launch replaced them.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.OpenRedPacket;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.redpacket.AdRpCallBack;
import com.dranedor.cg.app.redpacket.OnRedPackedStateCallBack;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.Pub;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @Description: 打开红包Activity
 */
public class RPOpenActivity extends BaseActivity implements View.OnClickListener {
    private static AdRpCallBack callBack;
    private static OnRedPackedStateCallBack stateCallBack;
    /**
     * These initializers copy the statics when the activity object is created, after startPacket
     * has set them; onDestroy compares the statics against these copies.
     */
    private final AdRpCallBack ownCallBack = callBack;
    private final OnRedPackedStateCallBack ownStateCallBack = stateCallBack;
    /**
     * current is the User stored under "user" and currentBean its first result entry, the same
     * list entry whose balance the open request increases.
     */
    private User current;
    private User.ResultBean currentBean;
    //=================================================View
    @Bind(R.id.iv_close)
    ImageView iv_close;              //关闭
    @Bind(R.id.iv_avatar)
    ImageView iv_avatar;             //头像
    @Bind(R.id.tv_name)
    TextView tv_name;                //姓名
    @Bind(R.id.tv_send_rp)
    TextView tv_send_rp;             //发出
    @Bind(R.id.tv_no_rp)
    TextView tv_no_rp;               //没领取
    @Bind(R.id.iv_open_rp)
    ImageView iv_open_rp;            //打开红包
    @Bind(R.id.tv_look_others)
    TextView tv_look_others;         //看看大家的手气
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.tv_guoqi)
    TextView tv_guoqi;

    private String packet_id;          //红包id
    private String account;            //账号
    /**
     * content is the packet message, shown in tv_tip by loadDefault.
     */
    private String content;
    private OpenRedPacket.ResultBean bean;

    public static void startPacket(String cha, Context context, String packet_id, String account, AdRpCallBack
            mCallBack, String content, OnRedPackedStateCallBack stateCallBack) {
        // Callbacks go into static fields because they cannot travel in the Intent; a second
        // launch overwrites them while the first screen may still be open, which is why each
        // instance keeps its own copy.
        callBack = mCallBack;
        RPOpenActivity.stateCallBack = stateCallBack;
        Intent intent = new Intent(context, RPOpenActivity.class);
        intent.putExtra("packet_id", packet_id);
        intent.putExtra("account", account);
        intent.putExtra("content", content);
        int dtime = Pub.getDTime(cha);
        intent.putExtra("dtime", dtime);
        // FLAG_ACTIVITY_NEW_TASK allows starting this screen from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        // Requires a User under "user" with at least one result entry; currentBean supplies both
        // the userId of the request and the balance that gets increased.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_open_rp;
    }

    @Override
    protected void initWidget() {
        packet_id = mIntent.getStringExtra("packet_id");
        account = mIntent.getStringExtra("account");
        content = mIntent.getStringExtra("content");
        // When no dtime extra exists, the fallback -99 is passed to Pub.setGuoQiTextView
        // unchanged.
        int dtime = mIntent.getIntExtra("dtime", -99);
        Pub.setGuoQiTextView(tv_guoqi, dtime);
        bean = (OpenRedPacket.ResultBean) mIntent.getSerializableExtra("associationBean");
        // The sender's display depends only on the account extra, so it is drawn before any
        // request is made.
        loadDefault(account);
    }

    /**
     * Nothing is loaded at start; the open request runs only when the open icon is tapped.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A static is cleared only if it still holds the callback this instance captured, so one
        // stored by a newer launch is left for that screen; isFinishing keeps both across
        // recreation.
        if (isFinishing() && callBack == ownCallBack) {
            callBack = null;
        }
        if (isFinishing() && stateCallBack == ownStateCallBack) {
            stateCallBack = null;
        }
    }

    /**
     * 打开红包
     */
    private void openPacket() {
        // Sends the packet id and the current user's id with a loading dialog; Integer.valueOf
        // throws NumberFormatException for a null or non-numeric packet_id before the request is
        // built.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.OPEN_RED_PACKET)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", Integer.valueOf(packet_id))
                .addEntityParameter("userId", currentBean.getId())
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
                .builder(OpenRedPacket.class, new OnIsRequestListener<OpenRedPacket>() {
                    @Override
                    public void onNext(OpenRedPacket response) {
                        if ("0".equals(response.getCode())) {
                            bean = response.getResult().get(0);
                            // The won amount is added locally, for example balance 10.0 plus price
                            // 2.5 gives 12.5, formatted by BaseUtil.transferMoney and put back
                            // under "user" so later reads of the user see it.
                            Double balance = currentBean.getBalance() + bean.getPrice();
                            current.getResult().get(0).setBalance(BaseUtil.transferMoney(balance));
                            getDataKeeper().put("user", current);

                            // callBack is used without a check, so a launch has to supply one; the
                            // state callback is optional and receives 1, the status
                            // RPDetailActivity shows as received.
                            callBack.grabRpResult(0);
                            if (stateCallBack != null) {
                                stateCallBack.redPackedState(1);
                            }
                            // The detail screen gets the bean directly, so it shows the result
                            // without a second request, and null as its state callback, so the
                            // status is not reported twice; this call also replaces
                            // RPDetailActivity's own static callbacks.
                            RPDetailActivity.startPacket(response.getResult().get(0).getPayType(),
                                    mContext, bean, callBack, null);
                            finish();
                        } else {
                            // On a non-zero code the screen stays open, so the user can tap the
                            // open icon again.
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "加载失败");
                    }
                })
                .requestRxNoHttp();
    }


    @OnClick({R.id.iv_open_rp, R.id.iv_close})
    @Override
    public void onClick(View v) {
        // The open icon starts the request; the close icon just finishes, leaving the callbacks
        // uncalled.
        switch (v.getId()) {
            case R.id.iv_open_rp:
                openPacket();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * @Description:加载指定账号的显示信息
     */
    public void loadDefault(String account) {
        //获取该账号的 userInfo
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        // If the IM library returns no info for the account, the avatar, name and message keep
        // whatever the layout shows.
        if (userInfo != null) {
            Glide.with(this)
                    .load(NimUIKit.getAvatar(userInfo.getAvatar()))
                    .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.morentu)
                    .centerCrop()
                    .crossFade(1000)
                    .into(iv_avatar);
            tv_name.setText(userInfo.getName());
            tv_tip.setText(content);
        }
    }

}
