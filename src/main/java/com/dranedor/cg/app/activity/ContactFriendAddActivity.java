/*
 * Lists friend requests for the signed-in user, filters them by nickname from the search box, and
 * deletes an entry after a long press and a choice in a dialog. initData loads the user from the
 * data keeper and posts a query. The response fills requestFriend, the full copy, and friendBeans,
 * the list shown. freshData creates the adapter on its first call and afterwards only notifies it,
 * so friendBeans keeps its identity and is changed in place. A delete removes the entry from both
 * lists.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.FriendAddAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.RequestAddFriend;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ContactFriendAddActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Sent as pageNum; nothing here changes it, so the query always asks for page 1.
     */
    private int page = 1;
    private FriendAddAdapter adapter;
    /**
     * The list handed to the adapter; filtering, reloading and deleting all change this same
     * instance so the adapter sees the changes.
     */
    private ArrayList<RequestAddFriend.ResultBean> friendBeans = new ArrayList<>();
    /**
     * Last successful query response; its result list is used to restore friendBeans when the
     * search box is cleared.
     */
    private RequestAddFriend requestFriend;
    /**
     * Current user, set in getList; the search filter compares its id with each entry's accid.
     */
    private User.ResultBean bean;
    private AlertDialog.Builder deleteBuilder;

    @Override
    protected int getContentView() {
        return R.layout.activity_contact_friendadd;
    }

    @Override
    protected void initWidget() {
        text_title.setText("新的好友");
        title_right.setText("添加好友");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // actionId 0 is IME_NULL and 3 is IME_ACTION_SEARCH. The handler acts only when a
                // key event comes with it; otherwise it returns false and leaves the action to the
                // default handling.
                if ((actionId == 0 || actionId == 3) && keyEvent != null) {
                    String searchStr = et_search.getText().toString().trim();
                    if (searchStr.length() > 0) {
                        // Removal goes through the iterator, because removing from friendBeans
                        // directly inside the loop would throw ConcurrentModificationException.
                        // The filter works on the list currently shown, not on requestFriend.
                        Iterator<RequestAddFriend.ResultBean> iterator = friendBeans.iterator();
                        while (iterator.hasNext()) {
                            RequestAddFriend.ResultBean teamBean = iterator.next();
                            // When accid equals the user's id, the nickname compared is
                            // faccUser's; otherwise it is accUser's. With user id 7 and query
                            // "li", an entry with accid 7 stays only if faccUser's nickname
                            // contains "li".
                            if (bean.getId() == teamBean.getAccid()) {
                                if (!teamBean.getFaccUser().getNickName().contains(searchStr)) {
                                    iterator.remove();
                                }
                            } else {
                                if (!teamBean.getAccUser().getNickName().contains(searchStr)) {
                                    iterator.remove();
                                }
                            }
                        }
                        freshData();
                    } else {
                        // An empty query restores the full list from the last response. If no
                        // response has arrived yet, the list stays empty.
                        friendBeans.clear();
                        if (requestFriend != null) {
                            friendBeans.addAll(requestFriend.getResult());
                        }
                    }
                    freshData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        getList();

    }

    private void getList() {
        // Expects the data keeper to hold a User under "user" with at least one result; the first
        // result is taken as the current user.
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_REQUEST_FRIEND).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("pageNum", page).transitionToRequest().
                builder(RequestAddFriend.class, new OnIsRequestListener<RequestAddFriend>() {
                    @Override
                    public void onNext(RequestAddFriend response) {
                        // A code of "0" marks success. Any other code shows the server's message
                        // and leaves the current list as it was.
                        if ("0".equals(response.getCode())) {
                            requestFriend = response;
                            // Replaces the contents rather than the list object, since the adapter
                            // keeps a reference to friendBeans.
                            friendBeans.clear();
                            friendBeans.addAll(response.getResult());
                            freshData();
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

    @Override
    @OnClick({R.id.button_title_left, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                setResult(1);
                finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent(mContext, FriendAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void freshData() {
        // The adapter is built once with bean and friendBeans; later calls only refresh it, which
        // is why the lists are changed in place.
        if (adapter == null) {
            adapter = new FriendAddAdapter(mContext, bean, friendBeans);
            recyclerview.setAdapter(adapter);
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                    // Position i indexes friendBeans, the same list the adapter shows, so it
                    // points at the pressed entry even after filtering.
                    showDeleteDialog(friendBeans.get(i));
                    return false;
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showDeleteDialog(final RequestAddFriend.ResultBean friendBean) {
        // One builder is reused for every dialog; setItems replaces the listener each time so it
        // captures the entry just pressed.
        if (deleteBuilder == null) {
            deleteBuilder = new AlertDialog.Builder(mContext);
        }
        deleteBuilder.setItems(R.array.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Index 0 is the first entry of the delete array resource and sends the delete
                // request; other choices do nothing.
                if (i == 0) {
                    RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.DELETE_REQUEST_FRIEND).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                            .addEntityParameter("id", friendBean.getId())
                            .addEntityParameter("userId", bean.getId()).transitionToRequest().
                            builder(RequestAddFriend.class, new OnIsRequestListener<RequestAddFriend>() {
                                @Override
                                public void onNext(RequestAddFriend response) {
                                    if ("0".equals(response.getCode())) {
                                        // This removes the entry from the shown list and from
                                        // requestFriend's list, so clearing the search does not
                                        // show it again.
                                        friendBeans.remove(friendBean);
                                        if (requestFriend != null) {
                                            requestFriend.getResult().remove(friendBean);
                                        }
                                        freshData();
                                    } else {
                                        ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showToast(getApplicationContext(), "删除失败");
                                }
                            }).requestRxNoHttp();
                }
            }
        });
        // Each show() builds a new dialog from the builder, and tapping outside dismisses it.
        deleteBuilder.show().setCanceledOnTouchOutside(true);
    }
}
