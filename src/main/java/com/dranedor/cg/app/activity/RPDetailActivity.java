/*
 * Shows the result of a red packet: the sender's avatar, name, blessing text, amount and a status
 * line. Callers start it with either startPacket overload, which store the pay type and the two
 * callbacks in static fields before starting the activity, because those objects are not put in
 * the Intent. With a prepared OpenRedPacket.ResultBean the screen fills at once. With only a
 * packet id it posts an open request, fills the page from the reply and reports the packet's
 * status to the state callback. The static callbacks are cleared when the activity finishes.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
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
import com.dranedor.cg.app.util.Pub;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @Description: 红包详情Activity
 */
public class RPDetailActivity extends BaseActivity implements View.OnClickListener {
    //头像路径
    private String avatar;
    //用户账号
    private String account;
    //用户姓名
    private String name;
    //红包ID
    private String packet_id;
    //币种
    private static int payType;
    //红包领取后的回调
    private static AdRpCallBack callBack;
    //红包状态回调接口
    private static OnRedPackedStateCallBack stateCallBack;
    /**
     * current is the User stored in the data keeper under "user" and currentBean its first result
     * entry; currentBean's id is sent as userId when the packet is opened.
     */
    private User current;
    private User.ResultBean currentBean;
    /**
     * bean holds the packet shown on the page; it arrives through the Intent or is replaced by the
     * first result of the open request.
     */
    private OpenRedPacket.ResultBean bean;

