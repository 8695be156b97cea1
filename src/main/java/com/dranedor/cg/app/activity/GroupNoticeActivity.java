/*
 * Lets the user edit a team's announcement. The right-hand title action reads the text field and
 * refuses blank input. Otherwise it posts the team id, the current user's id and the trimmed text
 * to the team-update endpoint while a loading dialog shows. A response code of "0" returns the
 * text to the caller, one second later, as the result extra "defaultValue" with RESULT_OK. Any
 * other code shows the server's message, and a request error shows a save-failed toast.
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

/**
 * 群公告修改
 */
public class GroupNoticeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.et_notice)
    EditText et_notice;
    User.ResultBean bean;
    private int teamId;

    @Override
    protected int getContentView() {
        // This needs a User stored under "user" with at least one result entry; the first entry
        // supplies the id later sent as userId.
        User user = ((User)getDataKeeper().get("user"));
        bean = user.getResult().get(0);
        return R.layout.activity_group_notice;
    }

    @Override
    protected void initWidget() {
        // When the caller passes no "teamId" extra this is 0, and that 0 is sent to the server
        // unchanged.
        teamId = mIntent.getIntExtra("teamId",0);
        text_title.setText("群公告");
        title_right.setText("保存");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left, R.id.title_right})
    @Override
    public void onClick(final View v) {
        switch(v.getId()){
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                // Because the text is trimmed, input made only of spaces counts as empty and is
                // refused with a prompt, so no request is made.
                final String value = et_notice.getText().toString().trim();
                if (StringUtils.isEmpty(value)){
                    ToastUtil.showToast(getApplicationContext(),"请输入公告内容");
                    return;
                }
                updateTeamAnnou(value);

                break;
        }

    }

    private void updateTeamAnnou(final String value) {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_TEAM).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("teamId",teamId).addEntityParameter("userId",bean.getId()).addEntityParameter("announcement",value).transitionToRequest().setDialogGetListener(new DialogGetListener() {
            @Override
            public Dialog getDialog() {
                return new QUMITipDialog.Builder(mContext).setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...").create();
            }
        }).builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if ("0".equals(baseResponse.getCode())) {
                    // Posting through the title view runs the result-and-finish step on the main
                    // thread after 1000 ms, not at once.
                    text_title.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("defaultValue", value);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, 1000);
                }else {
                    ToastUtil.showToast(getApplicationContext(),baseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(getApplicationContext(),"保存失败");
            }
        }).requestRxNoHttp();
    }
}
