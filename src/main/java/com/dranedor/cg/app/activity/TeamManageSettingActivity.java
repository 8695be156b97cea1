/*
 * Screen listing a team's owner and administrators, capped at ten admins. initWidget builds the
 * adapter and fetches the owner and admin data; initMsg fills the owner header, rebuilds items and
 * updates the count and the add row. Tapping the add row opens TeamManageAddActivity and sets
 * Refresh, so the list is fetched again on return. Long-pressing an admin offers removal, which on
 * success updates items in place without refetching.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.TeamUserAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryTeamOwnerAndAdmin;
import com.dranedor.cg.app.bean.RequestFriend;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.BottomListDialog;
import com.dranedor.cg.app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TeamManageSettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton buttonTitleLeft;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.owner_img)
    ImageView ownerImg;
    @Bind(R.id.owner_name)
    TextView ownerName;
    @Bind(R.id.datasize)
    TextView datasize;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.add_manage_linear)
    LinearLayout addManageLinear;
    private String teamId;
    /**
     * Int team id from the extra "id", default 0. It is sent as the teamId parameter and passed on
     * to the add screen together with the string teamId.
     */
    private int id;
    TeamUserAdapter mAdapter;
    List<RequestFriend.ResultBean> items;
    /**
     * Set when the add screen is opened and not reset here, so after the first visit every later
     * onResume fetches the list again.
     */
    public boolean Refresh;
    private static final String EXTRA_ID = "EXTRA_ID";

    @Override
    protected int getContentView() {
        return R.layout.activity_team_manage_setting;
    }

    @Override
    protected void initWidget() {
        textTitle.setText("管理员");
        teamId = getIntent().getStringExtra("teamId");
        id = getIntent().getIntExtra("id", 0);
        setAdapter();
        getTeamUser();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first fetch comes from initWidget; this refetch covers returning from
        // TeamManageAddActivity, which finishes after a successful add.
        if (Refresh == true) {
            getTeamUser();
        }
    }

    @OnClick({R.id.button_title_left, R.id.add_manage_linear})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回退出
            case R.id.button_title_left:
                finish();
                break;
            case R.id.add_manage_linear:
                Refresh = true;
                Intent intent = new Intent(mContext, TeamManageAddActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("teamId", teamId);
                startActivity(intent);
                break;

        }
    }


    /**
     * 查询群主和管理员
     */
    public void getTeamUser() {
        // Posts the team id. On code "0" only the first entry of the result list goes to initMsg;
        // otherwise the message is shown as a toast.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_TEAM_OWNER_AND_ADMIN)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("teamId", id)
                .transitionToRequest()
                .builder(QueryTeamOwnerAndAdmin.class, new OnIsRequestListener<QueryTeamOwnerAndAdmin>() {
                    @Override
                    public void onNext(QueryTeamOwnerAndAdmin response) {
                        if ("0".equals(response.getCode())) {
                            initMsg(response.getResult().get(0));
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

    /**
     * 处理数据
     *
     * @param bean
     */
    public void initMsg(QueryTeamOwnerAndAdmin.ResultBean bean) {
        // The placeholder shows until the owner's avatar loads, center-cropped into ownerImg.
        Glide.with(mContext)
                .load(bean.getOwner().getHeadPortraitPathUrl())
                .placeholder(R.mipmap.morentu)
                .centerCrop()
                .into(ownerImg);
        ownerName.setText(bean.getOwner().getNickName());
        // Cleared and refilled in place because the adapter holds this same list; each admin's
        // userId becomes the row id used later for removal.
        items.clear();
        for (QueryTeamOwnerAndAdmin.ResultBean.OwnerBean ow : bean.getAdmin()) {
            RequestFriend.ResultBean rf = new RequestFriend.ResultBean();
            rf.setMyNickName(ow.getNickName());
            rf.setFriendHeadPortraitPath(ow.getHeadPortraitPathUrl());
            rf.setId(ow.getUserId());
            items.add(rf);
        }
        // The header shows the count over a fixed 10; for example, 7 admins give (7/10). At 10 or
        // more the add row is disabled, and below 10 it is enabled again.
        datasize.setText("管理员" + "(" + items.size() + "/10" + ")");
        if (items.size() >= 10) {
            addManageLinear.setEnabled(false);
        } else {
            addManageLinear.setEnabled(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置adapter
     */
    public void setAdapter() {
        items = new ArrayList<>();
        //添加进recyclerview
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        mAdapter = new TeamUserAdapter(mContext, items);
        mAdapter.setItemClick(new TeamUserAdapter.ItemClick() {
            @Override
            public void Click(int position) {

            }

            @Override
            public void LongClick(final int postion) {
                // The long-pressed position is captured here and read only when the remove entry
                // is picked.
                final BottomListDialog bottomListDialog = new BottomListDialog(mContext, 1);
                bottomListDialog.addMenu("取消管理员", 17, R.color.t_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomListDialog.dismiss();
                        // The dialog is dismissed before the request starts, and the bean at that
                        // position is passed so the callback can remove that same object.
                        delAdmin(items.get(postion));
                    }
                });
                bottomListDialog.show();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 删除管理员
     *
     * @param user
     */
    public void delAdmin(final RequestFriend.ResultBean user) {
        // Posts the team id and the row's user id with a loading dialog. Unlike an add, success
        // updates this screen locally instead of refetching.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_TEAM_ADMIN)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("teamId", id)
                .addEntityParameter("userId", user.getId())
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
                            // Removes the passed bean from items, then recomputes the count and
                            // the add-row state the way initMsg does; for example, removing one of
                            // 10 admins shows (9/10) and enables the add row.
                            items.remove(user);
                            datasize.setText("管理员" + "(" + items.size() + "/10" + ")");
                            addManageLinear.setEnabled(items.size() < 10);
                            mAdapter.notifyDataSetChanged();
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
