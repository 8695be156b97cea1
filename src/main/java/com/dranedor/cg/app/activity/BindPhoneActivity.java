/*
 * Registers a phone account for a user who arrives with a third-party openId, type and nickname in
 * the intent, then signs them in. getCode checks the number and asks the server for an SMS code;
 * on success a TimeThread posts a 60-second countdown to a TimeHandler that drives the code
 * button. Submit runs validCode, which registers the user, then login, then an update with the
 * push registration id, then chatLogin, then toMain. Each step starts only from the previous
 * step's success callback. UserName and Password, filled by validCode, and current, filled by
 * login, carry data between these steps.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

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
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.preference.Preferences;
import com.dranedor.cg.app.preference.UserPreferences;
import com.dranedor.cg.app.util.StringUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.yanzhenjie.nohttp.Logger;

public class BindPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	@Bind(R.id.button_title_left)
	ImageButton button_title_left;
	@Bind(R.id.text_title)
	TextView text_title;
	@Bind(R.id.phone)
	EditText phone;
	@Bind(R.id.code)
	EditText code;
	@Bind(R.id.code_btn)
	TextView code_btn;
	@Bind(R.id.password)
	EditText password;
	@Bind(R.id.invitation)
	EditText invitation;
	@Bind(R.id.submit)
	Button submit;

	/**
	 * validCode sets these two fields and login reuses them. login therefore sends whatever the
	 * last validCode run stored.
	 */
	private String UserName;
	private String Password;
	/**
	 * Stays null until a code request succeeds. onDestroy uses it to stop the countdown.
	 */
	private TimeThread timeThread;
	private int openIdType;
	private String openId;
	private String NickName;
	private String invitation_code;

	/**
	 * Holds the in-flight IM login future. Every chatLogin callback resets it to null.
	 */
	private AbortableFuture<LoginInfo> loginRequest;
	/**
	 * Set in login's success branch and read by chatLogin for the IM account and token.
	 */
	private User current;
	@Override
	protected int getContentView() {
		return R.layout.activity_bind_phone;
	}

	@Override
	protected void initWidget() {
		text_title.setText("绑定手机号");
		// openIdType falls back to 0 when the extra is missing. openId and nickname are then null
		// and are posted that way.
		openIdType = getIntent().getIntExtra("openIdType", 0);
		openId = getIntent().getStringExtra("openId");
		NickName = getIntent().getStringExtra("nickname");
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onDestroy() {
		// cancel sets the counter to 0 and interrupt cuts short the current one-second sleep. The
		// loop then decrements to -1, exits and sends the final -1. Clearing queued messages and
		// nulling the handler's activity makes handleMessage ignore both queued and late messages,
		// so no view is touched after destroy.
		if (timeThread != null) {
			timeThread.cancel();
			timeThread.interrupt();
			timeThread.timeHandler.removeCallbacksAndMessages(null);
			timeThread.timeHandler.activity = null;
		}
		super.onDestroy();
	}

	@OnClick({R.id.button_title_left,
			R.id.submit,
			R.id.code_btn})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		case R.id.submit:
			validCode();

			break;
		case R.id.code_btn:
			getCode();
			break;
		}
	}

	private void validCode() {
		String strcode = code.getText().toString().trim();
		UserName = phone.getText().toString().trim();
		if (StringUtils.isEmpty(UserName)) {
			ToastUtil.showToast(getApplicationContext(), "请输入手机号");
			return;
		}

		// String.matches must cover the whole input, so only exactly eleven digits pass. For
		// example, ten digits or a leading "+" fail.
		String mobile = "\\d{11}";		
		if (!UserName.matches(mobile)) {
			ToastUtil.showToast(getApplicationContext(), "您输入的手机号不正确");
			return;
		}

		if(StringUtils.isEmpty(strcode)){
			ToastUtil.showToast(getApplicationContext(), "请输入验证码");
			return;
		}
		// Uses the field's own text length, which must equal six.
		if(code.length() != 6){
			ToastUtil.showToast(getApplicationContext(), "请输入六位验证码");
			return;
		}
		Password = password.getText().toString().trim();
		if (StringUtils.isEmpty(Password)) {
			ToastUtil.showToast(getApplicationContext(), "请输入密码");
			return;
		}
		invitation_code = invitation.getText().toString().trim();
		// the invitation code is required and must be 6 to 20 characters long
		if(TextUtils.isEmpty(invitation_code) || invitation_code.length() < 6 || invitation_code.length() > 20){
			ToastUtil.showToast(getApplicationContext(), "推荐人邀请码输入错误");
			return;
		}

		// Registration request. The call is queued and signed, sends a JSON body and shows a
		// loading dialog while it runs. It carries the nickname and openId from the intent along
		// with the typed values.
		RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_USER).setQueue(true)
				.setSign(getNohttpSign())
				.requestJsonObjectEntity()
				.addEntityParameter("nickName", NickName)
				.addEntityParameter("telNum", UserName)
				.addEntityParameter("password", Password)
				.addEntityParameter("verificationCode", strcode)
				.addEntityParameter("invitationCode", invitation_code)
				.addEntityParameter("openIdType", openIdType)
				.addEntityParameter("openId", openId)
				.transitionToRequest()
				.setDialogGetListener(new DialogGetListener() {
					@Override
					public Dialog getDialog() {
						return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
					}
				}).builder(BaseResponse.class,
				new OnIsRequestListener<BaseResponse>() {
					@Override
					public void onNext(BaseResponse response) {
						// Only code "0" continues to login. "106" has its own fixed message, and
						// any other code shows the server's message.
						if("0".equals(response.getCode())){
							login();
						}else if("106".equals(response.getCode())){
							ToastUtil.showToast(getApplicationContext(), "手机号已经注册，请使用手机号登录");
						}
						else {
							ToastUtil.showToast(getApplicationContext(), response.getMsg());
						}
					}

					@Override
					public void onError(Throwable e) {
						ToastUtil.showToast(getApplicationContext(), "注册失败");
					}
				}).requestRxNoHttp();
	}

	private void login() {
		// Logs in with the phone and password just registered. This needs validCode to have filled
		// UserName and Password first.
		RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.USER_LOGIN).setQueue(true)
				.setSign(getNohttpSign())
				.requestJsonObjectEntity()
				.addEntityParameter("telNum", UserName)
				.addEntityParameter("password", Password)
				.transitionToRequest()
				.setDialogGetListener(new DialogGetListener() {
					@Override
					public Dialog getDialog() {
						return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
					}
				}).builder(User.class,
				new OnIsRequestListener<User>() {
					@Override
					public void onNext(final User user) { 
						// On code "0", the user is cached under "user" and the credentials are
						// stored. The cached object is then read back only to log it.
						if("0".equals(user.getCode())){
							current = user;
								getDataKeeper().put("user", user);
							getDataKeeper().putLoginInfo(0,null,UserName,Password);
							User uUser = (User) getDataKeeper().get(
									"user");
							Logger.d(uUser);
							
							// Sends the JPush registration id as pushEquipment for the first
							// result's user id, so the result list must have an entry. Both
							// success and error continue to chatLogin, so IM login does not depend
							// on this update.
							String id = JPushInterface.getRegistrationID(mContext);
							RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_USER).setQueue(true)
									.setSign(getNohttpSign())
									.requestJsonObjectEntity()
									.addEntityParameter("id", user.getResult().get(0).getId())
									.addEntityParameter("pushEquipment", id)
									.transitionToRequest()
									.builder(BaseResponse.class,
											new OnIsRequestListener<BaseResponse>() {
												@Override
												public void onNext(BaseResponse response) {
													chatLogin();
												}

												@Override
												public void onError(Throwable e) {
													chatLogin();
												}
											}).requestRxNoHttp();
						}else{
							ToastUtil.showToast(getApplicationContext(), user.getMsg());
						}
					}

					@Override
					public void onError(Throwable e) {
						ToastUtil.showToast(getApplicationContext(), "验证码验证失败");
					}
				}).requestRxNoHttp();


	}
	private void chatLogin(){
		// Reads the first result of current, so this must only run after login's success branch
		// has set it.
		User.ResultBean bean = current.getResult().get(0);
		final String account = bean.getNeteaseUserName();
		final String token = bean.getNeteaseUserToken();
		loginRequest = NimUIKit.doLogin(new LoginInfo(account, token),
				new RequestCallback<LoginInfo>() {

					@Override
					public void onSuccess(LoginInfo param) {
						Logger.d("login success");

						loginRequest = null;
						DemoCache.setAccount(account);
						// Stores the IM account and token, applies the notification settings, then
						// leaves for the main screen. Failure paths only show a toast, leaving the
						// user on this screen.
						saveLoginInfo(account,token);

						// 初始化消息提醒
						initNotificationConfig();
						toMain();
					}

					@Override
					public void onFailed(int code) {
						loginRequest = null;
						// 302 and 404 share one string resource. Any other code is shown appended
						// to a generic message, e.g. code 500 shows that text plus ":500".
						if (code == 302 || code == 404) {
							 ToastUtil.showToast(getApplicationContext(), R.string.login_failed);

						} else {

							 ToastUtil.showToast(getApplicationContext(), "登录失败:" + code);
						}
					}

					@Override
					public void onException(Throwable exception) {
						 ToastUtil.showToast(getApplicationContext(), R.string.login_exception);

						loginRequest = null;
					}
				});
	}

	private void toMain(){
		// Finishes every activity tracked by AppManager before starting NewMainActivity, so back
		// does not return to this flow.
		AppManager.getAppManager().finishAllActivity();
		Intent intent = new Intent(mContext, NewMainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Applies the same phone checks as validCode, but keeps the number in a local variable instead
	 * of UserName.
	 */
	private void getCode(){
		String username = phone.getText().toString().trim();
		if(StringUtils.isEmpty(username)){
			ToastUtil.showToast(getApplicationContext(), "请输入手机号");
			return;
		}
		String mobile = "\\d{11}";
		if (!username.matches(mobile)) {
			ToastUtil.showToast(getApplicationContext(), "您输入的手机号不正确");
			return;
		}

		RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.SEND_CODE).setQueue(true).setSign(getNohttpSign())
				.requestJsonObjectEntity()
				.addEntityParameter("telNum", username)
				.transitionToRequest()
				.builder(BaseResponse.class,
						new OnIsRequestListener<BaseResponse>() {
							@Override
							public void onNext(BaseResponse response) {
								// The countdown starts only on code "0". Each success creates and
								// starts a new TimeThread and replaces the field.
								if("0".equals(response.getCode())){
									timeThread = new TimeThread(new TimeHandler(BindPhoneActivity.this));
									timeThread.start();
								}
								else {
									ToastUtil.showToast(getApplicationContext(), response.getMsg());
								}
							}

							@Override
							public void onError(Throwable e) {
								ToastUtil.showToast(getApplicationContext(), "获取验证码失败");
							}
						}).requestRxNoHttp();
	}

	/**
	 * Counts from 60 down to 1, sending each value as the message's what about once a second, then
	 * sends -1. For example, the messages are 60, 59, …, 1, -1 over roughly 60 seconds.
	 */
	private class TimeThread extends Thread{
		private int curr;
		private TimeHandler timeHandler;

		public TimeThread(TimeHandler timeHandler) {
			super();
			this.timeHandler = timeHandler;
		}
		/**
		 * Setting the counter to 0 makes the loop condition fail after the current iteration.
		 * onDestroy pairs this with interrupt so that iteration's sleep ends early.
		 */
		void cancel(){
			curr=0;
		}
		public void run(){
			curr = 60;
			while(curr>0){
				
				timeHandler.sendEmptyMessage(curr);   
                try {   
                    Thread.sleep(1000);   
                } catch (InterruptedException e) {   
                } 
				curr--;
			}
			timeHandler.sendEmptyMessage(-1);   
		}
	}
	/**
	 * The handler is static and keeps an explicit activity reference, so onDestroy can cut the
	 * link. Its no-argument Handler constructor binds it to the Looper of the thread running the
	 * onNext callback that creates it.
	 */
	private static class TimeHandler extends Handler{
		BindPhoneActivity activity;

		public TimeHandler(BindPhoneActivity activity) {
			super();
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			if(activity == null){
				return;
			}
			// -1 marks the end: it re-enables the button and shows the resend text. Any other
			// value disables the button and shows the seconds left.
			if(msg.what!=-1){

				activity.code_btn.setEnabled(false);
				activity.code_btn.setText(Html.fromHtml(msg.what+"<font>秒"));
			}else{
				activity.code_btn.setEnabled(true);
				activity.code_btn.setText("重新发送");
			}
			
		}
	}
	/**
	 * Persists the IM account and token through Preferences after a successful IM login.
	 */
	private void saveLoginInfo(final String account, final String token) {
		Preferences.saveUserAccount(account);
		Preferences.saveUserToken(token);
	}
	private void initNotificationConfig() {
		// 初始化消息提醒配置
		NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

		// 加载状态栏配置
		StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
		// With no saved status-bar config, the DemoCache default is used and saved, so later calls
		// find a stored value.
		if (statusBarNotificationConfig == null) {
			statusBarNotificationConfig = DemoCache.getNotificationConfig();
			UserPreferences.setStatusConfig(statusBarNotificationConfig);
		}
		// 更新配置
		NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
	}
}
