/*
 * Shows the signed-in user's invitation details by posting the user's id to the invitation query
 * endpoint. The reply either fills the code panel (invite code, friend count, rule text and a QR
 * image) or switches to the panel asking the user to set a code. Clicks on the back, set-code,
 * copy and create-card views all arrive in onClick. The shared invitationFriend field supplies the
 * code for copying and for the card screen. Returning from the set-code editor runs the same query
 * again.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.InvitationFriend;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;

public class InvitingFriendsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_back)
    ImageView title_back;
    @Bind(R.id.text_copy)
    TextView text_copy;
    @Bind(R.id.text_invite_code)
    TextView text_invite_code;
    @Bind(R.id.text_friend_num)
    TextView text_friend_num;
    @Bind(R.id.text_invite_rule)
    TextView text_invite_rule;
    @Bind(R.id.text_no_code)
    TextView text_no_code;
    @Bind(R.id.text_set_code)
    TextView text_set_code;
    @Bind(R.id.have_code_ll)
    LinearLayout have_code_ll;
    @Bind(R.id.no_code_ll)
    LinearLayout no_code_ll;
    @Bind(R.id.image_download)
    ImageView image_download;

    /**
     * Holds the last reply whose first result had a non-empty idCode. It is never reset by a later
     * reply without a code, by code 103 or by an error, so it can keep an earlier code.
     */
    private InvitationFriend invitationFriend;



    @Override
    protected int getContentView() {
        return R.layout.activity_inviting_friends;
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void initData() {
        getData();
    }

    @OnClick({R.id.title_back, R.id.text_set_code, R.id.text_copy, R.id.create_card})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.title_back:
                finish();
                break;
            //设置邀请码
            case R.id.text_set_code:
                Intent intent = new Intent(mContext, NormalEditActivity.class);
                intent.putExtra("type", 5);
                // Request code 5 and extra type 5 go to the editor; onActivityResult ignores both
                // codes and just reloads.
                startActivityForResult(intent, 5);
                break;
            //复制邀请码
            case R.id.text_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", invitationFriend.result.get(0).idCode);
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToast(InvitingFriendsActivity.this, "复制成功");
                break;
            //生成我的邀请卡
            case R.id.create_card:
                // Each check guards the next dereference. A null field (no reply with a code yet),
                // an empty list, a null first entry or an empty code all end in a toast before any
                // card screen opens.
                if (invitationFriend==null||invitationFriend.result.isEmpty()||invitationFriend.result.get(0)==null||TextUtils.isEmpty(invitationFriend.result.get(0).idCode)){
                    ToastUtil.showToast(getApplicationContext(),"请先设置邀请码");
                    return;
                }
                Intent intent1 = new Intent(this,InvitingCardActivity.class);
                // Only idCode was checked above, so downloadEwmUrl may be passed on empty or null.
                intent1.putExtra("idCode",invitationFriend.result.get(0).idCode);
                intent1.putExtra("downloadEwmUrl",invitationFriend.result.get(0).downloadEwmUrl);
                startActivity(intent1);
                break;
        }
    }

    //获取数据
    private void getData() {
        // Requires a user cached under "user" with at least one result; that first entry's id is
        // the only parameter sent.
        User user = (User) getDataKeeper().get("user");
        final User.ResultBean resultBean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_INVITATION_FRIEND).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity().addEntityParameter("userId", resultBean.getId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等...");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                }).builder(InvitationFriend.class, new OnIsRequestListener<InvitationFriend>() {
            @Override
            public void onNext(InvitationFriend response) {
                // Code "0" takes the data branch, "103" is treated like a missing code, and any
                // other code hides the copy button and shows the server's message.
                if ("0".equals(response.getCode())) {
                    if (response.result.size()!=0) {
                        text_invite_rule.setText(response.result.get(0).ruleContent);
                    }
                    // Example: a result of [{idCode:""}] still shows the rule text, but switches
                    // to the no-code panel and leaves invitationFriend unchanged.
                    if (response.result.size()==0||TextUtils.isEmpty(response.result.get(0).idCode)||response.result.get(0).idCode.equals("")) {
                        have_code_ll.setVisibility(View.GONE);
                        no_code_ll.setVisibility(View.VISIBLE);
                    } else {
                        invitationFriend=response;
                        if (!TextUtils.isEmpty(response.result.get(0).downloadEwmUrl)){
                            // Memory and disk caching are both off, so the QR image is fetched
                            // anew on every reload; the placeholder shows until it arrives.
                            Glide.with(InvitingFriendsActivity.this).load(response.result.get(0).downloadEwmUrl).centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.ic_qr_code)
                                    .into(image_download);
                        }
                        have_code_ll.setVisibility(View.VISIBLE);
                        no_code_ll.setVisibility(View.GONE);
                        text_friend_num.setText(String.valueOf(response.result.get(0).friendNum));
                        text_invite_code.setText(response.result.get(0).idCode);
                    }
                } else if ("103".equals(response.getCode())) {
                    have_code_ll.setVisibility(View.GONE);
                    no_code_ll.setVisibility(View.VISIBLE);
                } else {
                    text_copy.setVisibility(View.GONE);
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }
            @Override
            public void onError(Throwable e) {
                // A failed request hides the copy button, but the panels keep whatever visibility
                // the layout or an earlier reply gave them.
                text_copy.setVisibility(View.GONE);
                ToastUtil.showToast(getApplicationContext(), "获取数据失败");
            }
        }).requestRxNoHttp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code, including a cancelled edit, so every return from
        // the editor repeats the query.
        getData();
    }
}
