/*
 * Screen that sends a friend request. initWidget reads the target user id from the launching
 * intent. Tapping the right-hand title text trims the message and calls addFriend, which posts the
 * signed-in user's id, the target id, type "0" and the message. On a success code the server
 * message is shown and the screen closes a second later. Otherwise it stays open with a toast.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

public class FriendVerifyActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.button_title_left)
	ImageButton button_title_left;
	@Bind(R.id.text_title)
	TextView text_title;
	@Bind(R.id.title_right)
	TextView title_right;
	@Bind(R.id.et_msg)
	EditText et_msg;

	@Override
	protected int getContentView() {
		return R.layout.activity_friend_verify;
	}

	@Override
	protected void initWidget() {
		// A missing "id" extra yields 0, which addFriend sends as toUserId unchanged.
		id = mIntent.getIntExtra("id", 0);
		text_title.setText("\u670b\u53cb\u9a8c\u8bc1");
		title_right.setTextColor(mContext.getResources().getColor(R.color.t_3));
		title_right.setText("\u53d1\u9001");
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
				// The trimmed message may be empty; it is sent as is, with no check.
				String msg = et_msg.getText().toString().trim();
				addFriend(msg);
				break;
		}
	}

	private void addFriend(String msg) {
		User user = (User) getDataKeeper().get("user");
		// Takes entry 0 of the cached user's result list as the sender, which requires the list to
		// be non-empty.
		User.ResultBean bean = user.getResult().get(0);

		RxNoHttpUtils.rxNoHttpRequest()
				.post()
				.url(HttpConstant.ADD_REQUEST_FRIEND)
				.setQueue(true)
				.setSign(getNohttpSign())
				.requestJsonObjectEntity()
				.addEntityParameter("fromUserId", bean.getId())
				.addEntityParameter("toUserId", id)
				.addEntityParameter("type", "0")
				.addEntityParameter("msg", msg)
				.transitionToRequest()
				.builder(User.class, new OnIsRequestListener<User>() {
					@Override
					public void onNext(User response) {
						if ("0".equals(response.getCode())) {
							ToastUtil.showToast(getApplicationContext(), response.getMsg());
							// finish is posted 1000 ms later through a view, so the success toast
							// appears before the screen closes.
							title_right.postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 1000);
						} else {
							ToastUtil.showToast(getApplicationContext(), response.getMsg());
						}
					}

					@Override
					public void onError(Throwable e) {
						ToastUtil.showToast(getApplicationContext(), "\u6dfb\u52a0\u5931\u8d25");
					}
				})
				.requestRxNoHttp();
	}

	/**
	 * Target user id read once in initWidget and used by every send.
	 */
	private int id;
}