    //=================================================View
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.iv_avatar)
    ImageView iv_avatar;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.tv_bless)
    TextView tv_bless;
    @Bind(R.id.tv_rec_amount)
    TextView tv_rec_amount;
    @Bind(R.id.tv_notice)
    TextView tv_notice;
    @Bind(R.id.tv_guoqi)
    TextView tv_guoqi;
    @Bind(R.id.tv_unit)
    TextView tv_unit;

    /**
     * @param _payType   币种
     * @param packet_id  红包id
     */
    public static void startPacket(int _payType, String cha, Context context, String packet_id, String account, String name,
                                   String avatar, AdRpCallBack mCallBack, OnRedPackedStateCallBack stateCallBack) {
        // The pay type and callbacks go into static fields shared by every instance, since the
        // Intent carries only the extras below; a later startPacket call replaces them.
        payType = _payType;
        callBack = mCallBack;
        RPDetailActivity.stateCallBack = stateCallBack;
        Intent intent = new Intent(context, RPDetailActivity.class);
        intent.putExtra("packet_id", packet_id);
        intent.putExtra("account", account);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        // Pub.getDTime turns the raw cha value into an int passed as "dtime", which initData hands
        // to Pub.setGuoQiTextView when the packet still has to be opened.
        int dtime = Pub.getDTime(cha);
        intent.putExtra("dtime", dtime);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Used when the packet is already opened: bean travels as a Serializable extra under
     * "associationBean", so initData can fill the page without a request.
     */
    public static void startPacket(int _payType, Context context, OpenRedPacket.ResultBean bean,
                                   AdRpCallBack mCallBack, OnRedPackedStateCallBack stateCallBack) {
        payType = _payType;
        callBack = mCallBack;
        RPDetailActivity.stateCallBack = stateCallBack;
        Intent intent = new Intent(context, RPDetailActivity.class);
        intent.putExtra("associationBean", bean);
        // A null bean gives getDTime a null cha instead of failing here.
        int dtime = Pub.getDTime(bean != null ? bean.getCha() : null);
        intent.putExtra("dtime", dtime);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        // Assumes a User is stored under "user" with at least one result entry; otherwise these
        // lines throw before the layout id is returned.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_rp_detail;
    }

    @Override
    protected void initWidget() {
        // Extras that the chosen startPacket overload did not put come back as null, so after the
        // first overload bean is null and after the second packet_id is null.
        packet_id = mIntent.getStringExtra("packet_id");
        account = mIntent.getStringExtra("account");
        name = mIntent.getStringExtra("name");
        avatar = mIntent.getStringExtra("avatar");
        bean = (OpenRedPacket.ResultBean) mIntent.getSerializableExtra("associationBean");

        text_title.setText("红包详情");
        title_right.setText("红包记录");
        // Pay type 3 shows the unit TFOA and any other value shows 元; for example startPacket(3,
        // ...) displays an amount such as 5.0 followed by TFOA.
        tv_unit.setText(payType == 3 ? "TFOA" : "元");
    }

    @Override
    protected void initData() {
        // A bean from the Intent is shown as is, with the note that the money went into the
        // balance and the expiry line hidden; without one the expiry line is set from dtime and
        // the packet is fetched.
        if (bean != null) {
            Glide.with(this)
                    .load(bean.getUser().getHeadPortraitPathUrl())
                    .placeholder(R.mipmap.morentu)
                    .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 0, RoundedCornersTransformation.CornerType.ALL))
                    .centerCrop()
                    .into(iv_avatar);
            tv_username.setText(bean.getUser().getNickName());
            tv_bless.setText(bean.getMessage());
            tv_rec_amount.setText(String.valueOf(bean.getPrice()));
            tv_notice.setText("已存入零钱，可直接消费");
            tv_notice.setVisibility(View.VISIBLE);
            tv_guoqi.setVisibility(View.GONE);
        } else {
            // -99 is the fallback when no dtime extra is present and is passed to
            // Pub.setGuoQiTextView unchanged.
            int dtime = mIntent.getIntExtra("dtime", -99);
            Pub.setGuoQiTextView(tv_guoqi, dtime);
            openPacket();
        }
    }

    private void openPacket() {
        // Posts the packet id and the current user's id to the open-red-packet endpoint with a
        // loading dialog; Integer.valueOf throws NumberFormatException if packet_id is null or not
        // a decimal integer, before any request is sent.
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
                                .setTipWord("加载中...")
                                .create();
                    }
                })
                .builder(OpenRedPacket.class, new OnIsRequestListener<OpenRedPacket>() {
                    @Override
                    public void onNext(OpenRedPacket response) {
                        // Code "0" marks success; the first result then becomes bean and initPage
                        // refreshes the views, otherwise the server's message is toasted and the
                        // page keeps its current content.
                        if ("0".equals(response.getCode())) {
                            bean = response.getResult().get(0);
                            initPage();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                })
                .requestRxNoHttp();
    }

    private void initPage() {
        // Fills the views from the opened packet's sender, message and amount, then reports its
        // status and picks the notice text from it.
        User.ResultBean userBean = bean.getUser();
        Glide.with(this)
                .load(userBean.getHeadPortraitPathUrl())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 30, RoundedCornersTransformation.CornerType.ALL))
                .crossFade(1000)
                .placeholder(R.drawable.morentu)
                .into(iv_avatar);

        tv_username.setText(userBean.getNickName());
        tv_bless.setText(bean.getMessage());
        tv_rec_amount.setText(String.valueOf(bean.getPrice()));
        tv_notice.setVisibility(View.VISIBLE);

        // The state callback, when set, receives the raw status before the notice text is chosen.
        if (stateCallBack != null) {
            stateCallBack.redPackedState(bean.getStatus());
        }
        // Status 0 reads as waiting for the other side, 1 as received, and any other value, for
        // example 2 or -1, as expired and returned.
        if (bean.getStatus() == 0) {
            tv_notice.setText("等待对方领取");
        } else if (bean.getStatus() == 1) {
            tv_notice.setText("对方已领取");
        } else {
            tv_notice.setText("已过期退回");
        }
    }

    @OnClick({R.id.button_title_left, R.id.title_right})
    @Override
    public void onClick(View v) {
        // The back button closes the screen and the right title text opens RPRecordActivity on top
        // of it; other ids do nothing.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent(mContext, RPRecordActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statics are cleared only when the activity is really finishing, not when it is
        // destroyed for recreation such as a rotation, so a recreated instance keeps its
        // callbacks; because the fields are shared, callbacks stored by a newer launch are cleared
        // too.
        if (isFinishing()) {
            callBack = null;
            stateCallBack = null;
        }
    }
}
