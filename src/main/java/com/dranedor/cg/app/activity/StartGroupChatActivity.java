/*
 * Lets the user pick friends and start a group chat with them. getList posts the current user's
 * id, keeps the reply, sorts its friends into beans and passes them to setAdapter, which builds a
 * header-plus-list adapter once and only refreshes it on later calls. Typing in the search box
 * rebuilds beans from the stored reply and filters it, the index bar scrolls the list by letter,
 * and tapping a row toggles that friend in mSelectedData, which the upper strip shows. The right
 * title button turns the selection into comma-joined ids and a joined name, posts them, and on
 * success opens the new team's session.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.dranedor.cg.app.bean.GroupAdd;
import com.dranedor.cg.app.bean.RequestFriend;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.SortUtils;
import com.dranedor.cg.app.widget.QuickIndexBar;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.NimUIKit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StartGroupChatActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.rvSelectedContacts)
    LQRRecyclerView mRvSelectedContacts;
    @Bind(R.id.etKey)
    EditText mEtKey;
    @Bind(R.id.rvContacts)
    LQRRecyclerView mRvContacts;
    @Bind(R.id.qib)
    QuickIndexBar mQib;
    @Bind(R.id.tvLetter)
    TextView mTvLetter;
    /**
     * Friends picked so far, in tap order; the selected strip and the check boxes both read it,
     * and groupCreate builds its request from it.
     */
    private List<RequestFriend.ResultBean> mSelectedData;
    private LQRAdapterForRecyclerView<RequestFriend.ResultBean> mSelectedAdapter;
    private View mHeaderView;
    private LQRHeaderAndFooterAdapter mAdapter;
    /**
     * Rows whose id is in this list are drawn checked and cannot be unchecked.
     */
    public ArrayList<String> mSelectedTeamMemberAccounts;
    /**
     * Last successful friend-list reply; each search filters a fresh copy of its result, so
     * deleting typed text widens the list again. It is null until the first successful reply, and
     * until then a search gives an empty list.
     */
    private RequestFriend requestFriend;
    /**
     * Sorted and possibly filtered friends shown in the contact list; convert and the item click
     * handler index into it directly by position.
     */
    private ArrayList<RequestFriend.ResultBean> beans = new ArrayList<>();
    private User current;
    private User.ResultBean currentBean;

    {
        mSelectedData = new ArrayList<>();
    }

    @Override
    protected int getContentView() {
        // currentBean is set here and read later by getList and groupAdd for the userId parameter;
        // only the first entry of the stored user's result is used.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_startgroupchat;
    }

    @Override
    protected void initWidget() {
        text_title.setText("发起群聊");
        title_right.setText("完成");
        mHeaderView = View.inflate(this, R.layout.header_group_start, null);
        // 设置快速索引条监听
        mQib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) { // 按下或者滑动的时候就会回调这个方法
                // The letter is shown while the index bar is touched or dragged, and
                // onLetterCancel hides it again.
                showLetter(letter);// 弹出要显示的字母
                // Both the arrow and the star jump to the top; any other letter goes to the first
                // row whose charindex matches it ignoring case, and if none matches the list stays
                // where it is.
                if ("↑".equalsIgnoreCase(letter)) {
                    mRvContacts.moveToPosition(0);// 移动到列表的顶端
                } else if ("☆".equalsIgnoreCase(letter)) {
                    mRvContacts.moveToPosition(0);// 移动到列表的顶端
                } else {
                    // Rows are read back through the header wrapper's inner adapter, so i is a
                    // position in that adapter's data.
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
                hideLetter();// 隐藏要显示的字母
            }
        });

        mHeaderView.findViewById(R.id.choice_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each header entry opens another screen and closes this one, dropping any
                // selection made here.
                Intent intent = new Intent(mContext, GroupListActivity.class);
                startActivity(intent);
                finish();

            }
        });
        mHeaderView.findViewById(R.id.create_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, MdmGroupActivity.class);
                startActivity(intent);
                finish();

            }
        });

        mEtKey.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A friend is kept when the nickname contains the typed text, case-sensitive, or
                // when the charindex equals it ignoring case; typing "b" keeps every friend
                // indexed "B" plus any whose nickname contains "b".
                if (s.length() > 0) { // 搜索
                    // 每次从完整列表重新筛选
                    beans.clear();
                    if (requestFriend != null) {
                        beans.addAll(requestFriend.getResult());
                    }
                    Iterator<RequestFriend.ResultBean> iterator = beans.iterator();
                    while (iterator.hasNext()) {
                        RequestFriend.ResultBean teamBean = iterator.next();
                        if (!teamBean.getMyNickName().contains(s) && !teamBean.getCharindex().equalsIgnoreCase(s.toString())) {
                            iterator.remove();
                        }
                    }
                    if (beans != null) {
                        SortUtils.sortNewContacts(beans);
                    }
                    setAdapter();
                } else { // 还原
                    // Empty text restores the full sorted list from the stored reply.
                    beans.clear();
                    if (requestFriend != null) {
                        beans.addAll(requestFriend.getResult());
                    }
                    SortUtils.sortNewContacts(beans);
                    setAdapter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showLetter(String letter) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(letter);
    }

    /**
     * 隐藏首字母
     */
    private void hideLetter() {
        mTvLetter.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The friend list fills in when the request replies; the selected strip is set up here
        // whatever that reply is.
        getList();
        setSelectedAdapter();
    }

    /**
     * 查询所有好友
     */
    private void getList() {
        RxNoHttpUtils
                .rxNoHttpRequest()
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
                        // A code of "0" marks success; any other code shows the server's msg and
                        // leaves the shown list as it was.
                        if ("0".equals(response.getCode())) {
                            requestFriend = response;
                            beans.clear();
                            beans.addAll(requestFriend.getResult());
                            if (beans != null) {
                                // Sorting matters because convert's index letters and dividers
                                // compare each row only with the rows next to it.
                                SortUtils.sortNewContacts(beans);
                            }
                            setAdapter();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                })
                .requestRxNoHttp();
    }

    @OnClick({R.id.button_title_left, R.id.title_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                // At least one friend must be selected before groupCreate runs, because it strips
                // the trailing separator from the built id list.
                if (mSelectedData.size() < 1) {
                    ToastUtil.showToast(getApplicationContext(), "请选择好友");
                    return;
                }
                groupCreate();
                break;
        }
    }

    private void setAdapter() {
        if (mAdapter == null) {
            // Built only on the first call, with beans as its data; later calls just notify the
            // existing adapter, so beans must already hold the new rows when setAdapter is called.
            LQRAdapterForRecyclerView<RequestFriend.ResultBean> adapter = new LQRAdapterForRecyclerView<RequestFriend.ResultBean>(mContext, beans, R.layout.item_contact) {

                @Override
                public void convert(LQRViewHolderForRecyclerView helper, RequestFriend.ResultBean item, int position) {
                    helper.setText(R.id.nickname, item.getMyNickName());
                    ImageView ivHeader = helper.getView(R.id.avatar);
                    Glide.with(StartGroupChatActivity.this.mContext).load(item.getFriendHeadPortraitPath()).placeholder(R.drawable.morentu).centerCrop().into(ivHeader);
                    CheckBox cb = helper.getView(R.id.cb);
                    cb.setVisibility(View.VISIBLE);
                    // Locked rows stay checked and disabled; any other row's check box reflects
                    // whether the friend is in mSelectedData, so it follows taps after each
                    // refresh.
                    if (mSelectedTeamMemberAccounts != null && mSelectedTeamMemberAccounts.contains(item.getId())) {
                        cb.setChecked(true);
                        helper.setEnabled(R.id.cb, false);
                    } else {
                        helper.setEnabled(R.id.cb, true);
                        cb.setChecked(mSelectedData.contains(item));
                    }
                    String str = "";
                    String currentLetter = item.getCharindex();
                    // 第一项或首字母与上一项不同时显示索引字母
                    if (position == 0) {
                        str = currentLetter;
                    } else {
                        String preLetter = beans.get(position - 1).getCharindex();
                        if (!preLetter.equalsIgnoreCase(currentLetter)) {
                            str = currentLetter;
                        }
                    }
                    // The divider shows only when the next row has the same index letter. The
                    // condition is nextIndex < size, so only the last row takes the else
                    // branch. With 5 rows, position 3 gives nextIndex 4, which is < 5, so it is
                    // compared with the last row.
                    int nextIndex = position + 1;
                    if (nextIndex < beans.size()) {
                        String nextLetter = "" + beans.get(nextIndex).getCharindex();
                        if (!nextLetter.equalsIgnoreCase(currentLetter)) {
                            helper.setViewVisibility(R.id.vLine, View.INVISIBLE);// 隐藏
                        } else {
                            helper.setViewVisibility(R.id.vLine, View.VISIBLE);// 显示
                        }
                    } else {
                        helper.setViewVisibility(R.id.vLine, View.INVISIBLE);
                    }
                    // On the last row the divider is removed entirely with GONE, overriding the
                    // INVISIBLE set above.
                    if (position == beans.size() - 1) {
                        helper.setViewVisibility(R.id.vLine, View.GONE);
                    }
                    if (TextUtils.isEmpty(str)) {
                        helper.setViewVisibility(R.id.tv_index, View.GONE);
                    } else {
                        helper.setViewVisibility(R.id.tv_index, View.VISIBLE);
                        helper.setText(R.id.tv_index, str);
                    }
                }
            };
            // The header with the two navigation entries is added before wrapping, so it sits
            // above the contacts.
            adapter.addHeaderView(mHeaderView);
            mAdapter = adapter.getHeaderAndFooterAdapter();
            mRvContacts.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        ((LQRAdapterForRecyclerView<RequestFriend.ResultBean>) mAdapter.getInnerAdapter()).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder lqrViewHolder, ViewGroup viewGroup, View view, int position) {
                // One is subtracted to account for the header row, so tapping the first friend
                // below the header selects beans.get(0).
                RequestFriend.ResultBean resultBean = beans.get(position-1);
                // A second tap on the same friend removes it again.
                if (mSelectedData.contains(resultBean)) {
                    mSelectedData.remove(resultBean);
                } else {
                    mSelectedData.add(resultBean);
                }
                // Both adapters are refreshed so the selected strip and the check boxes show the
                // toggle.
                mSelectedAdapter.notifyDataSetChangedWrapper();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置已经选择的holder
     */
    private void setSelectedAdapter() {
        // Created once with mSelectedData as its data; row taps later only call
        // notifyDataSetChangedWrapper on it.
        if (mSelectedAdapter == null) {
            mSelectedAdapter = new LQRAdapterForRecyclerView<RequestFriend.ResultBean>(mContext, mSelectedData, R.layout.item_selected_contact) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, RequestFriend.ResultBean item, int position) {
                    ImageView ivHeader = helper.getView(R.id.ivHeader);
                    Glide.with(StartGroupChatActivity.this.mContext).load(item.getFriendHeadPortraitPath()).placeholder(R.mipmap.morentu).centerCrop().into(ivHeader);
                }
            };
            mRvSelectedContacts.setAdapter(mSelectedAdapter);
        }
    }

    /**
     * 添加群成员
     */
    public void addGroupMembers() {
        // Each selected friend's getId becomes a string in the list returned to the caller under
        // "selectedIds" with RESULT_OK, and then the screen closes.
        ArrayList<String> selectedIds = new ArrayList<>(mSelectedData.size());
        for (int i = 0; i < mSelectedData.size(); i++) {
            RequestFriend.ResultBean friend = mSelectedData.get(i);
            selectedIds.add(String.valueOf(friend.getId()));
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("selectedIds", selectedIds);
        setResult(RESULT_OK, data);
        finish();
    }
    private void groupCreate() {
        // With current nickname "Ann" and selected friends with friendUserIds 7 and 9 named "Bo"
        // and "Cy", the ids become "7,9" and the name "Ann、Bo、Cy".
        StringBuilder builder = new StringBuilder();
        String result = null;
        StringBuffer sb = new StringBuffer();
        sb.append(currentBean.getNickName());
        sb.append("、");
        // 拼接所选好友的 id 与昵称
        for (int i = 0; i < mSelectedData.size(); i++) {
            RequestFriend.ResultBean friend = mSelectedData.get(i);
            builder.append(String.valueOf(friend.getFriendUserId())).append(",");
            sb.append(friend.getMyNickName()).append("、");
        }
        // Dropping the last character removes the trailing comma and the trailing 、; this needs at
        // least one selected friend, which onClick checks.
        String array = builder.toString().substring(0, builder.toString().length() - 1);
        result = sb.toString().substring(0, sb.toString().length() - 1);
        // A name longer than 50 characters is cut to its first 49.
        if (result.length() > 50) {
            result = result.substring(0, 49);
        }
        groupAdd(array, result);
    }
    /**
     * 创建群组
     */
    private void groupAdd(String memberUserIds, String name) {
        // Sends the creator's id, the comma-joined member ids and the group name, and shows a
        // loading dialog while the request runs.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_TEAM)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", currentBean.getId())
                .addEntityParameter("memberUserIds", memberUserIds)
                .addEntityParameter("name", name)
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
                .builder(GroupAdd.class, new OnIsRequestListener<GroupAdd>() {

                    @Override
                    public void onNext(final GroupAdd response) {
                        // On code "0" the success toast shows first, and after 500 ms the new
                        // team's session opens with tid and id from the first result entry; then
                        // this screen closes.
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), "创建成功");
                            title_right.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GroupAdd.ResultBean bean = response.getResult().get(0);
                                    NewTeamMessageActivity.start(StartGroupChatActivity.this.mContext, String.valueOf(bean.getTid()),String.valueOf(bean.getId()), NimUIKit.getCommonTeamSessionCustomization(), null, null);
                                    finish();
                                }
                            }, 500);
                        } else {
                            // A rejected request shows the server's msg and keeps the selection,
                            // so the user can tap again.
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors in the request show a fixed message and leave the selection as it
                        // was.
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                })
                .requestRxNoHttp();
    }
}
