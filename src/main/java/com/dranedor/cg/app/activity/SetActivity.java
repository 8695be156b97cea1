/*
 * Settings screen for the signed-in user. initWidget wires the rows and the slide-screen switch;
 * the switch shows the stored "slide_screen" flag, and each change stores it and starts or stops
 * LockScreen. The password rows pick their target from the stored user. Sign-out runs logout,
 * which calls the server and then signOut. signOut clears local session state and restarts the
 * task at the login chooser.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.AppManager;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.DemoCache;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.screen_unlock.LockScreen;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 设置: password changes, the slide-screen lock switch (the "slide_screen" flag that
 * AppStartActivity reads at start), help / customer service / about pages and sign-out.
 * Started with no extras.
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The user as stored when the screen was created; logout sends its id.
     */
    private User.ResultBean bean;

    @Override
    protected int getContentView() {
        // Expects a stored user with at least one result entry.
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_set;
    }

    @Override
    protected void initWidget() {
        int[] clickable = {R.id.button_title_left, R.id.set_login_password, R.id.set_pay_password,
                R.id.set_help, R.id.set_kfzx, R.id.set_gywm, R.id.set_logout};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        // Prepares the lock screen with this activity before the switch below can activate or
        // deactivate it.
        LockScreen.getInstance().init(this, true);
        // A missing flag counts as off; a present one is cast to Boolean.
        Object slideScreenOn = getDataKeeper().get("slide_screen");
        SwitchButton slideScreen = findView(R.id.set_slide_screen);
        // Set before the listener, so showing the stored state neither stores nor toggles it.
        slideScreen.setChecked(slideScreenOn != null && (Boolean) slideScreenOn);
        slideScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the choice first, then applies it at once.
                getDataKeeper().put("slide_screen", isChecked);
                if (isChecked) {
                    LockScreen.getInstance().active();
                } else {
                    LockScreen.getInstance().deactivate();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.set_login_password:
                intent = new Intent(mContext, PassModifyActivity.class);
                // PassModifyActivity gets its type as a String: "1" from the login-password row,
                // "2" from the pay-password row.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.set_pay_password:
                // 0 means a pay password is set: change it; otherwise set one after an SMS check.
                User user = (User) getDataKeeper().get("user");
                // The user is read again at tap time rather than taken from bean.
                if (user.getResult().get(0).getIsSetPayPassword() == 0) {
                    intent = new Intent(mContext, PassModifyActivity.class);
                    intent.putExtra("type", "2");
                } else {
                    intent = new Intent(mContext, MobileVerificationActivity.class);
                    // Unlike PassModifyActivity, this screen gets its type as an int.
                    intent.putExtra("type", 1);
                }
                startActivity(intent);
                break;
            case R.id.set_help:
                startActivity(new Intent(mContext, HelpActivity.class));
                break;
            case R.id.set_kfzx:
                startActivity(new Intent(mContext, KfzxActivity.class));
                break;
            case R.id.set_gywm:
                startActivity(new Intent(mContext, GywmActivity.class));
                break;
            case R.id.set_logout:
                // Only the positive button runs logout.
                showConfirmDialog("提示", "确定退出当前账号？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }, null);
                break;
            default:
                break;
        }
    }

    /** Tells the server, then signs out locally whatever it answers. */
    private void logout() {
        // The response code is never checked: onNext and onError both end in signOut, so signing
        // out also works when the server cannot be reached.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.USER_LOGIN_OUT)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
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
                        signOut();
                    }

                    @Override
                    public void onError(Throwable e) {
                        signOut();
                    }
                })
                .requestRxNoHttp();
    }

    private void signOut() {
        // Clears the stored user that screens such as this one read in getContentView.
        getDataKeeper().put("user", null);
        // Logs out of the IM SDK and its UI kit, then clears the cached account.
        NIMClient.getService(AuthService.class).logout();
        NimUIKit.logout();
        DemoCache.setAccount(null);
        // The lock screen reads the stored user, so it stops with the session; the "slide_screen"
        // choice stays and is applied again at the next sign-in.
        LockScreen.getInstance().deactivate();
        // Finishes every activity the manager tracks, then starts the login chooser. CLEAR_TASK
        // only works together with NEW_TASK, and the pair leaves the chooser alone in a fresh
        // task.
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(getApplicationContext(), ChoseLoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
