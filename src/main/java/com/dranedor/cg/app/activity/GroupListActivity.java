/*
 * Shows the teams the signed-in user belongs to and opens a team chat when one is picked.
 * getContentView takes the current user from the data keeper. initData then posts a query for that
 * user's teams. The success callback refills beans and either builds the RecyclerView adapter or
 * refreshes it. Tapping a row starts NewTeamMessageActivity with that team's ids and closes this
 * screen.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Team;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.netease.nim.uikit.NimUIKit;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;

public class GroupListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView   text_title;
    @Bind(R.id.title_right)
    TextView   title_right;
    @Bind(R.id.recyclerview)
    LQRRecyclerView recyclerview;
    private       User                               current;
    /**
     * First result entry of the stored user; its id is sent as userId in the team query.
     */
    private       User.ResultBean                    currentBean;
    /**
     * The adapter is built on this list instance, so it is refilled in place instead of being
     * replaced.
     */
    private ArrayList<Team.ResultBean>             beans = new ArrayList<>();
    private LQRAdapterForRecyclerView<Team.ResultBean> mAdapter;

    @Override
    protected int getContentView() {
        current = (User) getDataKeeper().get("user");
        // Requires a User stored under "user" whose result list has at least one entry; the first
        // entry is taken as the current user.
        currentBean = current.getResult().get(0);
        return R.layout.activity_grouplist;
    }

    @Override
    protected void initWidget() {
        text_title.setText("选择群聊");
    }

    @Override
    protected void initData() {
        getList();
    }

    private void getList() {
        // Builds a queued, signed POST with a JSON body holding only userId, and parses the reply
        // into Team for the listener below.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_TEAM_BY_USERID).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("userId", currentBean.getId()).transitionToRequest().
                builder(Team.class,
                        new OnIsRequestListener<Team>() {
                            @Override
                            public void onNext(Team response) {
                                // A code of "0" means success; any other code shows the server's
                                // message and leaves the list unchanged.
                                if ("0".equals(response.getCode())) {
                                    // Clearing before addAll replaces the rows instead of
                                    // appending, so a repeated query does not duplicate teams.
                                    beans.clear();
                                    beans.addAll(response.getResult());
                                    setAdapter();
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                            }
                        }).requestRxNoHttp();

    }

    private void setAdapter() {
        // The first successful load creates the adapter and attaches it; later loads only notify
        // it, because beans already holds the new rows.
        if (mAdapter == null) {
            mAdapter = new LQRAdapterForRecyclerView<Team.ResultBean>(mContext, beans, R.layout.item_contact) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, Team.ResultBean item, int position) {
                    helper.setText(R.id.nickname, item.getName());
                    // The shared contact row layout has an index view, which is hidden for team
                    // rows.
                    helper.getView(R.id.tv_index).setVisibility(View.GONE);
                    ImageView ivHeader = (ImageView) helper.getView(R.id.avatar);

                    // The team icon loads into the avatar, with a default drawable shown while
                    // loading or when no image arrives.
                    Glide.with(mContext)
                            .load(item.getIconPathUrl())
                            .placeholder(R.drawable.morentu)
                            .centerCrop()
                            .into(ivHeader);
                }
            };
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder lqrViewHolder, ViewGroup viewGroup, View view, int position) {
                    // position indexes beans, the same list the adapter renders, so the row and
                    // the team match.
                    Team.ResultBean resultBean = beans.get(position);
                    Logger.e("resultBean.getTid()"+ resultBean.getTid());
                    // 跳转到群聊
                    NewTeamMessageActivity.start(mContext, String.valueOf(resultBean.getTid()), String.valueOf(resultBean.getId()),
                            NimUIKit.getCommonTeamSessionCustomization(), null, null);
                    // Closing after starting the chat means Back from the chat does not return to
                    // this picker.
                    finish();
                }
            });
            recyclerview.setAdapter(mAdapter);
        } else {
            // In this branch beans was already refilled in place, so a change notification is
            // enough to redraw.
            mAdapter.notifyDataSetChangedWrapper();
        }
    }

    @OnClick(R.id.button_title_left)
    @Override
    public void onClick(View v) {
        // Both the view binder's listener and @OnClick route here, and only the left title button
        // is handled; it closes the screen.
        if (v.getId() == R.id.button_title_left) {
            finish();
        }
    }
}
