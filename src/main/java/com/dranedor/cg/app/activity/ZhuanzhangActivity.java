/*
 * Lets the user send a transfer to another user. The recipient id and a price type come from the
 * launching intent. initData loads the recipient's profile into current, and initPage renders the
 * avatar, nickname and account. A tap on the transfer button validates the amount, takes the note
 * from shuoming and posts the transfer. On success, price type 1 returns a result to the caller at
 * once. Any other type first opens OrderPayActivity, and onActivityResult forwards its outcome.
 * price and content are fields shared by the click handler, the request callback and the payment
 * result.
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

public class ZhuanzhangActivity extends BaseActivity implements View.OnClickListener{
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
    @Bind(R.id.tv_unit)
    TextView tv_unit;

    private ZhuanzhangDialog zhuanzhangDialog;
    private PayDialog payDialog;
    /**
     * Recipient id as a String. It is converted to Integer when sent in the transfer and when
     * opening the profile screen.
     */
    private String toUserId ;
    /**
     * The signed-in sender, taken from the first entry of the cached "user" object.
     */
    private User.ResultBean bean;
    /**
     * The recipient's profile. It stays null until getInfo succeeds, which is why the default note
     * checks for null.
     */
    private User.ResultBean current;
    /**
     * Trimmed amount text, set on each transfer tap and reused by the request, the returned extras
     * and onActivityResult.
     */
    private  String price ;
    /**
     * A value of 1 selects the alternate title and unit and the direct-result path. Any other
     * value, including the default 0, goes through payment.
     */
    int priceType;

    private String content;
    @Override
    protected int getContentView() {
        return R.layout.activity_zhuanzhang;
    }

    @Override
    protected void initWidget() {
        toUserId=mIntent.getStringExtra("toUserId");
        priceType =mIntent.getIntExtra("priceType",0);
        // For example, priceType 1 gives the points title and the TFOA unit, while 0 gives the
        // plain title and the currency sign.
        text_title.setText(priceType==1?"积分转账":"转账");
        tv_unit.setText(priceType==1?"TFOA":"￥");

    }

    @Override
    protected void initData() {
        getInfo();
    }
    private void getInfo() {
        // Assumes the data keeper already holds a "user" object with at least one result entry.
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        // Sends both the queried recipient id and the sender's id. On code "0" the first result
        // becomes current and the page is filled.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_USERINFO).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("queryUserId", toUserId)
                .addEntityParameter("userId", bean.getId())

                .transitionToRequest()//转换为普通请求
                .builder(User.class, new OnIsRequestListener<User>() {
                    @Override
                    public void onNext(User response) {
                        if ("0".equals(response.getCode())) {
                            current = response.getResult().get(0);
                            initPage();
                        } else {
                            // On any other code only the server message is shown, and the
                            // recipient area stays unfilled.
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
    private void add_transaction() {
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        // price is parsed again here. onClick has already checked that it parses and is at least
        // 0.01.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_USER_TRANSFER_ACCOUNT).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("price", Double.valueOf(price))
                .addEntityParameter("toUserId",Integer.valueOf(toUserId))
                .addEntityParameter("extMessage", content)
                .addEntityParameter("priceType", priceType)

                .transitionToRequest()//转换为普通请求
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext).setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...").create();
                    }
                })
                .builder(Transfer.class, new OnIsRequestListener<Transfer>() {
                    @Override
                    public void onNext(Transfer response) {
                        if ("0".equals(response.getCode())) {
                           Transfer.ResultBean resultBean= response.getResult().get(0);
                            // An empty note defaults to a transfer-to phrase plus the recipient's
                            // nickname, or to nothing in its place if current is still null.
                            if (StringUtils.isEmpty(content)){
                                content="转账给"+(current != null ? current.getNickName() : "");

                            }

                            // For price type 1, the transfer id, note, amount and type go straight
                            // back to the caller.
                            if (priceType==1){
                                Intent intent=new Intent();
                                intent.putExtra("packet_id",resultBean.getId());
                                intent.putExtra("packet_name",content);
                                intent.putExtra("money",price);
                                intent.putExtra("priceType",priceType);
                                setResult(RESULT_OK,intent);
                                finish();


                            }else{
                                // Opens payment with request code 1, which is the only code
                                // onActivityResult acts on.
                                Intent intent=new Intent(mContext, OrderPayActivity.class);
                                intent.putExtra("type",3);
                                intent.putExtra("packet_id",Integer.valueOf(resultBean.getId()));
                                intent.putExtra("payNum","007");
                                intent.putExtra("money",price);
                                intent.putExtra("orderNumber",resultBean.getOrderNumber());
                                intent.putExtra("subject",content);

                                startActivityForResult(intent,1);
                            }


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

    private void initPage(){
        // Loads the avatar with its bottom corners rounded at radius 30. A placeholder and a 30%
        // thumbnail show while loading, and the image fades in over 1000 ms.
        Glide.with(this).load(current.getHeadPortraitPathUrl())
                .bitmapTransform(new RoundedCornersTransformation(mContext,30,30, RoundedCornersTransformation.CornerType.BOTTOM))
                .placeholder(R.drawable.morentu).centerCrop()
                .thumbnail(0.3f)
                .crossFade(1000)
                .into(avatar);

        nickname.setText(current.getNickName());

        // The account id is shown when present. Otherwise a masked phone number from
        // BaseUtil.getHidePhone is shown.
        if(!StringUtil.isEmpty(current.getIdCode())){
            telNum.setText("账号:" +current.getIdCode());
        }else{
            telNum.setText("账号:" + BaseUtil.getHidePhone( current.getTelNum()));
        }
    }
    @Override
    @OnClick({R.id.button_title_left, R.id.shuoming, R.id.zhuanzhang,R.id.ll_user,R.id.change_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user:
                Intent intent=new Intent(mContext, OtherInfoActivity.class);
                intent.putExtra("id", Integer.valueOf(toUserId));
                startActivity(intent);
                break;
            case R.id.change_type:
                Intent  intent1=new Intent(mContext, PayTypeActivity.class);
                startActivity(intent1);

                break;

            case R.id.button_title_left:
                finish();
                break;
            case R.id.shuoming:
                showZhuanZhang();
                break;
            case R.id.zhuanzhang:
             // Three checks run in order. Empty text gives one toast, and both unparseable text
             // and values under 0.01 give the same other toast. For example, "abc" fails parsing,
             // "0.005" and "-3" fail the minimum, and "0.01" passes.
             price = et_price.getText().toString().trim();
                if (StringUtils.isEmpty(price)){
                    ToastUtil.showToast(getApplicationContext(),"请输入金额");
                    return;
                }

                Double d_money;
                try {
                    d_money = Double.valueOf(price);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(getApplicationContext(),"请输入正确的金额");
                    return;
                }
                if (d_money<0.01){
                    ToastUtil.showToast(getApplicationContext(),"请输入正确的金额");
                    return;
                }


                // The note comes from shuoming, whose text the note dialog sets.
                content = shuoming.getText().toString().trim();
                add_transaction();
                break;
        }
    }
    private void showZhuanZhang(){

        // The dialog is created once and reused. Its listener is replaced on each opening, and the
        // right button copies the dialog text into shuoming.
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
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        // Acts only on a successful return for request code 1. It passes back the packet_id string
        // from the payment result together with the stored note and amount, then finishes.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Intent intent=new Intent();
            intent.putExtra("packet_id",data.getStringExtra("packet_id"));
            intent.putExtra("packet_name",content);
            intent.putExtra("money",price);
            setResult(RESULT_OK,intent);
            finish();


        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * The pay dialog is also created once. Its right button both closes the dialog and finishes
     * this activity.
     */
    private void showPayDialog(){
        if (payDialog == null) {
            payDialog = new PayDialog(mContext);
        }
        payDialog.setButtonListener(new PayDialog.OnButtonListener() {

            @Override
            public void onRightButtonClick(PayDialog dialog) {
                dialog.cancel();
                ZhuanzhangActivity.this.finish();
            }
        });
        payDialog.show();
    }
}
