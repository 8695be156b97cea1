/*
 * Lets the current user hand group ownership to another member. initWidget builds the list and
 * adapter, requests the member list and hooks up the search box. Loaded members are kept in a full
 * list and a shown list, and each edit of the search text refilters the shown list from the full
 * one. Tapping a member opens a confirmation dialog whose submit button sends the ownership
 * change; on success the activity returns result code 2 and closes. setAdapter must run before
 * getTemUser and initEdit, because both lists and the adapter are created there.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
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
import com.dranedor.cg.app.adapter.TeamUserAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.RequestFriend;
import com.dranedor.cg.app.bean.TeamUserBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.ChoiceDialog;
import com.dranedor.cg.app.util.SortUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeamTransferActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.etKey)
    EditText mEtKey;
    private String teamId;
    /**
     * The int extra id, 0 when absent, is the value both requests send as teamId.
     */
    private int id;
    User user;
    User.ResultBean userBean;
    /**
     * items is the list given to the adapter and is only edited in place; datas holds the full
     * member list from the last load, so each search can start over from it.
     */
    List<RequestFriend.ResultBean> items;
    List<RequestFriend.ResultBean> datas;
    TeamUserAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_team_transfer;
    }

    @Override
    protected void initWidget() {
        text_title.setText("转让该群");
        teamId = getIntent().getStringExtra("teamId");
        id = getIntent().getIntExtra("id", 0);
        // Reads the cached user. Its first result entry supplies the userId sent in updateTeam,
        // and an empty result list would throw here.
        user = (User) getDataKeeper().get("user");
        userBean = user.getResult().get(0);
        setAdapter();
        getTemUser();
        initEdit();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
        }
    }

    public void setAdapter() {
        items = new ArrayList<>();
        datas = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TeamUserAdapter(mContext, items, 1);
        mAdapter.setItemClick(new TeamUserAdapter.ItemClick() {
            @Override
            public void Click(int position) {
                // The dialog names the chosen member, and only its submit button starts the
                // transfer, after dismissing the dialog.
                ChoiceDialog dialog = new ChoiceDialog(mContext, 3);
                dialog.setCancelable(true);
                dialog.setMessage("转让群");
                dialog.setContent(items.get(position).getMyNickName() + "将成为群主，确定后你将失去群主身份。");
                dialog.setSubmitOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        updateTeam(items.get(position));
                    }
                });
                dialog.show();
            }

            @Override
            public void LongClick(int postion) {

            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    public void initEdit() {
        mEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A non-empty key keeps members whose nickname contains the key or whose charindex
                // equals it, ignoring case. Each change refills items from datas before filtering.
                if (charSequence.length() > 0) {
                    items.clear();
                    items.addAll(datas);
                    Iterator<RequestFriend.ResultBean> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        RequestFriend.ResultBean teamBean = iterator.next();
                        // Nickname matching uses contains and is case-sensitive, while charindex
                        // is compared whole with equalsIgnoreCase. For example, key "B" keeps a
                        // member whose charindex is "b", but not a member named "bob" whose
                        // charindex is something else.
                        if (teamBean.getMyNickName().contains(charSequence) || teamBean.getCharindex().equalsIgnoreCase(charSequence.toString())) {
                            continue;
                        } else {
                            iterator.remove();
                        }
                    }
                    if (null != items) {
                        // The filtered result is reordered by SortUtils, while the empty-key
                        // branch below restores datas in its stored order without sorting.
                        SortUtils.sortNewContacts(items);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    items.clear();
                    items.addAll(datas);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void getTemUser() {
        // Posts the int id as teamId. A response code of "0" hands the member list to initMsg; any
        // other code, or a failure, only shows a toast and leaves both lists unchanged.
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
                        if ("0".equals(response.getCode())) {
                            initMsg(response.getResult());
                        } else
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    /**
     * Rebuilds both lists from the server's members, converting each one into the RequestFriend
     * row type the adapter takes. The current search text is not reapplied, so the full list shows
     * until the key changes again.
     */
    public void initMsg(List<TeamUserBean.ResultBean> beans) {
        items.clear();
        datas.clear();
        for (TeamUserBean.ResultBean bean : beans) {
            // Members whose isOwner value is 0 are skipped, and every other value is kept.
            if (bean.getIsOwner() == 0) {
                continue;
            }
            RequestFriend.ResultBean rb = new RequestFriend.ResultBean();
            // The member's isAdmin value is carried in the row's myIsMute field.
            rb.setMyIsMute(bean.getIsAdmin());
            rb.setId(bean.getUser().getId());
            rb.setMyNickName(bean.getUser().getNickName());
            rb.setFriendHeadPortraitPath(bean.getUser().getHeadPortraitPathUrl());
            items.add(rb);
        }
        // datas receives the same row objects as items, so filtering removes entries from items
        // but never from datas.
        datas.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    public void updateTeam(final RequestFriend.ResultBean rb) {
        // Sends the team id, the cached user's id as userId and the chosen member's id as
        // ownerUserId; code "0" means the change took effect.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_TEAM)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("teamId", id)
                .addEntityParameter("userId", userBean.getId())
                .addEntityParameter("ownerUserId", rb.getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), rb.getMyNickName() + "成为群主");
                            // Result code 2 with an empty Intent lets the caller see that
                            // ownership moved before this screen closes.
                            setResult(2, new Intent());
                            finish();
                        } else
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }
}
