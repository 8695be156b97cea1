/*
 * Keeps an in-memory list of the account's conversations in step with the NIM SDK. initData
 * registers the observers and queries the recent contacts once. After that, the observers merge
 * changes into items, drop deleted contacts and reload after sign-in. Every change to items goes
 * through refresh, which re-sorts, redraws and totals the unread counts, while changes to names,
 * avatars or team members only redraw. The observing flag pairs registration with onDestroyView
 * and also makes query results that arrive after the view is gone be ignored.
 */
package com.dranedor.cg.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Team;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.session.SessionHelper;
import com.dranedor.cg.app.session.extension.GroupCollectPacketAttachment;
import com.dranedor.cg.app.session.extension.RedPacketAttachment;
import com.dranedor.cg.app.session.extension.SnapChatAttachment;
import com.dranedor.cg.app.session.extension.TransferPacketAttachment;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息 page of the message tab: the signed-in account's conversations (MsgService recent
 * contacts), newest first, each with avatar, name, last message, time and unread count. It follows
 * observeRecentContact, opens the chat on a tap, and reports the unread total to its host
 * (NewMainActivity.setUnreadNumberTip, which also updates NewMessageFragment). Views are built in
 * code.
 */
public class MessageFragment extends BaseFragment {

    /**
     * The adapter's only data source. It is sorted newest first after each refresh, and observers
     * may append out of order only just before calling refresh.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private RecentAdapter adapter;
    private TextView emptyView;
    /**
     * True while the observers are registered. It stops a second registration and lets
     * loadRecentContacts drop results that arrive after onDestroyView.
     */
    private boolean observing;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            // Merges by contact id plus session type: a contact already present is replaced in
            // place and a new one is appended, and refresh does the sorting. For example, a new
            // message in a P2P chat at index 3 replaces index 3, and refresh then moves it to the
            // top.
            for (RecentContact r : changed) {
                int i = indexOf(r.getContactId(), r.getSessionType());
                if (i >= 0) {
                    items.set(i, r);
                } else {
                    items.add(r);
                }
            }
            refresh();
        }
    };

    private final Observer<RecentContact> deletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact r) {
            // A null contact, or one not in the list, is ignored and causes no redraw.
            int i = r == null ? -1 : indexOf(r.getContactId(), r.getSessionType());
            if (i >= 0) {
                items.remove(i);
                refresh();
            }
        }
    };

    /** Recent contacts can only be read once signed in: reload when that happens. */
    private final Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            // Only LOGINED triggers a reload; every other status leaves the list as it is.
            if (status == StatusCode.LOGINED) {
                loadRecentContacts();
            }
        }
    };

    private final UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            // Names and avatars are read at bind time, so a redraw is enough and no re-sort is
            // needed.
            notifyAdapter();
        }
    };

    private final TeamDataCache.TeamDataChangedObserver teamObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<com.netease.nimlib.sdk.team.model.Team> teams) {
            notifyAdapter();
        }

        @Override
        public void onRemoveTeam(com.netease.nimlib.sdk.team.model.Team team) {
            notifyAdapter();
        }
    };

    private final TeamDataCache.TeamMemberDataChangedObserver memberObserver = new TeamDataCache.TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            notifyAdapter();
        }

        // Removing a team member deliberately triggers no redraw; only member updates do.
        @Override
        public void onRemoveTeamMember(List<TeamMember> members) {
        }
    };

    @Override
    protected int getLayoutId() {
        // There is no layout resource to inflate, because onCreateView is overridden and builds
        // the views in code.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The empty view overlays the list in the same FrameLayout, and notifyAdapter shows or
        // hides it according to whether items is empty.
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecentAdapter();
        list.setAdapter(adapter);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText("暂无消息");
        emptyView.setTextColor(Color.GRAY);
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The hooks run after the adapter and empty view exist, so a query result that arrives at
        // once is drawn and toggles the empty view.
        initBundle(getArguments());
        initWidget(root);
        initData();
        return root;
    }

    @Override
    protected void initBundle(Bundle bundle) {
    }

    @Override
    protected void initWidget(View root) {
    }

    @Override
    protected void initData() {
        // Registering before the query means a change that arrives during the query is not missed.
        // If the query returns later, it replaces items with the full list.
        registerObservers(true);
        loadRecentContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Times such as "刚刚" / "昨天" age while the page is away.
        notifyAdapter();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onCreateView, so a view recreated from
        // the back stack registers again rather than twice.
        registerObservers(false);
        super.onDestroyView();
    }

    private void registerObservers(boolean register) {
        // A repeated call with the same value does nothing, which keeps registrations and removals
        // balanced.
        if (observing == register) {
            return;
        }
        observing = register;
        // The NIM SDK services take the register flag directly, while the UIKit helpers have
        // separate register and unregister calls, hence the branch below.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentObserver, register);
        service.observeRecentContactDeleted(deletedObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
        if (register) {
            UserInfoHelper.registerObserver(userInfoObserver);
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamObserver);
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(memberObserver);
        } else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamObserver);
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(memberObserver);
        }
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // A null result from a failed query is ignored, and so is any result that arrives
                // once observing is false after onDestroyView.
                if (result == null || !observing) {
                    return;
                }
                // Replaces the whole list. Anything the observers added meanwhile survives only if
                // the query result also contains it.
                items.clear();
                items.addAll(result);
                refresh();
            }
        });
    }

    private int indexOf(String contactId, SessionTypeEnum type) {
        for (int i = 0; i < items.size(); i++) {
            RecentContact r = items.get(i);
            // Contact ids can repeat across session types, so both must match. TextUtils.equals
            // also copes with a null id.
            if (r.getSessionType() == type && TextUtils.equals(r.getContactId(), contactId)) {
                return i;
            }
        }
        return -1;
    }

    /** Sorts newest first, redraws and reports the unread total. */
    private void refresh() {
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                // The arguments are swapped to sort newest first, and Long.compare avoids casting
                // a long difference to int. For example, a at time 2000 and b at 1000 give
                // Long.compare(1000, 2000) = -1, so a comes first.
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        notifyAdapter();
        reportUnread();
    }

    private void notifyAdapter() {
        // Returns quietly when called before onCreateView has created the adapter.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** The unread total goes to NewMainActivity, or straight to a NewMessageFragment elsewhere. */
    private void reportUnread() {
        // Sums every conversation's unread count. For example, counts of 3, 0 and 120 report 123,
        // even though that row's badge shows 99+.
        int total = 0;
        for (RecentContact r : items) {
            total += r.getUnreadCount();
        }
        Activity activity = getActivity();
        // The host path is taken only when NewMainActivity has its messageFragment set. Otherwise
        // the fragments in this fragment's own manager are searched.
        if (activity instanceof NewMainActivity && ((NewMainActivity) activity).messageFragment != null) {
            ((NewMainActivity) activity).setUnreadNumberTip(total);
            return;
        }
        // The manager is requested only while this fragment is added, since a fragment that is not
        // added has no manager to search.
        FragmentManager fm = isAdded() ? getFragmentManager() : null;
        if (fm == null) {
            return;
        }
        for (Fragment f : fm.getFragments()) {
            if (f instanceof NewMessageFragment) {
                ((NewMessageFragment) f).setUnreadNumberTip(total);
            }
        }
    }

    private void open(RecentContact r) {
        // Only Team and P2P sessions open a chat; a tap on any other session type does nothing.
        if (r.getSessionType() == SessionTypeEnum.Team) {
            openTeam(r.getContactId());
        } else if (r.getSessionType() == SessionTypeEnum.P2P) {
            SessionHelper.startP2PSession(getActivity(), r.getContactId());
        }
    }

    /**
     * A team chat also needs the app's own id of the team: it is looked up among the signed-in
     * user's teams (QUERY_TEAM_BY_USERID); without it the chat still opens.
     */
    private void openTeam(final String tid) {
        // The user comes from getDataKeeper under "user". If it is missing or its result is empty,
        // the team chat opens at once with a null app id.
        User user = (User) getDataKeeper().get("user");
        if (user == null || user.getResult() == null || user.getResult().isEmpty()) {
            SessionHelper.startTeamSession(getActivity(), tid, null);
            return;
        }
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_TEAM_BY_USERID).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("userId", user.getResult().get(0).getId())
                .transitionToRequest()
                .builder(Team.class, new OnIsRequestListener<Team>() {
                    @Override
                    public void onNext(Team response) {
                        String teamId = null;
                        // Only an answer with code "0" and a result is searched. The NIM tid is
                        // compared with each bean's tid as text, and the first match supplies its
                        // app id.
                        if ("0".equals(response.getCode()) && response.getResult() != null) {
                            for (Team.ResultBean bean : response.getResult()) {
                                if (tid.equals(String.valueOf(bean.getTid()))) {
                                    teamId = String.valueOf(bean.getId());
                                    break;
                                }
                            }
                        }
                        start(teamId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        start(null);
                    }

                    // Success and error both end here, and getActivity is checked because the
                    // fragment may have been detached while the request ran.
                    private void start(String teamId) {
                        if (getActivity() != null) {
                            SessionHelper.startTeamSession(getActivity(), tid, teamId);
                        }
                    }
                }).requestRxNoHttp();
    }

    /** Name of the conversation: the peer's display name or the team's name. */
    private static String titleOf(RecentContact r) {
        String name = UserInfoHelper.getUserTitleName(r.getContactId(), r.getSessionType());
        // Falls back to the raw contact id when no display name is known.
        return TextUtils.isEmpty(name) ? r.getContactId() : name;
    }

    /** The last message as one line; in teams prefixed with its sender. */
    private static String digestOf(RecentContact r) {
        String text = r.getContent();
        if (TextUtils.isEmpty(text)) {
            // Messages without text, such as pictures or custom packets, get a bracketed label
            // instead.
            text = typeDigest(r.getMsgType(), r.getAttachment());
        }
        // The sender prefix applies only in team chats, to messages other than tips and
        // notifications, from an account other than the signed-in one. The member's team display
        // name is used, or else the account id; for example, a picture from account a1 with no
        // display name shows as "a1: [图片]".
        if (r.getSessionType() == SessionTypeEnum.Team && r.getMsgType() != MsgTypeEnum.tip
                && r.getMsgType() != MsgTypeEnum.notification && !TextUtils.isEmpty(r.getFromAccount())
                && !r.getFromAccount().equals(NimUIKit.getAccount())) {
            String sender = TeamDataCache.getInstance().getTeamMemberDisplayName(r.getContactId(), r.getFromAccount());
            text = (TextUtils.isEmpty(sender) ? r.getFromAccount() : sender) + ": " + text;
        }
        return text;
    }

    private static String typeDigest(MsgTypeEnum type, MsgAttachment attachment) {
        // A null type gives an empty digest rather than a label.
        if (type == null) {
            return "";
        }
        switch (type) {
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case notification:
                return "[通知消息]";
            case custom:
                // Custom messages are told apart by their attachment class, and any other custom
                // attachment gets the generic label.
                if (attachment instanceof RedPacketAttachment) {
                    return "[红包]";
                } else if (attachment instanceof TransferPacketAttachment) {
                    return "[转账]";
                } else if (attachment instanceof GroupCollectPacketAttachment) {
                    return "[群收款]";
                } else if (attachment instanceof SnapChatAttachment) {
                    return "[阅后即焚]";
                }
                return "[自定义消息]";
            default:
                return "";
        }
    }

    private class RecentAdapter extends RecyclerView.Adapter<RowHolder> {
        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // There is a single view type, and RowHolder builds every row in code.
            return new RowHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class RowHolder extends RecyclerView.ViewHolder {
        private final HeadImageView avatar;
        private final TextView name;
        private final TextView digest;
        private final TextView time;
        private final TextView unread;
        /**
         * Holds the contact bound last. The click listener reads it, so a recycled row opens the
         * conversation it currently shows.
         */
        private RecentContact recent;

        RowHolder(Context context) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * density);
            row.setPadding(pad, pad, pad, pad);
            // RecyclerView needs its own LayoutParams on the row; full width lets the middle
            // column's weight take the spare space.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TypedValue ripple = new TypedValue();
            // The theme's selectableItemBackground gives the press feedback. If the theme lacks
            // that attribute, the row keeps no background.
            if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true)) {
                row.setBackgroundResource(ripple.resourceId);
            }

            avatar = new HeadImageView(context);
            row.addView(avatar, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));

            LinearLayout middle = new LinearLayout(context);
            middle.setOrientation(LinearLayout.VERTICAL);
            middle.setPadding(pad, 0, pad, 0);
            name = line(context, 16, Color.BLACK);
            digest = line(context, 13, Color.GRAY);
            middle.addView(name);
            middle.addView(digest);
            // A width of 0 with weight 1 gives the name and digest all the width left over by the
            // avatar and the right column. Long text is therefore cut with an ellipsis instead of
            // pushing the time off screen.
            row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            time = line(context, 12, Color.GRAY);
            right.addView(time);
            unread = new TextView(context);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            unread.setTextColor(Color.WHITE);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth((int) (18 * density));
            unread.setPadding((int) (5 * density), 0, (int) (5 * density), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            // A radius of 9dp is half the 18dp badge height, so one digit shows as a circle and
            // longer counts as a pill.
            badge.setCornerRadius(9 * density);
            unread.setBackground(badge);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (18 * density));
            lp.topMargin = (int) (4 * density);
            lp.gravity = Gravity.END;
            right.addView(unread, lp);
            row.addView(right, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // recent is null only before the first bind.
                    if (recent != null) {
                        open(recent);
                    }
                }
            });
        }

        private TextView line(Context context, int sp, int color) {
            TextView t = new TextView(context);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            t.setTextColor(color);
            // A single line with an end ellipsis keeps each row the same height whatever the
            // length of its text.
            t.setSingleLine(true);
            t.setEllipsize(TextUtils.TruncateAt.END);
            return t;
        }

        void bind(RecentContact r) {
            recent = r;
            if (r.getSessionType() == SessionTypeEnum.Team) {
                avatar.loadTeamIconByTeam(TeamDataCache.getInstance().getTeamById(r.getContactId()));
            } else {
                avatar.loadBuddyAvatar(r.getContactId());
            }
            name.setText(titleOf(r));
            digest.setText(digestOf(r));
            // A time of 0 or below shows nothing rather than a date near the epoch.
            time.setText(r.getTime() > 0 ? TimeUtil.getTimeShowString(r.getTime(), true) : "");
            int count = r.getUnreadCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 are capped at 99+, and the text is set even while the badge is
            // hidden.
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
