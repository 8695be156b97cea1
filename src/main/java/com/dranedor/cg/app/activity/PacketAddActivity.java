/*
 * Screen for creating a red packet in a one-to-one or team chat. initWidget reads the session
 * type, price type and recipient from the launching intent and adapts the labels and the count
 * row. onClick checks the amount, and for teams the count, and then calls addPacket or
 * addTeamPacket, which post a signed JSON request. On server code "0", a priceType of 1 returns
 * the packet id and name to the caller at once; any other priceType first opens OrderPayActivity
 * with request code 1 and passes its OK result back. Request code 2 brings back a template text
 * for the message. money, num and content are set in onClick and read later by the request methods
 * and their callbacks.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.RedAdd;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.ILog;
import com.dranedor.cg.app.util.StringUtils;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class PacketAddActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.et_num)
    EditText et_num;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.send)
    Button send;
    @Bind(R.id.ll_num)
    LinearLayout ll_num;
    @Bind(R.id.tv_unit)
    TextView tv_unit;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.select_template)
    TextView select_template;
    @Bind(R.id.tv_total)
    TextView tv_total;
    /**
     * Compared with SessionTypeEnum values; P2P is the default when the extra is missing.
     */
    private int sessionType;
    /**
     * Recipient id; addTeamPacket sends this same value as toTeamId.
     */
    private String toUserId;
    private String subject;
    /**
     * Trimmed text from et_money, sent as a string exactly as typed once onClick has checked it.
     */
    private String money;
    /**
     * Count text; only filled and checked on the team path.
     */
    private String num;
    private String content;
    /**
     * First entry of the stored user's results; its id is sent as userId in both requests.
     */
    User.ResultBean bean;
    /**
     * A value of 1 selects the points labels and skips payment; any other value, 0 by default,
     * goes through OrderPayActivity.
     */
    int priceType;
    @Override
    protected int getContentView() {
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_packetadd;
    }

    @Override
    protected void initWidget() {
        text_title.setText("发红包");
        sessionType=mIntent.getIntExtra("sessionType", SessionTypeEnum.P2P.getValue());
        priceType=mIntent.getIntExtra("priceType", 0);
        ILog.d("priceType==" + priceType);
        toUserId=mIntent.getStringExtra("toUserId");
        // priceType 1 shows the points unit and label; any other value shows yuan and amount.
        tv_unit.setText(priceType==1?"TFOA":"元");
        tv_price.setText(priceType==1?"积分":"金额");
        // A one-to-one packet has no count, so the count row is hidden; team sessions show it.
        if(sessionType==SessionTypeEnum.P2P.getValue()){
            ll_num.setVisibility(View.GONE);
            subject="个人红包";
        }else{
            ll_num.setVisibility(View.VISIBLE);
            subject="群红包";
        }
        // Copies the raw amount text to tv_total on every edit, with no parsing, so even invalid
        // input is shown as typed.
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_total.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.button_title_left, R.id.send,R.id.select_template})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.select_template://选择模板
                Intent selectTemplate = new Intent(mContext, RedPacketTemplateActivity.class);
                // The chosen template comes back through onActivityResult, case 2.
                startActivityForResult(selectTemplate, 2);
                break;
            case R.id.send:
                // Checks run in order, and each failure shows a toast and returns: empty, not a
                // number, below 0.01, above 200. For example "0.005" and "200.5" are rejected,
                // while "12.5" passes and is sent as the string "12.5".
                money = et_money.getText().toString().trim();
                if(StringUtils.isEmpty(money)){
                    ToastUtil.showToast(getApplicationContext(), "请输入金额");
                    return;
                }
                Double d_money;
                try {
                    d_money=Double.valueOf(money);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(getApplicationContext(), "请输入正确的金额");
                    return;
                }
                if(d_money<0.01){
                    ToastUtil.showToast(getApplicationContext(), "请输入正确的金额");
                    return;
                }
                if(d_money>200){
                    ToastUtil.showToast(getApplicationContext(), "红包最大金额为200元");
                    return;
                }
                // An empty message is allowed; on the direct path the hint is used as the name
                // instead.
                content = et_content.getText().toString().trim();

                if(sessionType==SessionTypeEnum.P2P.getValue()){
                    addPacket();
                }else {
                    // Team packets need a count from 1 to 100 inclusive: "0", "101" and "abc" are
                    // rejected and "10" passes.
                    num = et_num.getText().toString().trim();
                    if(StringUtil.isEmpty(num)){
                        ToastUtil.showToast(getApplicationContext(), "请输入红包数量");
                        return;
                    }
                    int i_num;
                    try {
                        i_num=Integer.valueOf(num);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(getApplicationContext(), "请输入正确的数量");
                        return;
                    }
                    if(i_num<1||i_num>100){
                        ToastUtil.showToast(getApplicationContext(), "请输入正确的数量");
                        return;
                    }
                    // num has already parsed at this point, so the Integer.valueOf in
                    // addTeamPacket will not throw.
                    addTeamPacket();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Posts a one-to-one packet. The request is queued, signed and shows a loading dialog from
     * getDialog while it runs. onNext handles the server reply and onError shows a generic failure
     * toast.
     */
    private void addPacket(){
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.ADD_RED_PACKET)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("toUserId", toUserId)
                .addEntityParameter("price", money)
                .addEntityParameter("message", content)
                .addEntityParameter("priceType", priceType)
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
                .builder(RedAdd.class, new OnIsRequestListener<RedAdd>() {
                    @Override
                    public void onNext(final RedAdd response) {
                        // Only code "0" counts as success; for any other code the server's message
                        // is shown and the screen stays open.
                        if ("0".equals(response.getCode())) {
                            // Points packet: no payment step. The id is turned into a string, and
                            // the name falls back to the input hint when the message is empty.
                            if (priceType == 1) {
                                Intent intent = new Intent();
                                // Uses the first entry of the result list, so the code expects at
                                // least one entry on success.
                                intent.putExtra("packet_id",  response.getResult().get(0).getId()+"");
                                String name = et_content.getText().toString().trim();
                                if (null == name || name.isEmpty()) {
                                    name = et_content.getHint().toString();
                                }
                                intent.putExtra("packet_name", name);
                                ILog.d("1 packet_id=" + response.getResult().get(0).getId() + ",name=" + name);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                // Cash packet: payment happens in OrderPayActivity, which gets the
                                // id in its own type rather than as a string, plus the order
                                // number and the server's message as the subject.
                                RedAdd.ResultBean bean = response.getResult().get(0);
                                Intent intent = new Intent(mContext, OrderPayActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("payNum", "005");
                                intent.putExtra("money", money);
                                intent.putExtra("packet_id", bean.getId());
                                intent.putExtra("orderNumber", bean.getOrderNumber());
                                intent.putExtra("subject", bean.getMessage());
                                if(sessionType==SessionTypeEnum.Team.getValue()){
                                    intent.putExtra("isTeam", true);
                                }
                                // Request code 1; on RESULT_OK, onActivityResult passes the packet
                                // back to this screen's caller.
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Team form of addPacket: it uses the team endpoint, sends toUserId as toTeamId with a fixed
     * type of 0, and adds the count. The reply is handled the same way, except payNum is "006" and
     * no isTeam extra is set.
     */
    private void addTeamPacket(){
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.TEAM_ADD_RED_PACKET)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("toTeamId", toUserId)
                .addEntityParameter("type", 0)
                .addEntityParameter("price", money)
                .addEntityParameter("priceType", priceType)
                .addEntityParameter("num", Integer.valueOf(num))
                .addEntityParameter("message", content)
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
                .builder(RedAdd.class, new OnIsRequestListener<RedAdd>() {
                    @Override
                    public void onNext(final RedAdd response) {
                        if ("0".equals(response.getCode())) {
                            // Same direct return as the one-to-one path, so the caller receives
                            // the same extra keys either way.
                            if (priceType == 1) {//积分支付
                                Intent intent = new Intent();
                                intent.putExtra("packet_id",  response.getResult().get(0).getId()+"");
                                String name = et_content.getText().toString().trim();
                                if (null == name || name.isEmpty()) {
                                    name = et_content.getHint().toString();
                                }
                                intent.putExtra("packet_name", name);
                                ILog.d("1 packet_id=" + response.getResult().get(0).getId() + ",name=" + name);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {//现金方式支付
                                RedAdd.ResultBean bean = response.getResult().get(0);
                                Intent intent = new Intent(mContext, OrderPayActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("payNum", "006");
                                intent.putExtra("money", money);
                                intent.putExtra("packet_id", bean.getId());
                                intent.putExtra("orderNumber", bean.getOrderNumber());
                                intent.putExtra("subject", bean.getMessage());
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                }).requestRxNoHttp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {  // RESULT_OK = -1
            switch (requestCode) {
                case 1:
                    // Turns the payment screen's result into the same extras as the direct points
                    // path. packet_content is read into packet_name, so the caller sees one format
                    // for both paths.
                    Intent intent = new Intent();
                    intent.putExtra("packet_id", data.getStringExtra("packet_id"));
                    intent.putExtra("packet_name", data.getStringExtra("packet_content"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 2://红包模板
                    // Fills the message box with the template text; this replaces whatever the
                    // user had typed.
                    String defaultValue = data.getStringExtra("defaultValue");
                    et_content.setText(defaultValue);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
