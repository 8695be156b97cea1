/*
 * Shows one transfer between users and lets its recipient accept it. A static startTransfer stores
 * the callbacks and the amount type in static fields, then launches the activity with the transfer
 * id. initData loads the transfer, and initPage lays out the screen for one of three states:
 * pending, received, or any other status, which is shown as returned. When the recipient taps
 * confirm, updateStatus sends status 0, credits the amount to the cached balance, notifies the
 * callback and reloads the transfer so the page redraws. The static fields are shared by every
 * instance and keep their values until a startTransfer call overwrites them.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.OpenRedPacket;
import com.dranedor.cg.app.bean.TransferPacket;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.redpacket.OnRedPackedStateCallBack;
import com.dranedor.cg.app.transfer.AdTransferCallBack;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

public class TransferDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.iv_status)
    ImageView iv_status;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_remarks)
    TextView tv_remarks;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_time1)
    TextView tv_time1;
    @Bind(R.id.tv_time2)
    TextView tv_time2;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.tv_check)
    TextView tv_check;
    @Bind(R.id.ll_tuihuan)
    LinearLayout ll_tuihuan;
    @Bind(R.id.tv_tuihuan)
    TextView tv_tuihuan;
    @Bind(R.id.tv_unit)
    TextView tv_unit;
    /**
     * These are held statically because only ids and display strings travel in the Intent.
     * callBack hears of an accepted transfer, and stateCallBack receives each loaded status.
     */
    private static AdTransferCallBack callBack;
    private static OnRedPackedStateCallBack stateCallBack;
    User user;
    private User.ResultBean userBean;
    private TransferPacket.ResultBean bean;
    private String packet_id;
    //金额类型 1--积分，其余--零钱
    static int priceType;

    /**
     * Sets all three static values before starting, and also puts account, name and avatar into
     * the Intent. FLAG_ACTIVITY_NEW_TASK allows context to be a non-activity context.
     */
    public static void startTransfer(int _priceType, Context context, String packet_id,
                                     String account, String name, String avatar,
                                     AdTransferCallBack mCallBack, OnRedPackedStateCallBack _stateCallBack) {
        priceType = _priceType;
        callBack = mCallBack;
        stateCallBack = _stateCallBack;
        Intent intent = new Intent(context, TransferDetailActivity.class);
        intent.putExtra("packet_id", packet_id);
        intent.putExtra("account", account);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Replaces only callBack and passes the bean as associationBean. No packet_id extra is set,
     * and priceType and stateCallBack keep whatever an earlier call stored.
     */
    public static void startTransfer(Context context, OpenRedPacket.ResultBean bean, AdTransferCallBack mCallBack) {
        callBack = mCallBack;
        Intent intent = new Intent(context, TransferDetailActivity.class);
        intent.putExtra("associationBean", bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        // Loads the cached user together with the layout id. userBean's id decides whether this
        // user is the recipient and is sent in updateStatus.
        user = (User) getDataKeeper().get("user");
        userBean = user.getResult().get(0);
        return R.layout.activity_transfer_detail;
    }

    @Override
    protected void initWidget() {
        packet_id = mIntent.getStringExtra("packet_id");
        tv_unit.setText(priceType == 1 ? "TFOA" : "元");
    }

    @Override
    protected void initData() {
        openTransfer();
    }

    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
        }
    }

    //查看转账
    private void openTransfer() {
        // packet_id is parsed with Integer.valueOf, so a missing or non-numeric id throws
        // NumberFormatException before the request is sent. On code "0" the first result entry
        // becomes bean and the page is drawn; otherwise the server message, or a fixed failure
        // text, is shown as a toast.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_USER_TRANSFER_ACCOUNT_BY_ID)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", Integer.valueOf(packet_id))
                .transitionToRequest()
                .builder(TransferPacket.class, new OnIsRequestListener<TransferPacket>() {
                    @Override
                    public void onNext(TransferPacket response) {
                        if ("0".equals(response.getCode())) {
                            bean = response.getResult().get(0);
                            initPage();
                        } else
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                }).requestRxNoHttp();
    }

    //修改转账状态
    private void updateStatus(final int status) {
        // Posts the transfer id, the user's id and the new status behind a loading dialog. The
        // only caller in this class passes 0, the accept action.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_USER_TRANSFER_ACCOUNT_STATUS)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", Integer.valueOf(packet_id))
                .addEntityParameter("userId", userBean.getId())
                .addEntityParameter("status", status)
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
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            // Only an accepted transfer touches the balance. The price is added to
                            // the cached balance (10.5 + 2.0 = 12.5, for example), formatted by
                            // BaseUtil.transferMoney, stored back under "user" and reported to
                            // callBack with 0.
                            if (status == 0) {
                                Double balance = userBean.getBalance() + bean.getPrice();
                                user.getResult().get(0).setBalance(BaseUtil.transferMoney(balance));
                                getDataKeeper().put("user", user);
                                callBack.grabTransferResult(0);
                            }
                            // Reloads the transfer so that initPage redraws from the server's
                            // current status.
                            openTransfer();
                        } else
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }
                }).requestRxNoHttp();
    }

    private void initPage() {
        // stateCallBack gets the raw status on every load, including the reload after accepting.
        stateCallBack.redPackedState(bean.getStatus());
        tv_remarks.setText(bean.getExtMessage());
        // Status 0 is pending: the amount and the creation time show in the second time field, and
        // the first time field is hidden.
        if (bean.getStatus() == 0) {
            tv_check.setVisibility(View.GONE);
            iv_status.setImageResource(R.mipmap.transfer_dsk);
            tv_money.setText(String.valueOf(bean.getPrice()));
            // Only the recipient, found by matching toUserId against the cached user's id, sees
            // the confirm button that accepts through updateStatus(0). Anyone else sees a line
            // naming who still has to collect the transfer.
            if (bean.getToUserId() == userBean.getId()) {
                confirm.setVisibility(View.VISIBLE);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateStatus(0);
                    }
                });
                ll_tuihuan.setVisibility(View.GONE);
                tv_status.setText("待收取");
            } else {
                tv_status.setText("待" + bean.getToUser().getNickName() + "收取");
                confirm.setVisibility(View.GONE);
                ll_tuihuan.setVisibility(View.GONE);
            }
            tv_time2.setText("转账时间:" + BaseUtil.TransTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            tv_time1.setVisibility(View.GONE);
        } else if (bean.getStatus() == 1) {
            if (bean.getToUserId() == userBean.getId()) {
                tv_check.setVisibility(View.VISIBLE);
                tv_check.setText(priceType == 1 ? "查看积分" : "查看零钱");
                tv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, priceType == 1 ? IntegralActivity.class : MyWalletActivity.class);
                        startActivity(intent);
                    }
                });
            } else
                tv_check.setVisibility(View.GONE);
            iv_status.setImageResource(R.mipmap.transfer_yishou);
            tv_status.setText("已收款");
            tv_money.setText(String.valueOf(bean.getPrice()));
            tv_time1.setText("转账时间:" + BaseUtil.TransTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            tv_time2.setText("收款时间:" + BaseUtil.TransTime(bean.getSuccTime(), "yyyy-MM-dd HH:mm:ss"));
            confirm.setVisibility(View.GONE);
            ll_tuihuan.setVisibility(View.GONE);
            tv_time1.setVisibility(View.VISIBLE);
        } else {
            // Any other status is shown as returned. Here succTime is labelled as the expiry time,
            // and the pending icon is reused.
            tv_check.setVisibility(View.GONE);
            iv_status.setImageResource(R.mipmap.transfer_dsk);
            tv_status.setText("已退还");
            tv_money.setText(String.valueOf(bean.getPrice()));
            tv_time1.setText("转账时间:" + BaseUtil.TransTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            tv_time2.setText("过期时间:" + BaseUtil.TransTime(bean.getSuccTime(), "yyyy-MM-dd HH:mm:ss"));
            confirm.setVisibility(View.GONE);
            ll_tuihuan.setVisibility(View.GONE);
            tv_time1.setVisibility(View.VISIBLE);
        }
    }
}
