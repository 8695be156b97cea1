/*
 * Shows a paged list of users linked to the signed-in user, switchable between two levels through
 * a drop-down menu. initWidget reads the cached user, builds the list and the pull-to-refresh
 * control, then sends the first request. Menu taps, pull-to-refresh and load-more each change
 * level or pageIndex and call queryFriendBlockChainUser, which reads that shared state for its
 * parameters. The response flows through addData into the items list that TeamAdapter also holds.
 * Page 1 replaces the list's contents; later pages append to it.
 */
package com.dranedor.cg.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.OtherInfoActivity;
import com.dranedor.cg.app.adapter.TeamAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.queryFriendBlockChainUser;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.ToastUtil;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamFragment extends BaseFragment {


    @Bind(R.id.myrecyclerview)
    RecyclerView myrecyclerview;
    @Bind(R.id.current_choice_level_tv)
    TextView currentChoiceLevelTv;
    @Bind(R.id.current_choice_level_iv)
    ImageView currentChoiceLevelIv;
    @Bind(R.id.choice_group)
    ConstraintLayout choiceGroup;
    /**
     * Created in initSwipeRefreshLayout. The response handler calls setLoad on it, so it must
     * exist before the first response arrives.
     */
    SuperSwipeRefreshLayoutUtil ssru;
    @Bind(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.nodata)
    LinearLayout nodata;
    /**
     * First entry of the cached user's result list. Its id is sent as userId on every request.
     */
    User.ResultBean userBean;

    /**
     * Taken from the fragment arguments and sent unchanged as the "type" request parameter.
     */
    private String type;

    TeamAdapter mAdapter;
    /**
     * The same list object is handed to TeamAdapter. addData mutates it in place and then notifies
     * the adapter, so the field must not be reassigned after initRecyclerView.
     */
    List<queryFriendBlockChainUser.ResultBean> items;

    /**
     * Page to request next, starting at 1. It is reset to 1 on refresh or a level change, raised
     * by load-more, and lowered again when a request fails.
     */
    int pageIndex = 1;

    private int level = 1;  // 1：直推用户   2: 间推用户

    /**
     * The type is stored in the arguments Bundle, where initBundle reads it back under the same
     * "type" key.
     */
    public static TeamFragment newInstance(String type) {
        TeamFragment teamFragment = new TeamFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        teamFragment.setArguments(bundle);
        return teamFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team;
    }

    User user;

    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    protected void initWidget(View root) {
        // The user must be cached under "user" with a non-empty result list; otherwise get(0)
        // fails before any view is wired up.
        user = (User) getDataKeeper().get("user");
        userBean = user.getResult().get(0);

        // Order matters here. addData needs items and mAdapter from initRecyclerView, and onNext
        // needs ssru from initSwipeRefreshLayout, so both must be set up before the first request.
        initRecyclerView();
        initSwipeRefreshLayout();
        queryFriendBlockChainUser();

        // Choosing the first level closes the menu and its mask, resets the arrow and sets level
        // 1. Setting pageIndex to 1 makes addData clear the list instead of appending rows from
        // the other level.
        findView(R.id.level_one_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceGroup.setVisibility(View.GONE);
                // The mask always takes the menu's visibility, which is GONE here.
                findView(R.id.mask).setVisibility(choiceGroup.getVisibility());
                currentChoiceLevelIv.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                currentChoiceLevelTv.setText("当前展示：直推用户");
                level = 1;
                pageIndex = 1;
                queryFriendBlockChainUser();
            }
        });

        // Same as the level-one handler, but selects level 2 and restarts from page 1.
        findView(R.id.level_two_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceGroup.setVisibility(View.GONE);
                findView(R.id.mask).setVisibility(choiceGroup.getVisibility());
                currentChoiceLevelIv.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                currentChoiceLevelTv.setText("当前展示：间推用户");
                level = 2;
                pageIndex = 1;
                queryFriendBlockChainUser();
            }
        });

        currentChoiceLevelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the menu. The mask follows it, and the arrow points up only while the
                // menu is open.
                choiceGroup.setVisibility(choiceGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                findView(R.id.mask).setVisibility(choiceGroup.getVisibility());
                if (choiceGroup.getVisibility() == View.GONE) {
                    currentChoiceLevelIv.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                } else {
                    currentChoiceLevelIv.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                }
            }
        });

        findView(R.id.mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the open menu reuses the toggle above, which closes the menu.
                currentChoiceLevelTv.performClick();
            }
        });
    }

    @Override
    protected void initData() {

    }

    public void initRecyclerView() {
        myrecyclerview.setFocusableInTouchMode(false);
        myrecyclerview.requestFocus();
        myrecyclerview.setNestedScrollingEnabled(false);
        myrecyclerview.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        myrecyclerview.setHasFixedSize(true);
        // The list is created here and passed to the adapter, so a row position from the adapter
        // indexes straight into items.
        items = new ArrayList<>();
        mAdapter = new TeamAdapter(mContext, items);
        mAdapter.setItemClick(new TeamAdapter.ItemClick() {
            @Override
            public void Click(int position) {
                // Opens the tapped user's detail screen with type "1" and that row's friendUserId
                // as "id".
                Intent intent = new Intent(mContext, OtherInfoActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("id",Integer.valueOf(items.get(position).getFriendUserId()));
                startActivity(intent);
            }
        });
        myrecyclerview.setAdapter(mAdapter);
    }

    public void initSwipeRefreshLayout() {
        ssru = new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout,
                new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {
                    @Override
                    public void onLoad() {
                        // Load-more moves to the next page. If the request fails, onError moves it
                        // back.
                        pageIndex = pageIndex + 1;
                        queryFriendBlockChainUser();
                    }

                    @Override
                    public void onRefresh() {
                        // Refresh restarts at page 1, which makes addData replace the list.
                        pageIndex = 1;
                        queryFriendBlockChainUser();
                    }
                });
        ssru.initSwipeRefreshLayoutHeader();
        ssru.initSwipeRefreshLayoutFooter();
    }

    /**
     * Posts userId, type, level and pageNum to the friend-list endpoint. The queued request shows
     * a loading dialog that cannot be cancelled until it finishes.
     */
    public void queryFriendBlockChainUser() {
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_FRIEND_BLOCK_CHAINUSER)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
                .addEntityParameter("type", type)
                .addEntityParameter("level", level)
                .addEntityParameter("pageNum", pageIndex)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等...");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                })
                .builder(queryFriendBlockChainUser.class, new OnIsRequestListener<queryFriendBlockChainUser>() {

                    @Override
                    public void onNext(queryFriendBlockChainUser response) {
                        // Only a code of "0" counts as success. Any other code shows the server's
                        // message and leaves the list unchanged.
                        if ("0".equals(response.getCode())) {
                            // An empty first page shows the no-data view. addData hides it again
                            // whenever the adapter has rows.
                            if (pageIndex == 1 && (response.getResult() == null || response.getResult().size() == 0)) {
                                nodata.setVisibility(View.VISIBLE);
                            }
                            // Load-more is turned off once the reported page number reaches the
                            // total. For example, page 3 of 3 disables it, while page 2 of 3 keeps
                            // it on.
                            if (response.getPage().getNumber() >= response.getPage().getTotalPages()) {
                                ssru.setLoad(false);
                            } else {
                                ssru.setLoad(true);
                            }
                            addData(response.getResult());
                        } else {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(mContext, e.getMessage());
                        // Undoes the increment from onLoad, so a retry asks for the same page. For
                        // example, if page 3 fails, pageIndex goes back to 2 and the next
                        // load-more requests 3 again. Page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex = pageIndex - 1;
                        }
                    }

                })
                .requestRxNoHttp();
    }

    /**
     * Page 1 clears the list before adding rows, and a null page adds nothing. This method can
     * only hide the no-data view, never show it.
     */
    public void addData(List<queryFriendBlockChainUser.ResultBean> datas) {
        if (pageIndex == 1) {
            items.clear();
        }
        if (datas != null) {
            items.addAll(datas);
        }
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() > 0) {
            nodata.setVisibility(View.GONE);
        }
    }
}
