/*
 * Lets the user set their nickname within one team and saves it in two steps. Pressing the right
 * title button trims the input and rejects empty text. It then updates the nickname through the
 * NIM team service. Only when that call succeeds is the same nickname posted to the app server; on
 * server success the activity returns it to its caller and closes. A failure at either step shows
 * "保存失败" or the server message and keeps the screen open.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.yanzhenjie.nohttp.Logger;

public class GroupNicknameActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView    text_title;
    @Bind(R.id.title_right)
    TextView    title_right;

    @Bind(R.id.et_nickname)
    EditText et_nickname;
    /**
     * teamId comes from int extra "teamId" (default 0) and is sent to the app server. id is the
     * string extra "id", passed to NIM as the team to update.
     */
    private int    teamId;
    private String id;

    /**
     * Current user, taken as the first result entry of the stored "user"; its id is sent as
     * userId.
     */
    User.ResultBean bean;

    @Override
    protected int getContentView() {
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_group_nickname;
    }

    @Override
    protected void initWidget() {
        teamId = mIntent.getIntExtra("teamId", 0);
        id = mIntent.getStringExtra("id");
        text_title.setText("我在本群的昵称");
        title_right.setText("保存");
        // The right title text becomes a "保存" button once initWidget runs.
        title_right.setTextColor(mContext.getResources().getColor(R.color.t_3));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left, R.id.title_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                // Trimming means whitespace-only input, for example "   ", becomes empty and is
                // rejected with a prompt.
                String value = et_nickname.getText().toString().trim();
                if (StringUtils.isEmpty(value)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入群昵称");
                    return;
                }
                updateTeamInfo(value);
                break;
        }
    }

    private void updateTeamInfo(final String value) {
        // The server request is sent only from onSuccess, so it never runs when the NIM update
        // fails or throws.
        NIMClient.getService(TeamService.class).updateMyTeamNick(id, value)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // Posts teamId, nickName and userId as a queued, signed JSON request, with
                        // a loading dialog shown while it runs.
                        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_TEAM_MEMBER_INFO).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity().
                                addEntityParameter("teamId", teamId).addEntityParameter("nickName", value).addEntityParameter("userId", bean.getId())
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
                                        // On success returns the new nickname to the caller under
                                        // "defaultValue" with RESULT_OK.
                                        if ("0".equals(response.getCode())) {
                                            Intent intent = new Intent();
                                            intent.putExtra("defaultValue", value);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else {
                                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                                    }
                                }).requestRxNoHttp();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The NIM failure code is only logged; the user sees the same message as
                        // for an exception.
                        Logger.e("code" + code);
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }
                });
    }
}
