/*
 * Shows one text field whose title, hint and input rules depend on the integer "type" extra, and
 * on submit checks the trimmed text and either posts it to the server or hands it straight back.
 * initWidget sets up the screen from the Intent extras. onClick then chooses, by type, updateTeam,
 * updateFriendNickname or one of the two updateUserInfo overloads. Each request shows a loading
 * dialog, and on response code "0" finishes after one second with RESULT_OK and a "defaultValue"
 * extra (the saved text, or "" after a cleared signature). The logged-in user's record, read once
 * in getContentView, supplies the id sent with every request.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.StringUtils;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

public class NormalEditActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left) ImageButton button_title_left;
    @Bind(R.id.text_title) TextView text_title;
    @Bind(R.id.submit) Button submit;
    @Bind(R.id.et_value) EditText et_value;

    private int teamId;
    private int friendId;
    private String value;
    private String defaultValue;
    /**
     * Selects the screen mode. Codes 1 to 5 and 7 are handled; any other value, including the
     * default 0 when the extra is missing, leaves the title unset and makes submit do nothing.
     */
    private int type;//1修改群名称、2修改好友备注、3修改用户昵称 4修改个性签名  5修改邀请码

    /**
     * First entry of the logged-in user's result list; its id goes into every request and its
     * nickname pre-fills mode 3.
     */
    User.ResultBean bean;

    @Override
    protected int getContentView() {
        // Assumes a User is stored under "user" with a non-empty result list; a missing entry or
        // an empty list throws here, before the layout id is returned.
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_normal_edit;
    }

    @Override
    protected void initWidget() {
        // teamId and friendId default to 0 when absent; they are sent only by the group-name
        // request and the friend-remark request respectively.
        type = mIntent.getIntExtra("type", 0);
        defaultValue = mIntent.getStringExtra("defaultValue");
        teamId = mIntent.getIntExtra("teamId", 0);
        friendId = mIntent.getIntExtra("friendId", 0);
        if (type == 1) {
            text_title.setText("群聊名称");
            et_value.setHint("输入群名称");
        } else if (type == 2) {
            text_title.setText("备注信息");
            et_value.setHint("请输入");
        } else if (type == 3) {
            text_title.setText("修改昵称");
            et_value.setHint("请输入昵称");
            // The nickname is shown first, but a non-null defaultValue extra replaces it, because
            // that check runs after this chain.
            et_value.setText(bean.getNickName());
        } else if (type == 4) {
            text_title.setText("个性签名");
            // Signature mode turns the field into a box of at least four lines, with text starting
            // at the top.
            et_value.setMinLines(4);
            et_value.setGravity(Gravity.TOP);
            et_value.setHint("请输入个性签名");
        } else if (type == 5) {
            text_title.setText("邀请码");
            et_value.setHint("请输入字母数字");
            // Restricts typed characters to ASCII digits and letters, so spaces and symbols cannot
            // be entered from the keyboard.
            et_value.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        } else if (type == 7) {
            text_title.setText("群聊名称");
            et_value.setHint("请输入群聊名称");
        }

        // Any supplied defaultValue, even an empty string, overwrites the field, and the cursor
        // moves to its end so editing continues after the existing text.
        if (defaultValue != null) {
            et_value.setText(defaultValue);
            et_value.setSelection(defaultValue.length());
        }

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left, R.id.submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.submit:
                // The text is trimmed before the checks below, and the trimmed text is what gets
                // sent or returned.
                value = et_value.getText().toString().trim();
                // Every mode except 4 rejects blank input with a toast and returns before any
                // request is made.
                if (type == 1) {//群租名称
                    if (StringUtils.isBlank(value)) {
                        ToastUtil.showToast(getApplicationContext(), "请输入群名称");
                        return;
                    }
                    updateTeam(value);
                } else if (type == 2) {//备注
                    if (StringUtils.isBlank(value)) {
                        ToastUtil.showToast(getApplicationContext(), "请输入备注");
                        return;
                    }
                    updateFriendNickname(value);
                } else if (type == 3) {//修改昵称
                    if (StringUtils.isBlank(value)) {
                        ToastUtil.showToast(getApplicationContext(), "请输入昵称");
                        return;
                    }
                    updateUserInfo("nickName", value);
                } else if (type == 4) {//修改签名
                    // Mode 4 is the only mode that accepts blank input: it sends the int flag
                    // isClearAutograph = 0 through the int overload instead of sending an empty
                    // autograph string.
                    if (StringUtils.isBlank(value)) { //无签名
                        updateUserInfo("isClearAutograph", 0);
                    } else { //有签名
                        updateUserInfo("autograph", value);
                    }
                } else if (type == 5) {//修改邀请码
                    if (StringUtils.isBlank(value)) {
                        ToastUtil.showToast(getApplicationContext(), "请输入邀请码");
                        return;
                    }
                    updateUserInfo("idCode", value);
                } else if (type == 7) {//群聊名称
                    if (StringUtils.isBlank(value)) {
                        ToastUtil.showToast(getApplicationContext(), "请输入群聊名称");
                        return;
                    }
                    // The text is returned under the same defaultValue key that the server-backed
                    // modes use, so the caller reads every mode the same way.
                    Intent intent = new Intent();
                    intent.putExtra("defaultValue", value);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 修改用户信息
     */
    private void updateUserInfo(String info, final String value) {
        // Posts a JSON body of the user id plus one field named by info, so one method serves the
        // nickname, autograph and invite-code updates; for example, mode 3 with "Amy" sends id and
        // nickName="Amy".
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_USER)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", bean.getId())
                .addEntityParameter(info, value)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        // Builds a loading-style tip dialog for the request to use while it waits.
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Success is the response code string "0"; because the comparison starts
                        // from the literal, a null code counts as failure instead of throwing.
                        if ("0".equals(response.getCode())) {
                            // The result is delivered one second later through the submit view's
                            // message queue, so it runs on the main thread; value is the text the
                            // user entered.
                            submit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra("defaultValue", value);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // On any other code the server's own message is shown and the screen
                            // stays open for another attempt.
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show a fixed save-failed toast, and the
                        // activity stays open.
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * 修改用户信息
     */
    private void updateUserInfo(String info, final int value) {
        // Same request as the String overload but with an int value; only mode 4 uses it, to clear
        // the signature.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_USER)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", bean.getId())
                .addEntityParameter(info, value)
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
                            submit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    // An empty string is returned because no text was saved, so
                                    // the caller receives "" as the new signature.
                                    intent.putExtra("defaultValue", "");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, 1000);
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
     * 修改群租名称
     */
    private void updateTeam(final String value) {
        // Renames the group with a body of teamId, userId and name; teamId comes from the Intent
        // and is 0 if the extra was missing.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_TEAM)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("teamId", teamId)
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("name", value)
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
                            // Unlike the other requests, a group rename also shows a success toast
                            // before the delayed finish.
                            ToastUtil.showToast(getApplicationContext(), "保存成功");
                            submit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra("defaultValue", value);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here show the exception's own message instead of the fixed text
                        // the other requests use.
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * 修改备注
     */
    private void updateFriendNickname(final String value) {
        // Sets a remark on a friend with a body of userId, friendUserId and nickName; friendUserId
        // is taken from the friendId extra.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_FRIEND_NICKNAME)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("friendUserId", friendId)
                .addEntityParameter("nickName", value)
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
                        // On success the remark text goes back to the caller as defaultValue after
                        // the same one-second delay.
                        if ("0".equals(response.getCode())) {
                            submit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra("defaultValue", value);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, 1000);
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

}
