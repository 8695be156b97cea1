/*
 * Screen for picking a team member to make an administrator. It reads the team from the intent,
 * builds the list adapter, fetches the team's members and attaches a search filter. Tapping a row
 * posts that user as a new admin and closes the screen on success. Two lists share the state:
 * datas holds every loaded row, and items is the list the adapter draws, rebuilt from datas on
 * each key change.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.TeamUserManageAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.RequestFriend;
import com.dranedor.cg.app.bean.TeamUserBean;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.SortUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeamManageAddActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton buttonTitleLeft;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private String teamId;
    /**
     * Int team id from the intent extra "id", defaulting to 0; this is the value sent as the
     * teamId parameter in both requests.
     */
    private int id;
    TeamUserManageAdapter mAdapter;
    @Bind(R.id.etKey)
    EditText mEtKey;
    /**
     * items is the list handed to the adapter and is only changed in place; datas is the
     * unfiltered copy, filled on each successful fetch.
     */
    List<RequestFriend.ResultBean> items, datas;

    @Override
    protected int getContentView() {
        return R.layout.activity_team_manage_add;
    }

    @Override
    protected void initWidget() {
        textTitle.setText("添加管理员");
        teamId = getIntent().getStringExtra("teamId");
        id = getIntent().getIntExtra("id", 0);
        // Order matters: setAdapter creates items and datas, which the fetch callback and the text
        // watcher both clear and refill.
        setAdapter();
        getTemUser();
        initEdit();
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.button_title_left)
    public void onClick(View view) {
        switch (view.getId()) {
            //返回退出
            case R.id.button_title_left:
                finish();
                break;
        }
    }

    /**
     * 查询成员
     */
    public void getTemUser() {
        // Posts the team id and turns a response with code "0" into rows via initMsg; any other
        // code, or a failed request, shows a toast with the message.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_MEMBER_BY_TEAM_ID)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("teamId", id)
                .transitionToRequest()
                .builder(TeamUserBean.class, new OnIsRequestListener<TeamUserBean>() {
                    @Override
                    public void onNext(TeamUserBean response) {
                        // Calling equals on the literal means a null code does not throw and is
                        // handled as a failure.
                        if ("0".equals(response.getCode())) {
                            initMsg(response.getResult());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }

                })
                .requestRxNoHttp();
    }

    /**
     * 获取数据
     *
     * @param result
     */
    public void initMsg(List<TeamUserBean.ResultBean> result) {
        // Both lists are cleared first, so a repeated fetch replaces the rows instead of appending
        // to them.
        items.clear();
        datas.clear();
        // A member with a zero isOwner or a zero isAdmin flag is skipped, so only members with
        // both flags nonzero become rows, each copying the user's id, nickname and avatar URL.
        for (TeamUserBean.ResultBean bean : result) {
            if (bean.getIsOwner() == 0) {
                continue;
            }
            if (bean.getIsAdmin() == 0) {
                continue;
            }
            RequestFriend.ResultBean rb = new RequestFriend.ResultBean();
            rb.setId(bean.getUser().getId());
            rb.setMyNickName(bean.getUser().getNickName());
            rb.setFriendHeadPortraitPath(bean.getUser().getHeadPortraitPathUrl());
            items.add(rb);
        }
        // datas gets the same rows so that later filtering can start from the full set.
        datas.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    public void initEdit() {
        mEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty key rebuilds items from datas, then removes each row whose nickname
                // does not contain the key (case-sensitive) unless its charindex equals the key
                // ignoring case; for rows Alice and Bob and key "li", only Alice stays.
                if (s.length() > 0) {
                    // filter from the full list so that shortening the key shows matches again
                    items.clear();
                    items.addAll(datas);
                    Iterator<RequestFriend.ResultBean> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        RequestFriend.ResultBean friend = iterator.next();
                        if (!friend.getMyNickName().contains(s)) {
                            if (!friend.getCharindex().equalsIgnoreCase(s.toString())) {
                                iterator.remove();
                            }
                        }
                    }
                    if (items != null) {
                        SortUtils.sortNewContacts(items);
                    }
                    // The adapter holds this same items instance, so notifying it is enough to
                    // redraw the filtered rows.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Clearing the key restores every loaded row, sorted the same way as filtered
                    // results.
                    items.clear();
                    items.addAll(datas);
                    SortUtils.sortNewContacts(items);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setAdapter() {
        items = new ArrayList<>();
        datas = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given items itself, which is why the other methods change that list with
        // clear and addAll instead of assigning a new one.
        mAdapter = new TeamUserManageAdapter(mContext, items);
        mAdapter.setItemClick(new TeamUserManageAdapter.ItemClick() {
            @Override
            public void Click(int position) {
                // position indexes the currently filtered items, not datas, so the id belongs to
                // the row that was tapped.
                setAdmin(items.get(position).getId());
            }

            @Override
            public void LongClick(int postion) {

            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 请求接口
     *
     * @param user
     */
    public void setAdmin(final int user) {
        // Posts the team id and the chosen user id, with a LoadingDialog supplied to the builder.
        // On code "0" the screen finishes; when it was opened from TeamManageSettingActivity, that
        // screen refetches in onResume because it set its Refresh flag before starting this one.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_TEAM_ADMIN)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("teamId", id)
                .addEntityParameter("userId", user)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog)
                                .setMessage("请稍等...");
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }

                }).requestRxNoHttp();
    }
}
