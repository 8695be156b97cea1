/*
 * Lets the user enter an amount to pay another user, turn it into a transfer order on the server
 * and pay it in OrderPayActivity, then returns the result to the caller. initWidget reads
 * toUserId, payUserId and an optional fixed price from the launching Intent. initData calls
 * getInfo, whose reply fills current and drives initPage. Tapping zhuanzhang checks the amount and
 * calls add_transaction, which starts OrderPayActivity with request code 1. onActivityResult then
 * passes packet_id, content and price back through setResult.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Transfer;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.PayDialog;
import com.dranedor.cg.app.dialog.ZhuanzhangDialog;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.StringUtils;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.common.util.string.StringUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewZhuanzhangActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.shuoming)
    TextView shuoming;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.telNum)
    TextView telNum;
    @Bind(R.id.et_price)
    EditText et_price;

    /**
     * price holds the amount as text. It is set from the Intent in initWidget, overwritten from
     * et_price on each zhuanzhang tap, parsed as a Double for the order request, and sent
     * unchanged to OrderPayActivity and to the caller.
     */
    private String toUserId, price, payUserId, content;
    /**
     * Payee profile from getInfo; it stays null until a successful reply, so add_transaction
     * checks it before reading the nickname.
     */
    private User.ResultBean current;
    /**
     * Both dialogs are created on first use and then reused, and their button listener is replaced
     * on every show.
     */
    private PayDialog payDialog;
    private ZhuanzhangDialog zhuanzhangDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_zhuanzhang;
    }

    @Override
    protected void initWidget() {
        toUserId = mIntent.getStringExtra("toUserId");
        payUserId = mIntent.getStringExtra("payUserId");
        price=mIntent.getStringExtra("price");
        // When the caller supplies a price, the amount is filled in and setKeyListener(null) stops
        // typing into the field, so the payment uses that fixed amount; otherwise the field stays
        // editable.
        if(!StringUtils.isEmpty(price)){
            et_price.setText(price);
            et_price.setKeyListener(null);

        }
        text_title.setText("付款");
        // Hiding shuoming removes its click to showZhuanZhang from this screen, but its text is
        // still read as the note when zhuanzhang is tapped.
        shuoming.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        getInfo();
    }

    private void getInfo() {
        // The requester is the first result entry of the User kept under "user" in the data
        // keeper, so that entry must exist before this runs.
        final User user = (User) getDataKeeper().get("user");
        final User.ResultBean bean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_USERINFO)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("queryUserId", toUserId)
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .builder(User.class, new OnIsRequestListener<User>() {
                    @Override
                    public void onNext(User response) {
                        // A code of "0" means success; any other code shows the server's message
                        // and leaves current null, so initPage does not run.
                        if ("0".equals(response.getCode())) {
                            current = response.getResult().get(0);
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

    /**
     * Creates the transfer order from payUserId, price and toUserId and shows a loading dialog
     * while the request runs. The two ids are sent as Integer and price as Double, so each string
     * must parse; price has already passed the checks in onClick.
     */
    private void add_transaction() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.EWM_USER_TRANSFER_ACCOUNT)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", Integer.valueOf(payUserId))
                .addEntityParameter("price", Double.valueOf(price))
                .addEntityParameter("toUserId", Integer.valueOf(toUserId))
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext)
                                //设置图标
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                //设置提示语
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(Transfer.class, new OnIsRequestListener<Transfer>() {
                    @Override
                    public void onNext(Transfer response) {
                        if ("0".equals(response.getCode())) {
                            Transfer.ResultBean resultBean = response.getResult().get(0);
                            // With no note text, the subject becomes a transfer label plus the
                            // payee's nickname, or the label alone if getInfo has not succeeded
                            // yet.
                            if (StringUtils.isEmpty(content)) {
                                content = "转账给" + (current != null ? current.getNickName() : "");
                            }
                            final Intent goPay = new Intent(mContext, OrderPayActivity.class);
                            // type 3, packet_id 0 and payNum "010" are fixed for every transfer,
                            // while money and orderNumber carry this particular order.
                            goPay.putExtra("type", 3);
                            goPay.putExtra("packet_id", 0);
                            goPay.putExtra("payNum", "010");
                            goPay.putExtra("money", price);
                            goPay.putExtra("orderNumber", resultBean.getOrderNumber());
                            goPay.putExtra("subject", content);
                            // onActivityResult matches request code 1 to forward the payment
                            // result.
                            startActivityForResult(goPay, 1);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }
                })
                .requestRxNoHttp();
    }


    /**
     * Loads the payee's avatar with rounded bottom corners (radius 30, margin 30), a placeholder,
     * and a 30%-size thumbnail shown first, then cross-fades to the full image over 1000 ms.
     */
    private void initPage() {
        Glide.with(this)
                .load(current.getHeadPortraitPathUrl())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 30, RoundedCornersTransformation.CornerType.BOTTOM))
                .placeholder(R.drawable.morentu)
                .centerCrop()
                .thumbnail(0.3f)
                .crossFade(1000)
                .into(avatar);
        nickname.setText(current.getNickName());
        // The account line shows idCode when it is present and otherwise falls back to the phone
        // number passed through BaseUtil.getHidePhone.
        if (!StringUtil.isEmpty(current.getIdCode())) {
            telNum.setText("账号:" + current.getIdCode());
        } else {
            telNum.setText("账号:" + BaseUtil.getHidePhone(current.getTelNum()));
        }


    }


    @Override
    @OnClick({R.id.button_title_left, R.id.zhuanzhang, R.id.shuoming,R.id.ll_user,R.id.change_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user:
                Intent intent = new Intent(mContext, OtherInfoActivity.class);
                intent.putExtra("id", Integer.valueOf(toUserId));
                startActivity(intent);
                break;
            case R.id.change_type:
                Intent intent1 = new Intent(mContext, PayTypeActivity.class);
                startActivity(intent1);
                break;
            case R.id.button_title_left:
                finish();
                break;
            case R.id.shuoming:
                showZhuanZhang();
                break;
            case R.id.zhuanzhang:
                // The text in the field replaces price, including a fixed price from the Intent,
                // since et_price is showing that value.
                price = et_price.getText().toString().trim();
                if (StringUtils.isEmpty(price)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入金额");
                    return;
                }
                Double d_money;
                try {
                    d_money = Double.valueOf(price);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(getApplicationContext(), "请输入正确的金额");
                    return;
                }
                // Example: "abc" throws and "0.005" parses but is below 0.01, so both show the
                // same error; "12.5" passes and is sent.
                if (d_money < 0.01) {
                    ToastUtil.showToast(getApplicationContext(), "请输入正确的金额");
                    return;
                }
                // content is read from shuoming at tap time, so a note confirmed in showZhuanZhang
                // becomes the order subject.
                content = shuoming.getText().toString().trim();
                add_transaction();
                break;
            default:
                break;
        }
    }

    /**
     * Reuses one ZhuanzhangDialog. Its right button copies the dialog's text into shuoming, and
     * its left button only closes it.
     */
    private void showZhuanZhang() {
        if (zhuanzhangDialog == null) {
            zhuanzhangDialog = new ZhuanzhangDialog(mContext);
        }
        zhuanzhangDialog.setButtonListener(new ZhuanzhangDialog.OnButtonListener() {
            @Override
            public void onLeftButtonClick(ZhuanzhangDialog dialog) {
                dialog.cancel();
            }

            @Override
            public void onRightButtonClick(ZhuanzhangDialog dialog) {
                shuoming.setText(dialog.getText());
                dialog.cancel();
            }
        });
        zhuanzhangDialog.show();
    }


    /**
     * Only a successful result for request 1 is handled: it returns packet_id from
     * OrderPayActivity's data plus the subject and amount used, then closes this screen. Every
     * result is still passed to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==RESULT_OK&&requestCode==1){
            Intent intent = new Intent();
            intent.putExtra("packet_id",data.getStringExtra("packet_id"));
            intent.putExtra("packet_name",content);
            intent.putExtra("money",price);
            setResult(RESULT_OK,intent);

            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The PayDialog's right button closes the dialog and then finishes this activity.
     */
    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(mContext);
        }
        payDialog.setButtonListener(new PayDialog.OnButtonListener() {
            @Override
            public void onRightButtonClick(PayDialog dialog) {
                dialog.cancel();
                finish();
            }
        });
        payDialog.show();
    }
}
