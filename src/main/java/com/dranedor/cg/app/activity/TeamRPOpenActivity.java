/*
 * Shows an unopened team red packet with the sender's avatar, name, message and validity text, and
 * sends the open request when the open icon is tapped. startPacket keeps the two callbacks in
 * static fields and passes the packet id and bean in the intent; each instance copies those
 * statics into final fields when it is constructed. A successful open notifies the callbacks,
 * starts the detail screen with the returned packet and finishes this one.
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
import com.dranedor.cg.app.bean.TeamOpenRedPacket;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.redpacket.AdRpCallBack;
import com.dranedor.cg.app.redpacket.OnRedPackedStateCallBack;
import com.dranedor.cg.app.util.Pub;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TeamRPOpenActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.iv_avatar)
    ImageView iv_avatar;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_send_rp)
    TextView tv_send_rp;
    @Bind(R.id.tv_no_rp)
    TextView tv_no_rp;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.iv_open_rp)
    ImageView iv_open_rp;
    @Bind(R.id.tv_look_others)
    TextView tv_look_others;
    @Bind(R.id.tv_guoqi)
    TextView tv_guoqi;
    private String packet_id;
    /**
     * Static fields carry the callbacks over to the instance the system creates, since they are
     * not placed in the intent.
     */
    private static AdRpCallBack callBack;
    private static OnRedPackedStateCallBack stateCallBack;
    /**
     * Field initializers run when the system constructs the activity, after startPacket has
     * assigned the statics, so these hold the callbacks of this launch.
     */
    private final AdRpCallBack ownCallBack = callBack;
    private final OnRedPackedStateCallBack ownStateCallBack = stateCallBack;
    private TeamOpenRedPacket.ResultBean bean;
    private User current;
    private User.ResultBean currentBean;

    public static void startPacket(Context context, String packet_id, AdRpCallBack mCallBack, TeamOpenRedPacket.ResultBean bean, OnRedPackedStateCallBack mStateCallBack) {
        callBack = mCallBack;
        stateCallBack = mStateCallBack;
        Intent in = new Intent(context, TeamRPOpenActivity.class);
        in.putExtra("packet_id", packet_id);
        in.putExtra("associationBean", bean);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }

    @Override
    protected int getContentView() {
        // Sets currentBean, whose id openPacket sends as userId; get(0) throws if the stored user
        // has no results.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_team_open_rp;
    }

    @Override
    protected void initWidget() {
        packet_id = mIntent.getStringExtra("packet_id");
        bean = (TeamOpenRedPacket.ResultBean) mIntent.getSerializableExtra("associationBean");
    }

    @Override
    protected void initData() {
        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a finishing instance clears the statics, and only while they still match its own
        // copies, so destroying an older screen does not wipe callbacks from a later startPacket;
        // a destroy for recreation keeps them.
        if (isFinishing() && callBack == ownCallBack) {
            callBack = null;
        }
        if (isFinishing() && stateCallBack == ownStateCallBack) {
            stateCallBack = null;
        }
    }

    private void initPage() {
        // Needs a non-null bean from the intent, because the avatar URL is read first; the bottom
        // corners get radius 30 and margin 30.
        Glide.with(this)
                .load(bean.getUser().getHeadPortraitPathUrl())
                .bitmapTransform(new RoundedCornersTransformation(mContext,30, 30, RoundedCornersTransformation.CornerType.BOTTOM))
                .centerCrop()
                .placeholder(R.drawable.morentu)
                .crossFade(1000)//图片渐变加载
                .into(iv_avatar);

        tv_name.setText(bean.getUser().getNickName());
        tv_tip.setText(bean.getMessage());

        String validityTime = null;
        if (bean!=null) validityTime=bean.getValidityTime();
        // The dtime from Pub.getDTime drives the tv_guoqi text through Pub.setGuoQiTextView, the
        // same way the detail screen does.
        int dtime = Pub.getDTime(validityTime);
        Pub.setGuoQiTextView(tv_guoqi,dtime);
    }

    private void openPacket() {
        // Sends a signed, queued POST whose JSON body holds the packet id parsed from packet_id
        // and the current user's id; Integer.valueOf throws NumberFormatException on a null or
        // non-numeric packet_id before the request is made.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.TEAM_OPEN_RED_PACKET)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", Integer.valueOf(packet_id))
                .addEntityParameter("userId", currentBean.getId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    // Supplies a loading-type QUMITipDialog for the request utility to use.
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(TeamOpenRedPacket.class, new OnIsRequestListener<TeamOpenRedPacket>() {
                    @Override
                    public void onNext(TeamOpenRedPacket response) {
                        if ("0".equals(response.getCode())) {
                            // The first result replaces bean and is passed to
                            // TeamRPDetailActivity, which takes the place of this screen; get(0)
                            // throws on an empty result list.
                            bean = response.getResult().get(0);
                            // Only code "0" reports the grab (0 = success) and the opened state 1;
                            // a failure code only shows a toast.
                            callBack.grabRpResult(0);
                            stateCallBack.redPackedState(1);
                            TeamRPDetailActivity.startPacket(mContext, bean);
                            finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request or parsing failure shows a fixed load-failure toast and
                        // leaves the screen open.
                        ToastUtil.showToast(getApplicationContext(), "加载失败");
                    }
                })
                .requestRxNoHttp();
    }



    @OnClick({R.id.iv_close, R.id.iv_open_rp})
    @Override
    public void onClick(View v) {
        // Close finishes without notifying either callback; only the open icon starts the request.
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_open_rp:
                openPacket();
                break;
        }
    }

    public void loadDefault(String account) {

    }
}
