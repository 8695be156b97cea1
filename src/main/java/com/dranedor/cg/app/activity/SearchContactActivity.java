/*
 * Lets the signed-in user search their friend list by nickname or index letter, then open a
 * friend's profile. initData posts one friend query for the current user's id. Its onNext fills
 * beans with the full sorted result, copies it into selectBeans and hands it to setAdapter. Typing
 * in et_search, or tapping title_right, filters beans back into selectBeans and shows the list.
 * selectBeans backs the adapter and is refilled in place, and item taps read the clicked friend's
 * id from it by position.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRHeaderAndFooterAdapter;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.RequestFriend;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.SortUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;

public class SearchContactActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Full friend list from the last successful response, sorted by SortUtils. It is the source
     * that every filter scans.
     */
    private ArrayList<RequestFriend.ResultBean> beans = new ArrayList<>();
    /**
     * The list handed once to the adapter in setAdapter. It is cleared and refilled, never
     * reassigned, so the adapter keeps seeing the current matches.
     */
    private ArrayList<RequestFriend.ResultBean> selectBeans = new ArrayList<>();


    @Override
    protected int getContentView() {
        // Requires a "user" entry in the data keeper with at least one result. Its first entry
        // becomes currentBean, whose id getList sends as userId.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_search_contact;
    }

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.et_search)
    EditText et_search;
    private User current;
    private User.ResultBean currentBean;


    @Bind(R.id.rvContacts)
    LQRRecyclerView recyclerview;
    private LQRHeaderAndFooterAdapter mAdapter;


    @Override
    protected void initWidget() {
        et_search.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is non-empty but only whitespace trims to empty and hides the list.
                // Clearing the field entirely skips this block, so the last results stay as they
                // were.
                if (s.length() > 0) {
                    String search = et_search.getText().toString().trim();
                    if (StringUtil.isEmpty(search)) {
                        recyclerview.setVisibility(View.INVISIBLE);
                        return;
                    }
                    selectBeans.clear();
                    for (RequestFriend.ResultBean bean : beans) {
                        // Nickname matching is a case-sensitive substring test: "li" matches
                        // "Xiaoli". The index letter must equal the whole query, ignoring case:
                        // "a" matches "A", but "ab" does not.
                        if (bean.getMyNickName().contains(search) ||
                                bean.getCharindex().equalsIgnoreCase(search)) {
                            selectBeans.add(bean);
                        }
                    }
                    setAdapter();
                    recyclerview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    @Override
    protected void initData() {
        getList();
        // The response callback never changes visibility, so the loaded list stays hidden until
        // the first search makes it visible.
        recyclerview.setVisibility(View.INVISIBLE);
    }

    @Override
    @OnClick({R.id.button_title_left, R.id.title_right})
    public void onClick(View v) {
        // The back button closes the screen. title_right runs the same filter as the text watcher,
        // on demand.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                String search = et_search.getText().toString().trim();
                if (StringUtil.isEmpty(search)) {
                    recyclerview.setVisibility(View.INVISIBLE);
                    return;
                }
                selectBeans.clear();
                for (RequestFriend.ResultBean bean : beans) {
                    if (bean.getMyNickName().contains(search) ||
                            bean.getCharindex().equalsIgnoreCase(search)) {
                        selectBeans.add(bean);
                    }
                }
                setAdapter();
                recyclerview.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void getList() {
        // Posts a signed JSON request with the current user's id. The listener runs onNext with
        // the parsed RequestFriend or onError on failure.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_FRIEND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", currentBean.getId())
                .transitionToRequest()
                .builder(RequestFriend.class, new OnIsRequestListener<RequestFriend>() {


                    @Override
                    public void onNext(RequestFriend response) {
                        // Only code "0" counts as success. Any other code shows the server's
                        // message and leaves both lists unchanged.
                        if ("0".equals(response.getCode())) {
                            beans.clear();
                            beans.addAll(response.getResult());
                            if (beans != null) {
                                SortUtils.sortNewContacts(beans);
                            }
                            // Before any search, the shown list is the whole friend list.
                            selectBeans.clear();
                            selectBeans.addAll(beans);
                            setAdapter();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows a fixed failure toast and keeps whatever lists
                        // were already loaded.
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                })
                .requestRxNoHttp();
    }


    private void setAdapter() {
        // The first call builds the item adapter over selectBeans and wraps it in the
        // header-and-footer adapter that the RecyclerView uses. Later calls only notify, because
        // the adapter already holds the same list instance.
        if (mAdapter == null) {
            LQRAdapterForRecyclerView<RequestFriend.ResultBean> adapter = new LQRAdapterForRecyclerView<RequestFriend.ResultBean>(mContext, selectBeans, R.layout.item_contact) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, RequestFriend.ResultBean item, int position) {
                    helper.setText(R.id.nickname, item.getMyNickName());
                    final ImageView ivHeader = helper.getView(R.id.avatar);
                    // The avatar loads from the friend's head-portrait path, shows the morentu
                    // drawable until it arrives, and is center-cropped into the item's ImageView.
                    Glide.with(SearchContactActivity.this.mContext).load(item.getFriendHeadPortraitPath()).placeholder(R.drawable.morentu).centerCrop().into(ivHeader);
                    // 搜索结果不显示索引字母
                    helper.setViewVisibility(R.id.tv_index, View.GONE);
                }
            };
            mAdapter = adapter.getHeaderAndFooterAdapter();
            recyclerview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // The click listener is set on the inner adapter on every call, each time replacing the
        // previous one.
        LQRAdapterForRecyclerView adapter = (LQRAdapterForRecyclerView) mAdapter.getInnerAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                Intent intent = new Intent(mContext,OtherInfoActivity.class);
                // The tapped position indexes selectBeans directly, and that friend's id is passed
                // to OtherInfoActivity under the "id" extra.
                intent.putExtra("id",selectBeans.get(position).getId());
                startActivity(intent);
            }
        });

    }

}
