/*
 * Shows one group collection record and lets the current user pay their share. The collection id
 * arrives as an intent extra, and initData posts it together with the user's id. On success,
 * initPage fills a list header with the sender's avatar and the total. It sorts the member shares
 * so unpaid ones come first, and shows a pay button only when the user's own share is unpaid. A
 * successful payment comes back through onActivityResult, which marks the share paid locally,
 * re-sorts the list and tells the server.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.GroupCollectAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.GroupCollect;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.redpacket.AdRpCallBack;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupCollectDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    ImageView avatar;
    TextView tv_message;
    TextView pay;
    /**
     * Set by initPage to the current user's share, if there is one; the pay button's listener
     * reads its price and order number.
     */
    GroupCollect.ResultBean.DistBean currentDistBean = null;
    private static AdRpCallBack callBack;
    private String id;
    private GroupCollect groupCollect;
    private GroupCollectAdapter adapter;
    /**
     * List header that holds avatar, tv_message and pay; it is built in initWidget and attached to
     * the adapter once, when the adapter is first created.
     */
    private View header;
    private User current;
    private User.ResultBean currentBean;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a context that is not an Activity.
     */
    public static void startPacket(Context context, String id) {
        Intent intent = new Intent(context, GroupCollectDetailActivity.class);
        intent.putExtra("id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        // currentBean must be set before openPacket and onActivityResult, which send and compare
        // its id; an empty result list throws here.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_group_collect_detail;
    }

    @Override
    protected void initWidget() {
        id = mIntent.getStringExtra("id");
        text_title.setText("群收款");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        // Inflating against the RecyclerView's parent with attach false gives the header layout
        // params without adding it there; the adapter places it later.
        header = getLayoutInflater().inflate(R.layout.header_group_collect, (ViewGroup) recyclerview.getParent(), false);
        avatar = (ImageView) header.findViewById(R.id.avatar);
        tv_message = (TextView) header.findViewById(R.id.tv_message);
        pay = (TextView) header.findViewById(R.id.pay);
    }

    @Override
    protected void initData() {
        openPacket();
    }

    private void openPacket() {

        RxNoHttpUtils.rxNoHttpRequest().post() //发布请求
                .url(HttpConstant.QUERY_RECEIVABLES_BY_ID)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", Integer.valueOf(id))
                .addEntityParameter("userId", currentBean.getId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        QUMITipDialog dialog = new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("加载中...")
                                .create();
                        return dialog;
                    }
                })
                .builder(GroupCollect.class, new OnIsRequestListener<GroupCollect>() {
                    @Override
                    public void onNext(GroupCollect response) {
                        // Only a code of "0" stores the response and builds the page; any other
                        // code shows the server message and leaves groupCollect null.
                        if ("0".equals(response.getCode())) {
                            groupCollect = response;
                            initPage();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                })  //数据回调
                .requestRxNoHttp();
    }

    private void initPage() {
        // Only the first result is used, and an empty result list throws here.
        GroupCollect.ResultBean resultBean = groupCollect.getResult().get(0);
        User.ResultBean sendUser = resultBean.getUser();
        Logger.e("sendUser.getHeadPortraitPathUrl()" + sendUser.getHeadPortraitPathUrl());
        Glide
                .with(mContext)
                .load(sendUser.getHeadPortraitPathUrl())
                .placeholder(R.drawable.morentu)
                .centerCrop()
                .into(avatar);

        // Builds the summary as the quoted details followed by the total; for example, details
        // dinner and price 120 give "dinner"共120元 with the quotes kept.
        tv_message.setText("\"" + resultBean.getDetails() + "\"" + "共" + resultBean.getPrice() + "元");
        freshData();
        // If several shares carry the user's id, the last one in the freshly sorted list wins.
        for (GroupCollect.ResultBean.DistBean distBean : groupCollect.getResult().get(0).getDist()) {
            if (distBean.getUserId() == currentBean.getId()) {
                currentDistBean = distBean;
            }
        }
        // The pay button is shown only when the user has a share whose payState is 0; a paid or
        // missing share hides it.
        if (currentDistBean != null && currentDistBean.getPayState() == 0) {
            pay.setVisibility(View.VISIBLE);
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, OrderPayActivity.class);
                    intent.putExtra("money", String.valueOf(currentDistBean.getPrice()));
                    intent.putExtra("type", 5);
                    intent.putExtra("payNum", "008");
                    intent.putExtra("orderNumber", currentDistBean.getOrderNumber());
                    // Request code 1 is the one onActivityResult handles to mark the share as
                    // paid.
                    startActivityForResult(intent, 1);
                }
            });
        } else {
            pay.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_title_left) {
            this.finish();
        }
    }

    /**
     * Reorders the first result's dist list in place and keeps the order within each group: shares
     * with payState 0 come first, all others after. For example, states 1,0,2,0 become 0,0,1,2.
     */
    private void freshData() {
        ArrayList<GroupCollect.ResultBean.DistBean> datas1 = new ArrayList<>();
        ArrayList<GroupCollect.ResultBean.DistBean> datas2 = new ArrayList<>();
        for (GroupCollect.ResultBean.DistBean distBean : groupCollect.getResult().get(0).getDist()) {
            if (distBean.getPayState() == 0) {
                datas1.add(distBean);
            } else {
                datas2.add(distBean);
            }
        }
        // The list is refilled rather than replaced because the adapter holds this same list
        // object, so notifyDataSetChanged sees the new order.
        groupCollect.getResult().get(0).getDist().clear();
        groupCollect.getResult().get(0).getDist().addAll(datas1);
        groupCollect.getResult().get(0).getDist().addAll(datas2);
        // The adapter and its header are created only on the first call; later calls just refresh
        // it.
        if (adapter == null) {
            adapter = new GroupCollectAdapter(groupCollect.getResult().get(0).getDist());
            adapter.addHeaderView(header);
            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled payments, and any request code other than 1, leave the page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Iterator iterator = groupCollect.getResult().get(0).getDist().iterator();
                    while (iterator.hasNext()){
                        GroupCollect.ResultBean.DistBean distBean = (GroupCollect.ResultBean.DistBean) iterator.next();
                        // Every share with the current user's id is set to paid locally before the
                        // server is told, so the list shows it as paid even if the update below
                        // fails.
                        if (distBean.getUserId() == currentBean.getId()) {
                          distBean.setPayState(1);
                            pay.setVisibility(View.GONE);
                        }
                    }
                    freshData();
                    // Reports the payment with the user id and the collection id; a success
                    // response needs no further action, and failures show only as toasts.
                    RxNoHttpUtils.rxNoHttpRequest().post() //发布请求
                            .url(HttpConstant.UPDATE_RECEIVABLES_USER_IGNORE)
                            .setQueue(true)
                            .setSign(getNohttpSign())
                            .requestJsonObjectEntity()
                            .addEntityParameter("userId", currentBean.getId())
                            .addEntityParameter("receivablesId",groupCollect.getResult().get(0).getId())
                            .transitionToRequest()
                            .builder(GroupCollect.class, new OnIsRequestListener<GroupCollect>() {
                                @Override
                                public void onNext(GroupCollect response) {
                                    if ("0".equals(response.getCode())) {

                                    } else {
                                        ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showToast(getApplicationContext(), "更新支付状态失败");
                                }
                            })  //数据回调
                            .requestRxNoHttp();
                    break;
                default:
                    break;
            }
        }
    }

}
