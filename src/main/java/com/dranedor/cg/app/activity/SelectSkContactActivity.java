/*
 * Shows the members of one team, minus the current user, as a letter-sorted list with checkboxes,
 * and returns the picked members to the caller. getList fetches the members for the team id from
 * the intent, keeps the response in requestFriend and fills beans. Typing in the search box,
 * tapping rows, the select-all toggle and the side index bar all read or change beans and
 * mSelectedData, then call setAdapter to redraw. The confirm button sends mSelectedData back as a
 * result with RESULT_OK.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.dranedor.cg.app.bean.RequestAddFriend;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.SortUtils;
import com.dranedor.cg.app.widget.QuickIndexBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectSkContactActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.etKey)
    EditText mEtKey;
    @Bind(R.id.rvContacts)
    LQRRecyclerView mRvContacts;
    @Bind(R.id.qib)
    QuickIndexBar mQib;
    @Bind(R.id.tvLetter)
    TextView mTvLetter;

    @Bind(R.id.tv_all)
    TextView tv_all;

    private LQRHeaderAndFooterAdapter mAdapter;

    /**
     * Rows currently shown: the team's members without the current user, possibly narrowed by the
     * search text. Every change clears and refills this one list rather than replacing it, because
     * the adapter was created with it and both convert and the row click read positions from it.
     */
    private ArrayList<User.ResultBean> beans = new ArrayList<>();


    /**
     * Last successful member response. resetBeans rebuilds beans from it, so searching never sends
     * a new request.
     */
    private RequestAddFriend requestFriend;

    /**
     * The logged-in user, taken from the first entry of the cached user's results. It supplies the
     * request's userId and is left out of the list.
     */
    private User.ResultBean currentBean;



 private String team_id;
    @Override
    protected int getContentView() {
        User user = (User) getDataKeeper().get("user");
        currentBean = user.getResult().get(0);
        return R.layout.activity_select_skcontact;
    }


    /**
     * Members picked so far. initWidget replaces this empty list with the one passed in the
     * "mSelectedData" extra, so picks from the caller can show as checked. Membership is tested
     * with List.contains, so it follows ResultBean's equals.
     */
    private List<User.ResultBean> mSelectedData = new ArrayList<>();

    @Override
    protected void initWidget() {


        text_title.setText("选择联系人");
        title_right.setText("确定");

        // getList later parses team_id with Integer.valueOf, so it must be a decimal integer
        // string.
        team_id = mIntent.getStringExtra("team_id");
        mSelectedData = (List<User.ResultBean>) mIntent.getSerializableExtra("mSelectedData");
        mQib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                showLetter(letter);
                // The "↑" and "☆" entries both scroll to the top. Any other letter scrolls to the
                // first row whose charindex matches it, ignoring case: with indexes A, A, B, the
                // letter "b" moves to position 2. A letter with no matching row leaves the list
                // where it is.
                if ("↑".equalsIgnoreCase(letter)) {
                    mRvContacts.moveToPosition(0);
                } else if ("☆".equalsIgnoreCase(letter)) {
                    mRvContacts.moveToPosition(0);
                } else {
                    List<User.ResultBean> data = ((LQRAdapterForRecyclerView) ((LQRHeaderAndFooterAdapter) mRvContacts.getAdapter()).getInnerAdapter()).getData();
                    for (int i = 0; i < data.size(); i++) {
                        User.ResultBean friend = data.get(i);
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


        mEtKey.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text rebuilds beans from the last successful response and removes
                // non-matching rows, using a case-sensitive nickname check. Each keystroke
                // filters the full member list again.
                if(s.length()>0){
                    resetBeans();
                    Iterator<User.ResultBean> iterator = beans.iterator();
                    while(iterator.hasNext()){
                        User.ResultBean teamBean = iterator.next();
                        if(!teamBean.getNickName().contains(s)){
                            iterator.remove();

                        }
                    }
                    if(beans!=null){
                        SortUtils.sortContacts(beans);
                    }
                    setAdapter();
                }else{
                    // Empty text rebuilds the full list of members from the last successful
                    // response, leaving out the current user.
                    resetBeans();

                    if (beans != null) {
                        SortUtils.sortContacts(beans);
                    }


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

    private void hideLetter() {
        mTvLetter.setVisibility(View.GONE);
    }

    /**
     * Refills beans from requestFriend, skipping the current user. Before the first successful
     * response it leaves beans empty.
     */
    private void resetBeans() {
        beans.clear();
        if (requestFriend == null) {
            return;
        }
        for (RequestAddFriend.ResultBean friend : requestFriend.getResult()) {
            if (friend.getUser().getId() != currentBean.getId()) {
                beans.add(friend.getUser());
            }
        }
    }

    @Override
    protected void initData() {
       getList();

    }

    /**
     * Confirm refuses an empty selection with a toast. Otherwise it returns mSelectedData under
     * the "mSelectedData" extra, cast to Serializable, with RESULT_OK. Select-all flips isAll
     * before setSelect applies it.
     */
    @OnClick({R.id.button_title_left, R.id.title_right,R.id.tv_all})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                if (mSelectedData.size() < 1) {
                    ToastUtil.showToast(getApplicationContext(),"请选择群成员");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("mSelectedData", (Serializable) mSelectedData);
                setResult(RESULT_OK, data);
                finish();
                break;

            case R.id.tv_all:
                isAll=!isAll;
                setSelect();
                break;
        }
    }


    /**
     * Posts userId and the integer team id as a JSON body through the request queue, with the
     * app's signature. Only a response code of "0" updates the list. Any other code shows the
     * server's message, and a failed request shows a fixed toast; both leave beans unchanged.
     */
    private void getList() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_MEMBER_BY_TEAM_ID).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", currentBean.getId())
                .addEntityParameter("teamId", Integer.valueOf(team_id))
                .transitionToRequest()
                .builder(RequestAddFriend.class, new OnIsRequestListener<RequestAddFriend>() {
                    @Override
                    public void onNext(RequestAddFriend response) {
                        if ("0".equals(response.getCode())) {
                            requestFriend = response;
                            beans.clear();

                            // Same rule as resetBeans: every member except the current user, added
                            // before sorting.
                            for (RequestAddFriend.ResultBean friend : response.getResult()) {
                                if(friend.getUser().getId()!=currentBean.getId()){
                                    beans.add(friend.getUser());
                                }

                            }

                            if (beans != null) {
                                SortUtils.sortContacts(beans);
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

    /**
     * The first call creates the row adapter over beans, wraps it in a header-and-footer adapter
     * and installs it. Later calls only notify that adapter so it redraws from beans. The row
     * click listener is set again on every call, replacing the previous one.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            LQRAdapterForRecyclerView<User.ResultBean> adapter = new LQRAdapterForRecyclerView<User.ResultBean>(mContext, beans, R.layout.item_contact) {

                @Override
                public void convert(LQRViewHolderForRecyclerView helper, final User.ResultBean item, int position) {
                    helper.setText(R.id.nickname, item.getNickName());

                    ImageView ivHeader= (ImageView) helper.getView(R.id.avatar);
                    Glide.with(SelectSkContactActivity.this.mContext)
                            .load(item.getHeadPortraitPathUrl())
                            .placeholder(R.drawable.morentu)
                            .centerCrop()
                            .into(ivHeader);

                    CheckBox cb= (CheckBox) helper.getView(R.id.cb);
                    cb.setVisibility(View.VISIBLE);
                    helper.setEnabled(R.id.cb, true);
                    // The checkbox state is recomputed from mSelectedData on every bind, so a
                    // recycled row never keeps a stale check.
                    cb.setChecked(mSelectedData.contains(item));

                    String prelineTag = "";
                    String currentLetter = item.getCharindex();
                    // A row shows its letter header when it is first, or when its letter differs
                    // from the row above. Letters A, A, B give headers on positions 0 and 2 and
                    // none on 1.
                    if (position == 0) {
                        prelineTag = currentLetter;
                    } else {
                        String preLetter = beans.get(position - 1).getCharindex();
                        // 本次循环与前一联系人首字符是不同的字母
                        if (!preLetter.equalsIgnoreCase(currentLetter)) {
                            prelineTag = currentLetter;
                        }
                    }
                    // A divider shows only when the next row has the same letter and position + 1
                    // < size. With 5 rows, only positions 0 to 3 can show it, and position 4 is
                    // GONE.
                    if ((position + 1) < beans.size()) {
                        String afterLetter = "" + beans.get(position + 1).getCharindex();
                        // 与下一联系人首字符不同，则视为当前联系人所在布局是当前字母区块的最后一条数据
                        if (!afterLetter.equalsIgnoreCase(currentLetter)) {
                            helper.setViewVisibility(R.id.vLine, View.INVISIBLE);
                        } else {
                            helper.setViewVisibility(R.id.vLine, View.VISIBLE);
                        }
                    } else {
                        helper.setViewVisibility(R.id.vLine, View.INVISIBLE);
                    }
                    if(position== beans.size()-1){
                        helper.setViewVisibility(R.id.vLine, View.GONE);
                    }
                    if (TextUtils.isEmpty(prelineTag)) {
                        helper.setViewVisibility(R.id.tv_index, View.GONE);
                    } else {
                        helper.setViewVisibility(R.id.tv_index, View.VISIBLE);
                        helper.setText(R.id.tv_index, prelineTag);
                    }
                }
            };
            mAdapter = adapter.getHeaderAndFooterAdapter();
            mRvContacts.setAdapter(mAdapter);
        } else {

            mAdapter.notifyDataSetChanged();
        }

        ((LQRAdapterForRecyclerView) mAdapter.getInnerAdapter()).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {

                // A tap toggles that member in mSelectedData, then redraws all rows so the
                // checkbox follows.
                User.ResultBean bean=beans.get(position);
                if(mSelectedData.contains(bean)){
                    mSelectedData.remove(bean);
                }else{
                    mSelectedData.add(bean);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

   /**
    * Select-all state; onClick flips it and setSelect applies it.
    */
   private boolean isAll=false;

    private void setSelect() {
        // The selection is cleared in both branches. Turning select-all on picks the rows in beans
        // at that moment, which may be only the search matches. Turning it off empties the
        // selection, including picks made by tapping.
        mSelectedData.clear();

        Drawable drawable_left;

        if (isAll) {
            drawable_left = getResources().getDrawable(R.mipmap.xuanzhong);
            tv_all.setText("取消");
            mSelectedData.addAll(beans);
        } else {
            drawable_left = getResources().getDrawable(R.mipmap.xuankuang);
            tv_all.setText("全选");
        }
        // setCompoundDrawables draws with the drawable's bounds, so they are set to its minimum
        // size first; otherwise the icon would have no size to draw in.
        drawable_left.setBounds(0, 0, drawable_left.getMinimumWidth(), drawable_left.getMinimumHeight());
        tv_all.setCompoundDrawables(drawable_left, null, null, null);
        setAdapter();
    }

}
