/*
 * Shows friend requests with avatar, nickname, message and a state. Where bean's id equals the
 * request's accid, the row shows faccUser and a waiting or passed status. Any other row shows
 * accUser and, while the status is 0, an operate button. Tapping operate stores the request in
 * item and posts it to ADD_REQUEST_FRIEND. On response code "0" the request's status becomes 1 and
 * the list redraws with the passed label; on any other code a toast shows the server message.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.RequestAddFriend;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.ILog;

import java.util.ArrayList;

public class FriendAddAdapter extends BaseQuickAdapter<RequestAddFriend.ResultBean, BaseViewHolder> implements View.OnClickListener{
    /**
     * Its id is compared with each request's accid to pick which side of the request a row shows.
     */
    User.ResultBean bean;
    Context mContext;

    public FriendAddAdapter(Context mContext, User.ResultBean bean, ArrayList<RequestAddFriend.ResultBean> friendBeans) {
        super(R.layout.item_friendadd, friendBeans);
        this.mContext = mContext;
        this.bean = bean;
    }
    @Override
    protected void convert(BaseViewHolder helper, RequestAddFriend.ResultBean item) {
        TextView operate = helper.getView(R.id.operate);
        TextView status = helper.getView(R.id.status);
        // Rows on this side never show operate, only a status: 0 reads as waiting and any other
        // value as passed.
        if (bean.getId() == item.getAccid()) {
            Glide.with(mContext)
                    .load(item.getFaccUser().getHeadPortraitPathUrl())
                    .centerCrop().placeholder(R.drawable.morentu)
                    .into((ImageView) helper.getView(R.id.avatar));

            helper.
                    setText(R.id.nickname, item.getFaccUser().getNickName()).
                    setText(R.id.textView, item.getMsg());
            operate.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            if (item.getStatus() == 0) {
                status.setText("等待同意");
            } else {
                status.setText("已通过");
            }
        } else {
            // The other side shows accUser, which may be null; the log records whether it is, and
            // when null the avatar and both texts are not set in this bind.
            User.ResultBean accUser = item.getAccUser();
            ILog.d("item.getAccUser()==null" + (null == accUser));
            if (accUser != null) {
                String headPortraitPathUrl = accUser.getHeadPortraitPathUrl();
                // Glide is started only for a non-empty URL, so an empty one leaves the avatar as
                // it is.
                if (!TextUtils.isEmpty(headPortraitPathUrl)) {
                    Glide.with(mContext)
                            .load(headPortraitPathUrl)
                            .centerCrop().placeholder(R.drawable.morentu)
                            .into((ImageView) helper.getView(R.id.avatar));
                }
                helper.
                        setText(R.id.nickname, "" + accUser.getNickName()).
                        setText(R.id.textView, "" + item.getMsg());
            }

            if (item.getStatus() == 0) {
                operate.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
                // The adapter itself is the listener, and the request rides on the view tag under
                // R.id.TAG, so onClick knows which request was tapped without a position lookup.
                operate.setOnClickListener(this);
                operate.setTag(R.id.TAG, item);
            } else {
                // Once the status is no longer 0, operate is hidden and the row reads as passed.
                operate.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                status.setText("已通过");
            }
        }
    }

    /**
     * The request that was tapped last. addFriend reads it when it builds the post, and the
     * response callback keeps its own reference to that request.
     */
    RequestAddFriend.ResultBean item;

    @Override
    public void onClick(View view) {
        // Only taps on the operate view start a request; other ids are ignored.
        if (view.getId() == R.id.operate) {
            item = (RequestAddFriend.ResultBean) view.getTag(R.id.TAG);
            addFriend();
        }
    }

    private void addFriend() {
        // The final local pins the callback to this tap's request: if A is tapped and then B
        // before A's reply arrives, A's reply still marks A, even though item now holds B.
        final RequestAddFriend.ResultBean request = item;
        RxNoHttpUtils.rxNoHttpRequest()
                .post().url(HttpConstant.ADD_REQUEST_FRIEND)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("fromUserId", item.getAccid())
                .addEntityParameter("toUserId", item.getFaccid())
                .addEntityParameter("type", "1")
                .addEntityParameter("msg", "")
                .transitionToRequest()
                .builder(User.class, new OnIsRequestListener<User>() {
                    @Override
                    public void onNext(User response) {
                        if ("0".equals(response.getCode())) {
                            // Setting status 1 makes the next convert hide operate and show the
                            // passed label, which notifyDataSetChanged triggers at once.
                            request.setStatus(1);
                            FriendAddAdapter.this.notifyDataSetChanged();
                        } else {
                            // The application context is used for the toast.
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request a fixed failure toast is shown and the status stays
                        // unchanged, so the operate button remains for another try.
                        ToastUtil.showToast(mContext.getApplicationContext(), "添加失败");
                    }
                }).requestRxNoHttp();
    }

}
