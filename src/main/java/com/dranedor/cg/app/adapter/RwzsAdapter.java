/*
 * Lists tasks with their content, an action button, and a row of up to nine participant avatars.
 * The button depends on the task's status, on who published it and on whether the current user can
 * still join. Tapping a row opens RwzsDatileActivity with the item serialized under "bean".
 * Tapping an enabled join button asks for confirmation in a ChoiceDialog and then calls
 * addParticipateTask. On success, that request shows the returned amount, updates the item in
 * place and refreshes the list, so the next convert renders the joined state from the same data.
 */
package com.dranedor.cg.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.RwzsDatileActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Rwzs;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.addParticipateTask;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.ChoiceDialog;

import java.util.ArrayList;

public class RwzsAdapter extends BaseQuickAdapter<Rwzs.ResultBean, BaseViewHolder>{

    private ArrayList<Rwzs.ResultBean> beans;
    private User.ResultBean currentBean;

    public RwzsAdapter(ArrayList<Rwzs.ResultBean> data, User.ResultBean currentBean) {
        super(R.layout.item_rwzs, data);
        beans = data;
        this.currentBean = currentBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Rwzs.ResultBean item) {
        // The listener is replaced on every bind and captures that bind's item.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), RwzsDatileActivity.class);
                Bundle build = new Bundle();
                build.putSerializable("bean", item);
                intent.putExtras(build);
                view.getContext().startActivity(intent);
            }
        });
        helper.setText(R.id.collection_title, item.getContent());
        // Each of the four states below sets the text, background, color and listener, so a
        // recycled row never keeps another task's join action. The checks run in order: an ended
        // task wins over ownership, and ownership wins over participation, so even the publisher
        // sees "已结束" once a task ends.
        TextView operate = (TextView) helper.getView(R.id.operate);
        if (item.getStatus() == 1) {            // 任务已经结束
            operate.setText("已结束");
            operate.setBackgroundResource(R.drawable.bg_search);
            operate.setTextColor(operate.getResources().getColor(R.color.t_9));
            operate.setOnClickListener(null);
        } else {
            if (item.getUserId() == currentBean.getId()) {      // 自行发布的任务
                operate.setText("等待赴约");
                operate.setBackgroundResource(R.color.t_w);
                operate.setTextColor(operate.getResources().getColor(R.color.t_8));
                operate.setOnClickListener(null);
            } else {                // 别人发布的
                if (item.getIsParticipate() == 1) { // 可以赴约
                    operate.setText("赴约领赏");
                    operate.setBackgroundResource(R.drawable.bg_button_register);
                    operate.setTextColor(operate.getResources().getColor(R.color.t_w));
                    operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirmation step: the request is sent only from the dialog's submit
                            // button, which dismisses the dialog first.
                            final ChoiceDialog dialog = new ChoiceDialog(mContext, 0);
                            dialog.setMessage("是参与该任务");
                            dialog.setSubmitOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    addParticipateTask(item);      // 参与该任务
                                }
                            });
                            dialog.show();
                        }
                    });
                } else {
                    operate.setText("已赴约");
                    operate.setBackgroundResource(R.drawable.bg_search);
                    operate.setTextColor(operate.getResources().getColor(R.color.t_9));
                    operate.setOnClickListener(null);
                }
            }
        }

        LinearLayout Users = (LinearLayout) helper.getView(R.id.Users);
        // Removes avatars added by an earlier bind, since the row may be recycled and the views
        // below are added by hand.
        Users.removeAllViews();
        if (item.getParticipate() != null) {
            for (Rwzs.ResultBean.UserBean bean: item.getParticipate()) {
                // The limit is checked against the views already added, so participants after the
                // ninth are skipped while the loop still runs to the end.
                if (Users.getChildCount() < 9) {    // 只显示前9位参与者的头像
                    ImageView imageView = new ImageView(helper.getConvertView().getContext());
                    // Each avatar is 80 by 80 pixels with a 15-pixel right margin; these are raw
                    // pixel values, not dp.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80, 80);
                    lp.setMargins(0, 0, 15, 0);
                    imageView.setLayoutParams(lp);

                    Glide.with(mContext)
                            .load(bean.getUserHeadPortraitPath())
                            .placeholder(R.mipmap.chengtitong)
                            .centerCrop().into(imageView);

                    Users.addView(imageView);
                }
            }
        }
    }

    /**
     * Posts taskId and the current user's id as a JSON body in a queued request. The item object
     * itself is passed in because it is updated directly on success.
     */
    public void addParticipateTask(final Rwzs.ResultBean item) {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_PARTICIPATE_TASK)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("taskId", item.getId())
                .addEntityParameter("userId", currentBean.getId())
                .transitionToRequest()
                .builder(addParticipateTask.class, new OnIsRequestListener<addParticipateTask>() {
                    @Override
                    public void onNext(addParticipateTask response) {
                        if ("0".equals(response.getCode())) {
                            final ChoiceDialog dialog = new ChoiceDialog(mContext, 2);
                            // The first result element is shown as the amount: a result of 5 gives
                            // "5元" and "¥5".
                            dialog.setMessage(response.getResult().get(0) + "元");
                            dialog.setContent("¥" + response.getResult().get(0));
                            dialog.setSubmitOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            // Because the bound item itself is updated, the rebind shows "已赴约"
                            // with the listener cleared, since isParticipate is no longer 1.
                            item.setParticipateNum(item.getParticipateNum() + 1);
                            item.setIsParticipate(0);

                            Rwzs.ResultBean.UserBean userBean = new Rwzs.ResultBean.UserBean();
                            userBean.setUserId(currentBean.getId());
                            userBean.setUserHeadPortraitPath(currentBean.getHeadPortraitPathUrl());
                            // Like convert, this skips a null participant list. The new
                            // avatar appears only if fewer than 9 were shown.
                            if (item.getParticipate() != null) {
                                item.getParticipate().add(userBean);
                            }
                            // Rebinds every row, not just this one, since no position for the item
                            // is available here.
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reported through onError show a fixed message; a non-zero code
                        // above shows the server's text instead.
                        ToastUtil.showToast(mContext.getApplicationContext(), "删除失败");
                    }
                })
                .requestRxNoHttp();
    }
}
