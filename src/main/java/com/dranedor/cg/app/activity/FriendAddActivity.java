/*
 * Screen for finding and adding friends. It shows the signed-in user's invite code, searches users
 * by a typed query and opens a profile or a result list. initWidget reads the cached "user" from
 * the data keeper into the user and userBean fields. onClick and onActivityResult later use and
 * update those fields. Both the keyboard search action and the search icon call getList. getList
 * posts the query and either opens OtherInfoActivity for a single match or fills values and calls
 * freshData to show several matches.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.ClientListAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;

public class FriendAddActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.button_title_left)
	ImageButton button_title_left;
	@Bind(R.id.text_title)
	TextView text_title;
	@Bind(R.id.title_right)
	TextView title_right;
	@Bind(R.id.et_search)
	EditText et_search;
	@Bind(R.id.recyclerview)
	RecyclerView recyclerview;
	@Bind(R.id.ll_contact)
	LinearLayout ll_contact;
	@Bind(R.id.mynl_tv)
	TextView mynl_tv;
	@Bind(R.id.myQr_img)
	ImageView myQr_img;

	@Override
	protected int getContentView() {
		return R.layout.activity_friendadd;
	}

	@Override
	protected void initWidget() {
		text_title.setText("\u6dfb\u52a0\u670b\u53cb");
		// Requires a cached "user" whose result list has at least one entry. Index 0 is taken as
		// the signed-in user, and a missing entry throws here.
		user = (User) getDataKeeper().get("user");
		userBean = user.getResult().get(0);
		// With no invite code, the label is enabled so tapping it opens the editor. Once a code
		// exists, the label is disabled and shows the code after a prefix.
		if (StringUtil.isEmpty(userBean.getIdCode())) {
			mynl_tv.setText("\u70b9\u51fb\u8bbe\u7f6e\u9080\u8bf7\u7801");
			mynl_tv.setEnabled(true);
		} else {
			mynl_tv.setText("\u9080\u8bf7\u7801: " + userBean.getIdCode());
			mynl_tv.setEnabled(false);
		}
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(manager);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Handled for a soft-keyboard action with no key event, or on the key-down of a
				// hardware key. Otherwise false is returned and the editor's default handling runs.
				if(actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
					if(keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
						String searchStr = et_search.getText().toString().trim();
						if (StringUtil.isEmpty(searchStr)) {
							ToastUtil.showToast(getApplicationContext(), "\u8bf7\u8f93\u5165\u8d26\u53f7/\u624b\u673a\u53f7");
						} else {
							getList(searchStr);
						}
						// Returning true consumes the action, so an empty query only shows the
						// toast and the editor's default handling does not also run.
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	protected void initData() {

	}


	@OnClick({R.id.button_title_left, R.id.search, R.id.iv_search, R.id.ll_contact, R.id.myQr_img, R.id.mynl_tv})
	@Override
	public void onClick(final View v) {
		// Clicks arrive both through the binder's listeners and directly, since the activity
		// itself is the listener type.
		switch (v.getId()) {
			case R.id.button_title_left:
				finish();
				break;
			case R.id.iv_search:
				// This repeats the keyboard-action check: a trimmed empty query shows a toast
				// instead of sending a request.
				String searchStr = et_search.getText().toString().trim();
				if (StringUtil.isEmpty(searchStr)) {
					ToastUtil.showToast(getApplicationContext(), "\u8bf7\u8f93\u5165\u8d26\u53f7/\u624b\u673a\u53f7");
				} else {
					getList(searchStr);
				}
				break;
			case R.id.ll_contact:
				Intent intent = new Intent(mContext, MailListActivity.class);
				startActivity(intent);
				break;
			case R.id.mynl_tv:
				// intent was declared in the ll_contact case. All cases of a switch share one
				// scope, so later cases assign it without declaring it again.
				intent = new Intent(mContext, NormalEditActivity.class);
				// The type extra and request code 5 pair with case 5 in onActivityResult, which
				// reads the edited code back from "defaultValue".
				intent.putExtra("type", 5);
				intent.putExtra("defaultValue", userBean.getIdCode());
				startActivityForResult(intent, 5);
				break;
			case R.id.myQr_img:
				intent = new Intent(mContext, MineQrCodeActivity.class);
				startActivity(intent);
				break;
		}
	}

	private void getList(final String queryStr){
		// Re-reads the cached user rather than the field, with the same non-empty result
		// precondition.
		User user = (User) getDataKeeper().get("user");
		User.ResultBean bean = user.getResult().get(0);
		RxNoHttpUtils.rxNoHttpRequest()
				.post()
				.url(HttpConstant.QUERY_USER)
				.setQueue(true)
				.setSign(getNohttpSign())
				.requestJsonObjectEntity()
				.addEntityParameter("queryStr", queryStr)
				.addEntityParameter("userId", bean.getId())
				.addEntityParameter("pageNum", 1)
				.transitionToRequest()
				.builder(User.class, new OnIsRequestListener<User>() {
					@Override
					public void onNext(User response) {
						// Code "0" means success; any other code shows the server's message.
						// Example: 0 results shows a "not found" toast, 1 result opens that
						// profile, and 3 results fill the list.
						if ("0".equals(response.getCode())) {
							if(response.getResult().size() > 0){
								if (response.getResult().size() == 1){
									// a single match opens that user's profile directly
									Intent intent = new Intent(mContext, OtherInfoActivity.class);
									intent.putExtra("type", "2");
									intent.putExtra("id", response.getResult().get(0).getId());
									startActivity(intent);
								}else{
									// several matches are shown as a list
									values.clear();
									values.addAll(response.getResult());
									freshData();
								}
							}else{
								ToastUtil.showToast(getApplicationContext(), "\u6ca1\u6709\u67e5\u627e\u5230\u76f8\u5173\u7528\u6237");
							}
						} else {
							ToastUtil.showToast(getApplicationContext(), response.getMsg());
						}
					}

					@Override
					public void onError(Throwable e) {
						ToastUtil.showToast(getApplicationContext(), "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
					}
				})
				.requestRxNoHttp();
	}



	/**
	 * Created lazily by freshData on the first search with several matches.
	 */
	private ClientListAdapter adapter;
	private ArrayList<User.ResultBean> values = new ArrayList<>();

	private void freshData() {
		// The first call builds the adapter and its item click handler; later calls only notify
		// that the data set changed.
		if(adapter == null) {
			adapter = new ClientListAdapter(values);
			recyclerview.setAdapter(adapter);
			adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					Intent intent = new Intent(mContext, OtherInfoActivity.class);
					// Reads values at click time, so a tap always maps to the latest search result
					// at that position.
					intent.putExtra("id", values.get(position).getId());
					intent.putExtra("type", "2");
					startActivity(intent);
				}
			});
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result returns before the switch and also skips the super call.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode){
			case 5:
				String idCodehValue = data.getStringExtra("defaultValue");
				mynl_tv.setText(idCodehValue);
				userBean.setIdCode(idCodehValue);
				// Writes the edited bean back and re-stores the user, so later reads of "user"
				// from the data keeper see the new invite code.
				user.getResult().set(0, userBean);
				getDataKeeper().put("user", user);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Set in initWidget. The mynl_tv click and onActivityResult both rely on them being non-null.
	 */
	User user;
	User.ResultBean userBean;
}
