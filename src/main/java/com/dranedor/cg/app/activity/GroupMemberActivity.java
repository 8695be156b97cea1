/*
 * Lists a team's members in a grid built from account ids passed in the intent. A tap on a member
 * opens a profile, and a long press lets an admin remove that member. initWidget reads the intent
 * extras. initData takes the current user, creates a TeamMemberAdapter over dataSource with this
 * activity as its delegate and listener, then fills dataSource. A successful removal drops the
 * account from memberAccounts and rebuilds dataSource, so memberAccounts is the list the grid is
 * derived from.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.team.ui.TeamInfoGridView;
import com.netease.nim.uikit.team.viewholder.TeamMemberHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseActivity implements View.OnClickListener, TAdapterDelegate, TeamMemberAdapter.AddMemberCallback, TeamMemberHolder.TeamMemberHolderEventListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView    text_title;
    @Bind(R.id.title_right)
    TextView    title_right;

    @Bind(R.id.etKey)
    EditText mEtKey;
    @Bind(R.id.team_member_grid_view)
    TeamInfoGridView gridView;
    private TeamMemberAdapter adapter;
    /**
     * Account strings from the "memberAccounts" extra; the extra must be present, since
     * initDataSource iterates it. The code parses each account with Integer.valueOf.
     */
    private List<String> memberAccounts;

    /**
     * Items the adapter renders; the adapter keeps this reference, so it is cleared and refilled
     * in place.
     */
    private List<TeamMemberAdapter.TeamMemberItem> dataSource;

    /**
     * Numeric team id from extra "id" (default 0), sent to the server as teamId; teamId below is
     * the string id stored in each item.
     */
    private int                    id;
    private User.ResultBean        bean;
    private String                 teamId;
    /**
     * From extra "isSelfAdmin" (default false); only when true does a long press offer removal.
     */
    private boolean                isSelfAdmin;

    @Override
    protected int getContentView() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void initWidget() {
        text_title.setText("全部成员");
        memberAccounts = getIntent().getStringArrayListExtra("memberAccounts");
        teamId = getIntent().getStringExtra("teamId");
        id = getIntent().getIntExtra("id", 0);
        isSelfAdmin = getIntent().getBooleanExtra("isSelfAdmin", false);
        mEtKey.addTextChangedListener(new TextWatcher() {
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
    }

    @Override
    protected void initData() {
        // Current user is the first result entry of the stored "user" object; its id is compared
        // against member accounts.
        bean = ((User)getDataKeeper().get("user")).getResult().get(0);

        dataSource = new ArrayList<>();
        // The activity fills the adapter's delegate and callback roles through the interfaces it
        // implements below.
        adapter = new TeamMemberAdapter(this, dataSource, this, null, this);
        adapter.setEventListener(this);
        initDataSource();
        // A transparent selector gives grid cells no press highlight.
        gridView.setSelector(R.color.transparent);

        // 停止滑动时刷新列表
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                // Refreshing only when scrolling stops avoids redrawing the grid on every scroll
                // step.
                if (scrollState == SCROLL_STATE_IDLE) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });

        gridView.setAdapter(adapter);
    }

    private void initDataSource() {
        // Rebuilds from scratch: each account becomes one NORMAL item carrying teamId and a null
        // identity, in memberAccounts order.
        dataSource.clear();
        String identity = null;
        for (String strings : memberAccounts) {
            dataSource.add(new TeamMemberAdapter.TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.NORMAL, teamId, strings, identity));
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.button_title_left)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_title_left) {
            finish();
        }
    }

    @Override
    public void onAddMember() {

    }

    @Override
    public void onHeadImageViewClick(String account) {
        // Accounts are compared as strings against the current user's id. Another member opens
        // OtherInfoActivity with the account parsed to int under "id". Your own avatar opens
        // MyInfoActivity.
        if (!account.equals(String.valueOf(bean.getId()))) {
            Intent intent = new Intent(mContext, OtherInfoActivity.class);
            intent.putExtra("id", Integer.valueOf(account));
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, MyInfoActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onHeadImageViewLongClick(final TeamMemberAdapter.TeamMemberItem item) {

        // A long press on your own avatar does nothing, and a non-admin gets no menu.
        if (item.getAccount().equals(String.valueOf(bean.getId()))) {
            return;
        }

        if (!isSelfAdmin) return;
        // Index 0 removes the member; index 1 ("取消") is not handled, so it only closes the dialog.
        String values[] = new String[]{"移除本群","取消"};
        AlertDialog.Builder infoBuilder = new AlertDialog.Builder(mContext);
        infoBuilder.setItems(values, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Posts teamId=id, userId=current user and deleteUserId=the pressed account as an
                // int, with a loading dialog supplied through DialogGetListener.
                if (i == 0) {
                    // 移除群成员
                    RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.DELETE_TEAM_MEMBER).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity().
                            addEntityParameter("teamId", id).addEntityParameter("userId",bean.getId()).
                            addEntityParameter("deleteUserId",Integer.valueOf(item.getAccount())).
                            transitionToRequest()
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
                                    // On success the account is removed from the local list and
                                    // the grid is rebuilt from it.
                                    if ("0".equals(response.getCode())) {
                                        // remove(Object) drops the first equal account string,
                                        // then the grid is rebuilt from the shortened list.
                                        memberAccounts.remove(item.getAccount());
                                        initDataSource();
                                    } else {
                                        // A non-"0" code keeps the member and shows the server's
                                        // message.
                                        Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(mContext, "移除失败", Toast.LENGTH_SHORT).show();
                                }
                            }).requestRxNoHttp();
                }
            }
        });
        AlertDialog dialog = infoBuilder.show();
        // Lets a tap outside the menu dismiss it without choosing.
        dialog.setCanceledOnTouchOutside(true);

    }

    @Override
    public int getViewTypeCount() {
        // Every cell uses TeamMemberHolder, so one view type is enough.
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return TeamMemberHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        // Returns false for every position, so no cell is enabled as a list item; taps reach the
        // activity through the holder's head-image events.
        return false;
    }
}
