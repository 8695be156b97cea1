/*
 * Shows and manages one advanced team's info screen. initData paints the team from the IM cache or
 * fetches it, reads my team nickname from the IM SDK, then queryMembers asks the app server for
 * the members. showMembers counts them and sets isOwner and isAdmin. Those flags decide which rows
 * show, which notice screen opens, and whether quitTeam dismisses the team or leaves it. The
 * notice, nickname and transfer screens report back through onActivityResult, which updates the
 * text or re-queries the roles. The app server's teamId goes to every server call, while the IM
 * tid keys the cache, SDK and recent-contact calls.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.TeamUserBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;

/**
 * 群聊信息: the hub of an advanced team. Shows the team's name, member count, announcement and my
 * nickname in it, and opens the member list, QR card, announcement, nickname editor and, for the
 * owner, admins / mute-all / transfer. The owner can dismiss the team (DELETE_TEAM), others leave
 * it (MEMEBER_LEAVE_TEAM). Roles come from QUERY_MEMBER_BY_TEAM_ID (isOwner / isAdmin 0 = yes).
 * Started by {@link #start} with the IM team id and the app server's numeric team id.
 */
public class SessionInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent keys that start writes and initWidget reads back.
     */
    private static final String EXTRA_TID = "tid";
    private static final String EXTRA_TEAM_ID = "teamId";
    /**
     * Request codes that let onActivityResult tell the notice, nickname and transfer screens
     * apart.
     */
    private static final int REQUEST_NOTICE = 1;
    private static final int REQUEST_NICK = 2;
    private static final int REQUEST_TRANSFER = 3;

    private ImageView iconView;
    private TextView nameView;
    private TextView memberCountView;
    private TextView noticeView;
    private TextView nickView;
    private View manageView;
    private TextView quitView;

    /** IM team id. */
    private String tid;
    /** The app server's team id. */
    private int teamId;
    /**
     * The signed-in user, read in getContentView; showMembers uses its id to find my row, and
     * quitTeam sends it as userId.
     */
    private User.ResultBean bean;
    /**
     * Null until showTeam runs; while it is null the mute row passes false for isAllMute.
     */
    private Team team;
    /**
     * Server user ids as strings. Each showMembers empties and refills it, so its size is the
     * member count shown on screen.
     */
    private final ArrayList<String> memberAccounts = new ArrayList<>();
    /**
     * Both flags start false and stay false until the member query succeeds. Until then openNotice
     * takes the read-only path and quitTeam would call the leave endpoint.
     */
    private boolean isOwner;
    private boolean isAdmin;

    /**
     * @param tid    the IM team id (the chat's session id)
     * @param teamId the app server's id of the same team
     */
    public static void start(Context context, String tid, int teamId) {
        Intent intent = new Intent(context, SessionInfoActivity.class);
        intent.putExtra(EXTRA_TID, tid);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        // Runs before the layout is set and expects a stored user with at least one result entry;
        // the first entry is treated as me.
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_session_info;
    }

    @Override
    protected void initWidget() {
        tid = mIntent.getStringExtra(EXTRA_TID);
        // A missing teamId extra reads as 0, and that value is what every server call below sends.
        teamId = mIntent.getIntExtra(EXTRA_TEAM_ID, 0);
        iconView = findView(R.id.team_info_icon);
        nameView = findView(R.id.team_info_name);
        memberCountView = findView(R.id.team_info_member_count);
        noticeView = findView(R.id.team_info_notice_text);
        nickView = findView(R.id.team_info_nick_text);
        manageView = findView(R.id.team_info_manage);
        quitView = findView(R.id.team_info_quit);
        // Every row in this array routes to onClick; rows that showMembers later hides keep their
        // listener but cannot be tapped while gone.
        int[] clickable = {R.id.button_title_left, R.id.team_info_members, R.id.team_info_code,
                R.id.team_info_notice, R.id.team_info_nick, R.id.team_info_admin, R.id.team_info_mute,
                R.id.team_info_transfer, R.id.team_info_quit};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // A cached team paints at once; otherwise the fetch paints it later. On failure the name,
        // notice and icon stay as laid out, and team stays null.
        Team cached = TeamDataCache.getInstance().getTeamById(tid);
        if (cached != null) {
            showTeam(cached);
        } else {
            TeamDataCache.getInstance().fetchTeamById(tid, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result) {
                    if (success && result != null) {
                        showTeam(result);
                    }
                }
            });
        }
        String account = NimUIKit.getAccount();
        // The blocking SDK query returns my member record directly. With no account or no record,
        // the nickname row keeps its layout text.
        TeamMember me = account == null ? null
                : NIMClient.getService(TeamService.class).queryTeamMemberBlock(tid, account);
        if (me != null) {
            nickView.setText(me.getTeamNick());
        }
        // Roles come from the app server's member list, not from the IM member record just read.
        queryMembers();
    }

    private void showTeam(Team t) {
        // Kept for the mute row, which reads isAllMute from it.
        team = t;
        nameView.setText(t.getName());
        noticeView.setText(t.getAnnouncement());
        // The placeholder shows until the icon loads, and the image is cropped to fill the view.
        Glide.with(this).load(t.getIcon()).placeholder(R.drawable.morentu).centerCrop().into(iconView);
    }

    /** Loads the members and works out my role from them. */
    private void queryMembers() {
        // Queued request. On code "0" the members go to showMembers; otherwise the server's
        // message is toasted and the old count and roles stay.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_MEMBER_BY_TEAM_ID)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("teamId", teamId)
                .transitionToRequest()
                .builder(TeamUserBean.class, new OnIsRequestListener<TeamUserBean>() {
                    @Override
                    public void onNext(TeamUserBean response) {
                        if ("0".equals(response.getCode())) {
                            showMembers(response);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取群成员失败");
                    }
                })
                .requestRxNoHttp();
    }

    private void showMembers(TeamUserBean response) {
        // Resets everything first, so a re-query after a transfer cannot keep an old owner or
        // admin flag.
        memberAccounts.clear();
        isOwner = false;
        isAdmin = false;
        if (response.getResult() != null) {
            for (TeamUserBean.ResultBean member : response.getResult()) {
                // Entries without a user are skipped and not counted: three entries with one null
                // user show 2人.
                if (member.getUser() == null) {
                    continue;
                }
                memberAccounts.add(String.valueOf(member.getUser().getId()));
                if (member.getUser().getId() == bean.getId()) {
                    isOwner = member.getIsOwner() == 0;
                    isAdmin = member.getIsAdmin() == 0;
                }
            }
        }
        memberCountView.setText(memberAccounts.size() + "人");
        // Owners and admins alike see the manage block.
        manageView.setVisibility(isOwner || isAdmin ? View.VISIBLE : View.GONE);
        // Admins and transfer are the owner's; an admin may only mute.
        findViewById(R.id.team_info_admin).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        findViewById(R.id.team_info_transfer).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        // The label follows the same flag quitTeam uses to pick its endpoint.
        quitView.setText(isOwner ? "解散该群" : "删除并退出");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.team_info_members:
                intent = new Intent(mContext, GroupMemberActivity.class);
                // Keys differ by screen. Here, as for admin, mute and transfer, "teamId" carries
                // the IM tid and "id" the server teamId. The code, notice and nickname screens
                // instead get the server teamId under "teamId".
                intent.putStringArrayListExtra("memberAccounts", new ArrayList<>(memberAccounts));
                intent.putExtra("teamId", tid);
                intent.putExtra("id", teamId);
                // An owner counts as admin for the member list too.
                intent.putExtra("isSelfAdmin", isOwner || isAdmin);
                startActivity(intent);
                break;
            case R.id.team_info_code:
                intent = new Intent(mContext, GroupCodeActivity.class);
                intent.putExtra("teamId", teamId);
                startActivity(intent);
                break;
            case R.id.team_info_notice:
                openNotice();
                break;
            case R.id.team_info_nick:
                intent = new Intent(mContext, GroupNicknameActivity.class);
                intent.putExtra("teamId", teamId);
                intent.putExtra("id", tid);
                // Started for a result so the new nickname shows without reloading.
                startActivityForResult(intent, REQUEST_NICK);
                break;
            case R.id.team_info_admin:
                intent = new Intent(mContext, TeamManageSettingActivity.class);
                intent.putExtra("teamId", tid);
                intent.putExtra("id", teamId);
                startActivity(intent);
                break;
            case R.id.team_info_mute:
                intent = new Intent(mContext, TeamNoSpeakActivity.class);
                intent.putExtra("teamId", tid);
                intent.putExtra("id", teamId);
                // Falls back to false while the team has not loaded.
                intent.putExtra("isAllMute", team != null && team.isAllMute());
                startActivity(intent);
                break;
            case R.id.team_info_transfer:
                intent = new Intent(mContext, TeamTransferActivity.class);
                intent.putExtra("teamId", tid);
                intent.putExtra("id", teamId);
                // The transfer screen answers with resultCode 2, not RESULT_OK, and that triggers
                // the role refresh in onActivityResult.
                startActivityForResult(intent, REQUEST_TRANSFER);
                break;
            case R.id.team_info_quit:
                // The confirm text follows the role. Only the positive button runs quitTeam; the
                // negative one has no listener.
                showConfirmDialog("提示", isOwner ? "解散后所有成员将被移出该群，确定解散？" : "确定删除并退出该群？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                quitTeam();
                            }
                        }, null);
                break;
            default:
                break;
        }
    }

    /** The owner and admins edit the announcement; others read it. */
    private void openNotice() {
        // Editors get a screen whose result updates noticeView through REQUEST_NOTICE.
        if (isOwner || isAdmin) {
            Intent intent = new Intent(mContext, GroupNoticeActivity.class);
            intent.putExtra("teamId", teamId);
            startActivityForResult(intent, REQUEST_NOTICE);
            return;
        }
        // Readers see whatever text is on screen now. If the team never loaded or has no
        // announcement, they get a toast instead of a page.
        String announcement = noticeView.getText().toString();
        if (TextUtils.isEmpty(announcement)) {
            ToastUtil.showToast(getApplicationContext(), "暂无群公告");
            return;
        }
        Intent intent = new Intent(mContext, NoticeDetailActivity.class);
        // This screen takes the server id as a String, unlike the editor above, which gets an int.
        intent.putExtra("teamId", String.valueOf(teamId));
        intent.putExtra("announce", announcement);
        intent.putExtra("isAdmin", 1);
        startActivity(intent);
    }

    /** Dismisses the team (owner) or leaves it, then goes back to the main screen. */
    private void quitTeam() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(isOwner ? HttpConstant.DELETE_TEAM : HttpConstant.MEMEBER_LEAVE_TEAM)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("teamId", teamId)
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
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
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), isOwner ? "已解散该群" : "已退出该群");
                            // Once the server accepts, the team's entry is removed from the IM
                            // recent-contact list.
                            NIMClient.getService(MsgService.class).deleteRecentContact2(tid, SessionTypeEnum.Team);
                            // Clears the chat of this team from the back stack as well.
                            Intent intent = new Intent(mContext, NewMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure leaves the screen as it was, so the user can try again.
                        ToastUtil.showToast(getApplicationContext(), "操作失败");
                    }
                })
                .requestRxNoHttp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The notice and nickname screens return the new text under "defaultValue". A cancel or
        // missing data leaves the text unchanged, and the transfer case below is matched on
        // resultCode 2 alone, needing no data.
        if (requestCode == REQUEST_NOTICE && resultCode == RESULT_OK && data != null) {
            noticeView.setText(data.getStringExtra("defaultValue"));
        } else if (requestCode == REQUEST_NICK && resultCode == RESULT_OK && data != null) {
            nickView.setText(data.getStringExtra("defaultValue"));
        } else if (requestCode == REQUEST_TRANSFER && resultCode == 2) {
            // Ownership moved: the roles (and what this screen offers) change.
            queryMembers();
        }
    }
}
