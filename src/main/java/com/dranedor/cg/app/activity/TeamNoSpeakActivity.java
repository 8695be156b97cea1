/*
 * Screen with a single switch that turns team-wide muting on or off through a POST request.
 * initWidget reads the ids and the current mute state from the intent and the signed-in user from
 * the data keeper, shows the state on the switch and only then registers the change listener. Each
 * later toggle calls muteTeamMember with type 0 when checked and 1 when unchecked, and the reply
 * is reported in a toast; the back button finishes the activity.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;

public class TeamNoSpeakActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.sb_notifiy)
    SwitchButton sb_notifiy;
    private String teamId;
    /**
     * Integer id from the "id" extra, 0 when absent; muteTeamMember sends it as the teamId
     * parameter.
     */
    private int id;
    private boolean isAllMute;
    User user;
    User.ResultBean bean;

    @Override
    protected int getContentView() {
        return R.layout.activity_team_no_speak;
    }

    @Override
    protected void initWidget() {
        text_title.setText("群内禁言");
        teamId = getIntent().getStringExtra("teamId");
        id = getIntent().getIntExtra("id", 0);
        user = (User) getDataKeeper().get("user");
        // Expects the data keeper to hold a User under "user" whose result list is not empty,
        // since get(0) throws otherwise; that first entry supplies the userId of every request.
        bean = user.getResult().get(0);
        isAllMute = getIntent().getBooleanExtra("isAllMute", false);
        // The switch is set before the listener is attached, so showing the initial state sends no
        // mute request.
        if (isAllMute){
            sb_notifiy.setChecked(true);
        }else{
            sb_notifiy.setChecked(false);
        }
        sb_notifiy.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_title_left){
            this.finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            case R.id.sb_notifiy://禁言
                if (isChecked) {
                    muteTeamMember(0);
                }else{
                    muteTeamMember(1);
                }
        }
    }

    //全员禁言
    public void muteTeamMember(final int type) {
        // Builds a signed, queued POST whose JSON body carries teamId, userId, isAllMembers fixed
        // at 0 and type; the dialog listener supplies a LoadingDialog for the request utility, and
        // the reply is parsed into BaseResponse.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.MUTE_TEAM_MEMBER)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("teamId", id)
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("isAllMembers", 0)
                .addEntityParameter("type", type)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Code "0" counts as success and the toast follows type: 0 gives the mute
                        // message, any other value the unmute message; any other code shows the
                        // server's msg text.
                        if ("0".equals(response.getCode())) {
                            if(type==0) {
                                ToastUtil.showToast(getApplicationContext(), "全员禁言");
                            }else{
                                ToastUtil.showToast(getApplicationContext(), "解除全员禁言");
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing failure shows the exception's message as a toast.
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }
}
