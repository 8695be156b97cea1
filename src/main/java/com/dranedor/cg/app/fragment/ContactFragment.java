/*
 * Shows the signed-in user's friend list, grouped under index letters, with a fixed header row
 * (new friends, group list, followed items) and a footer showing the contact count. getList posts
 * the user id to the friend query endpoint. On success it replaces the shared beans list in place,
 * sorts it and hands it to setAdapter. The adapter is built once over that same list and is only
 * asked to redraw after that. The side letter bar scrolls the list to the first friend whose index
 * letter matches. A red dot for pending friend requests is driven by an "n"+userId flag in the
 * data keeper. A broadcast receiver and friend-cache observers trigger re-checks and reloads, and
 * onDestroy unregisters them.
 */
package com.dranedor.cg.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.dranedor.cg.app.activity.ContactFriendAddActivity;
import com.dranedor.cg.app.activity.GroupListActivity;
import com.dranedor.cg.app.activity.OtherInfoActivity;
import com.dranedor.cg.app.activity.UserFollowSellerGoodActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.RequestFriend;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.ILog;
import com.dranedor.cg.app.util.SortUtils;
import com.dranedor.cg.app.util.StringUtils;
import com.dranedor.cg.app.widget.QuickIndexBar;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.rvContacts)
    LQRRecyclerView mRvContacts;
    @Bind(R.id.qib)
    QuickIndexBar mQib;
    @Bind(R.id.tvLetter)
    TextView mTvLetter;

    /**
     * Header row inflated in initWidget and attached at position 0 of the list the first time
     * setAdapter builds the adapter.
     */
    private View mHeaderView;
    /**
     * Footer label added after the last contact. getList rewrites its text with the contact count
     * on every successful load.
     */
    private TextView mFooterView;


    private LQRHeaderAndFooterAdapter mAdapter;
    /**
     * Single list object shared with the inner adapter. getList clears and refills it rather than
     * replacing it, so the adapter keeps seeing current data.
     */
    private ArrayList<RequestFriend.ResultBean> beans=new ArrayList<>();
    /**
     * Request code for the add-friend screen. onActivityResult reloads the list only for this
     * code.
     */
    private static final int REQUEST_ADD_FRIEND= 1;
    private User current;
    private User.ResultBean currentBean;
    private PushReceiver pushReceiver;
    /**
     * Can be null. hideIvDot checks for that, while showIvDot calls it directly, so it should be
     * set before a pending-request flag can be seen.
     */
    NewMessageFragment newMessageFragment;

    public void setNewMessageFragment(NewMessageFragment newMessageFragment) {
        this.newMessageFragment = newMessageFragment;
    }

    @Override
    protected int getLayoutId() {
        // Reads the logged-in user here because getLayoutId is the first hook used. currentBean is
        // needed later by getList, and it relies on a "user" entry with at least one result being
        // present.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.fragment_contact;
    }

    @Override
    protected void initBundle(Bundle bundle) {

    }

    @Override
    protected void initWidget(View root) {

        // Inflated with no parent, because the header adapter, not this layout, decides where the
        // row is placed.
        mHeaderView = View.inflate(getActivity(), R.layout.header_rv_contacts, null);



        mQib.setVisibility(View.VISIBLE);
        mQib.invalidate();

        // Red dot inside the header's new-friend row. checkDot toggles it, so it must be assigned
        // before initData calls checkDot.
        iv_dot_1 = (ImageView) mHeaderView.findViewById(R.id.iv_dot_1);

        mQib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                showLetter(letter);
                // Both special symbols jump to the top of the list, where the header row sits.
                if ("↑".equalsIgnoreCase(letter)) {
                    mRvContacts.moveToPosition(0);
                } else if ("☆".equalsIgnoreCase(letter)) {
                    mRvContacts.moveToPosition(0);
                } else {
                    // Unwraps the header/footer adapter to reach the inner adapter's data, then
                    // scans for the first friend whose index letter matches, ignoring case. For
                    // example, with letters [A, B, C, C] and "c" touched, it moves to index 2. If
                    // nothing matches, the list does not move.
                    List<RequestFriend.ResultBean> data = ((LQRAdapterForRecyclerView<RequestFriend.ResultBean>) ((LQRHeaderAndFooterAdapter) mRvContacts.getAdapter()).getInnerAdapter()).getData();
                    for (int i = 0; i < data.size(); i++) {
                        RequestFriend.ResultBean friend = data.get(i);
                        String c = friend.getCharindex();
                        if (c.equalsIgnoreCase(letter)) {
                            mRvContacts.moveToPosition(i);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onLetterCancel() {
                hideLetter();
            }
        });

        mHeaderView.findViewById(R.id.newfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = (User) getDataKeeper().get("user");
                // Writing "0" clears the pending-request flag before checkDot runs, so the dot
                // disappears as the add-friend screen opens.
                getDataKeeper().put("n" + user.getResult().get(0).getId(),"0");
                checkDot();
                Intent intent=new Intent(mContext, ContactFriendAddActivity.class);
                startActivityForResult(intent, REQUEST_ADD_FRIEND);


            }
        });
        mHeaderView.findViewById(R.id.grouplist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, GroupListActivity.class);
                startActivity(intent);
            }
        });
        mHeaderView.findViewById(R.id.guanzhu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, UserFollowSellerGoodActivity.class);
                startActivity(intent);
            }
        });

        // Fixed height of 50dp, converted to pixels, and centered text. The text is filled in
        // later by getList.
        mFooterView = new TextView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dip2px(mContext, 50));
        mFooterView.setLayoutParams(layoutParams);
        mFooterView.setGravity(Gravity.CENTER);
    }

    private void showLetter(String letter) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(letter);
    }

    private void hideLetter() {
        mTvLetter.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Shows the dot from whatever flag is already stored, then starts listening for push
        // broadcasts and friend-data changes that can change the dot or the list.
        checkDot();
        registerPushReceiver();
        registerObserver(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads each time the fragment is shown again after being hidden, since onResume does
        // not fire for hide/show switches.
        if (!hidden) {
            getList();
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        getList();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_ADD_FRIEND:
                // Only a result code of 1 from the add-friend screen triggers a reload. Other
                // results leave the list as it is.
                if (resultCode==1){
                    getList();
                }
                break;
        }
    }

    /**
     * Posts userId to the friend query URL as a signed, queued JSON request. A "0" code replaces
     * and re-sorts the shared list, updates the footer count and refreshes the adapter. Any other
     * code shows the server message as a toast, and a transport error shows a fixed toast. In
     * those cases the existing list stays.
     */
    private void getList() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_FRIEND)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", currentBean.getId())
                .transitionToRequest()
                .builder(RequestFriend.class, new OnIsRequestListener<RequestFriend>() {
                    @Override
                    public void onNext(RequestFriend response) {
                        if ("0".equals(response.getCode())) {
                            // Clears then refills the same list object instead of assigning a new
                            // one, because the inner adapter holds a reference to it.
                            beans.clear();
                            beans.addAll(response.getResult());
                            if (beans != null) {
                                SortUtils.sortNewContacts(beans);
                            }
                            mFooterView.setText(beans.size() + "位联系人");

                            setAdapter();
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext.getApplicationContext(), "获取数据失败");
                    }
                }).requestRxNoHttp();


    }

    @Override
    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Builds the adapter stack on the first call and only notifies it on later calls. The click
     * listener is set again on every call.
     */
    private void setAdapter() {

        if (mAdapter == null) {
            LQRAdapterForRecyclerView<RequestFriend.ResultBean> adapter = new LQRAdapterForRecyclerView<RequestFriend.ResultBean>(mContext, beans, R.layout.item_contact) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, RequestFriend.ResultBean item, int position) {
                    helper.setText(R.id.nickname, item.getMyNickName());
                    ImageView ivHeader = helper.getView(R.id.avatar);
                    Glide.with(mContext).load(item.getFriendHeadPortraitPath()).placeholder(R.drawable.morentu).centerCrop()
                            .into(ivHeader);

                    String str = "";
                    String currentLetter = item.getCharindex();
                    // A row shows its index letter only when it starts a new group. For example,
                    // letters [A, A, B] show "A" at 0, nothing at 1 and "B" at 2. Comparing with
                    // the previous row assumes beans is already sorted by letter.
                    if(position==0){
                        str = currentLetter;
                    }else {
                        String preLetter = beans.get(position-1).getCharindex();
                        if (!preLetter.equalsIgnoreCase(currentLetter)) {
                            str = currentLetter;
                        } else {
                            str = "";
                        }
                    }
                    int nextIndex = position + 1;
                    if (nextIndex < beans.size() - 1) {
                        String nextLetter = "" + beans.get(nextIndex).getCharindex();
                    }

                    if (TextUtils.isEmpty(str)) {
                        helper.setViewVisibility(R.id.tv_index, View.GONE); //隐藏
                    } else {
                        helper.setViewVisibility(R.id.tv_index, View.VISIBLE);
                        helper.setText(R.id.tv_index, str);
                    }
                }
            };

            // Header and footer must be added to the inner adapter before
            // getHeaderAndFooterAdapter wraps it, so they become the first and last rows.
            adapter.addHeaderView(mHeaderView);
            adapter.addFooterView(mFooterView);
            mAdapter = adapter.getHeaderAndFooterAdapter();
            mRvContacts.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        ((LQRAdapterForRecyclerView<RequestFriend.ResultBean>) mAdapter.getInnerAdapter()).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder lqrViewHolder, ViewGroup viewGroup, View view, int i) {
                Intent intent=new Intent(mContext,OtherInfoActivity.class);
                // The index is shifted back by one to skip the single header row, so i-1 lines up
                // with beans.
                intent.putExtra("id",beans.get(i-1).getFriendUserId());
                startActivity(intent);
            }
        });
    }
    private ImageView iv_dot_1;
    /**
     * The flag "1" shows the dot. A missing, empty or any other value hides it, so for example "0"
     * written by the new-friend click hides it.
     */
    public void checkDot(){
        User user = (User) getDataKeeper().get("user");
        String flag = (String) getDataKeeper().get("n" + user.getResult().get(0).getId());
        ILog.d("收到好友申请 flag=" + flag);
        if (StringUtils.isEmpty(flag)) {
            hideIvDot();
        }else {
            if ("1".equals(flag)){
                showIvDot();
            }else {
                hideIvDot();
            }
        }
    }

    private void showIvDot() {
        iv_dot_1.setVisibility(View.VISIBLE);
        // Mirrors the header dot onto the contact badge owned by the message fragment.
        newMessageFragment.showContactRedRound();
    }

    private void hideIvDot(){
        iv_dot_1.setVisibility(View.GONE);
        if (newMessageFragment!=null){
            newMessageFragment.hideContactRedRound();
        }
    }


    private void registerPushReceiver() {
        if (pushReceiver == null) {
            pushReceiver = new PushReceiver();

            // Only this action is received. handleEvent checks it again and then re-reads the
            // request flag through checkDot.
            IntentFilter mFilter = new IntentFilter("com.szng.nl.push.msg");
            getActivity().registerReceiver(pushReceiver, mFilter);
        }
    }

    private void unregisterPushReceiver() {
        // Pairs with registerPushReceiver. The same activity that registered the receiver must
        // unregister it, which happens in onDestroy.
        if (pushReceiver != null) {
            getActivity().unregisterReceiver(pushReceiver);
        }
    }
    private class PushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleEvent(intent);
        }

        private void handleEvent(Intent intent) {
            String action = intent.getAction();
            if ("com.szng.nl.push.msg".equals(action)) {//接收到消息广播
                checkDot();
            }
        }
    }

    /**
     * Registered and unregistered together with the friend observer, and reacts to user info
     * changes with an empty body.
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {

        @Override
        public void onUserInfoChanged(List<String> accounts) {
        }
    };
    private MyFriendDataChangedObserver friendDataChangedObserver;
    /**
     * Called with true from initData and with false from onDestroy. It registers or removes both
     * observers, and creates the friend observer lazily once so the same instance is passed on
     * removal.
     */
    private void registerObserver(boolean register) {
        if (register) {
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }

        if (friendDataChangedObserver == null) {
            friendDataChangedObserver = new MyFriendDataChangedObserver(this);
        }
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }
    /**
     * Holds the fragment only weakly, so the long-lived friend cache does not keep it reachable.
     * Every callback reloads the list only while the fragment is still alive.
     */
    static class MyFriendDataChangedObserver implements FriendDataCache.FriendDataChangedObserver {
        private WeakReference<ContactFragment> weakReference;

        public MyFriendDataChangedObserver(ContactFragment context) {
            weakReference = new WeakReference<ContactFragment>(context);
        }

        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            ContactFragment contactFragment = weakReference.get();
            if (contactFragment != null) {
                contactFragment.getList();
            }
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            ContactFragment contactFragment = weakReference.get();
            if (contactFragment != null) {
                contactFragment.getList();
            }
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            ContactFragment contactFragment = weakReference.get();
            if (contactFragment != null) {
                contactFragment.getList();
            }
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            ContactFragment contactFragment = weakReference.get();
            if (contactFragment != null) {
                contactFragment.getList();
            }
        }
    }
    @Override
    public void onDestroy() {
        // Undoes both registrations made in initData before the fragment is destroyed.
        unregisterPushReceiver();
        registerObserver(false);
        super.onDestroy();
    }
}
