/*
 * Shows the details of one task passed in the launching intent and lets the user either delete it,
 * when they created it, or join it for a reward. initWidget reads the task and the signed-in user,
 * picks the submit button's label and state from ownership, status and participation, and then
 * calls setDate to fill the views. onClick opens a confirmation dialog whose confirm action posts
 * either a delete or a join request. A successful join updates the in-memory task and calls
 * setDate again to redraw. The task and current-user fields are shared by every method and must be
 * set by initWidget before the others run.
 */
package com.dranedor.cg.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Rwzs;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.addParticipateTask;
import com.dranedor.cg.app.circle.widgets.NewCircleVideoView;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.ChoiceDialog;
import com.dranedor.cg.app.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class RwzsDatileActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.userNum)
    TextView userNum;
    @Bind(R.id.start_date)
    TextView start_date;
    @Bind(R.id.end_date)
    TextView end_date;
    @Bind(R.id.gridview)
    NoScrollGridView gridView;
    @Bind(R.id.videoView)
    NewCircleVideoView videoView;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.user_layout)
    LinearLayout user_layout;
    @Bind(R.id.users)
    LinearLayout users;
    @Bind(R.id.number)
    TextView number;
    /**
     * Task being displayed, taken from the intent, and changed in place by the join callback so a
     * redraw shows the new participant.
     */
    Rwzs.ResultBean bean;
    private User current;
    /**
     * First entry of the stored user's result list; its ID decides ownership and is sent as the
     * joining user.
     */
    private User.ResultBean currentBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_rwzs_datile;
    }

    @Override
    protected void initWidget() {
        // The intent must carry a serializable task under the key bean, since every later step
        // reads from it.
        bean = (Rwzs.ResultBean) getIntent().getSerializableExtra("bean");
        // Expects the data keeper to hold a User under user with at least one result, or get(0)
        // throws.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        text_title.setText("详情");
        // An owner always gets the delete action whatever the status; only other users get the
        // status-based states below.
        if (bean.getUserId() == currentBean.getId()) {
            submit.setText("删除");
        } else {
            // Status 1 disables the button as ended, status 0 depends on participation, and any
            // other status keeps the layout's default text and enabled state.
            if (bean.getStatus() == 1) {
                submit.setText("已结束");
                submit.setEnabled(false);
                submit.setBackgroundResource(R.color.bg_main_friend);
                submit.setTextColor(getResources().getColor(R.color.t_9));
            } else if(bean.getStatus() == 0) {
                // An isParticipate of 0 marks the user as already joined, so the button is
                // disabled with the same grey styling as an ended task; any other value offers the
                // join action.
                if(bean.getIsParticipate()==0){
                    submit.setText("已赴约");
                    submit.setEnabled(false);
                    submit.setBackgroundResource(R.color.bg_main_friend);
                    submit.setTextColor(getResources().getColor(R.color.t_9));
                }else {
                    submit.setText("赴约领赏");
                }
            }
        }
        setDate();
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.submit, R.id.button_title_left})
    public void onClick(View view) {
        // Both bound views share this handler; the submit branch builds a new dialog on each tap,
        // and a request runs only if the user confirms.
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.submit:
                final ChoiceDialog dialog = new ChoiceDialog(mContext, 0);
                // Uses the same ownership test as initWidget, so the dialog matches the label
                // shown on submit.
                if(bean.getUserId() == currentBean.getId()){
                    dialog.setMessage("是否删除");
                    dialog.setSubmitOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissed before the request starts so the dialog does not stay on
                            // screen while it runs.
                            dialog.dismiss();
                            deleteTask();
                        }
                    });
                    dialog.show();
                }else {
                    dialog.setMessage("是参与该任务");
                    dialog.setSubmitOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            addParticipateTask();
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Fills every view from bean and can run more than once, because the join callback calls it
     * again, so each step resets its view rather than appending.
     */
    public void setDate() {
        content.setText(bean.getContent());
        address.setText(bean.getAddress());
        // Concatenation turns the value into a String, so setText takes it as text rather than as
        // a string resource ID.
        userNum.setText(bean.getNum() + "");
        start_date.setText(bean.getValidityStartDate());
        end_date.setText(bean.getValidityEndDate());
        price.setText(bean.getPrice() + "");
        number.setText(bean.getParticipateNum()+"");
        // The participant row shows only for a non-empty list; a null or empty list hides it.
        if (bean.getParticipate() != null&&bean.getParticipate().size()>0) {
            users.setVisibility(View.VISIBLE);
            // Clearing first keeps a second setDate call from stacking avatars after the ones
            // already shown.
            user_layout.removeAllViews();
            for(Rwzs.ResultBean.UserBean ub:bean.getParticipate()){
                // Caps the row at seven avatars: with ten participants the first seven get images
                // and the loop skips the other three.
                if(user_layout.getChildCount()<7){
                    ImageView imageView = new ImageView(mContext);
                    // Size and margin are raw pixels, 80 by 80 with 15 to the right, not
                    // density-independent units.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80,80);
                    lp.setMargins(0,0,15,0);
                    imageView.setLayoutParams(lp);
                    Glide.with(mContext).load(ub.getUserHeadPortraitPath())
                            .placeholder(R.mipmap.chengtitong).centerCrop().into(imageView);
                    user_layout.addView(imageView);
                }
            }
        } else {
            users.setVisibility(View.GONE);
        }
        // imgType 0 means imgPathUrl holds comma-separated image URLs, 1 means it holds a video
        // with a separate cover URL; other values change neither view here.
        if (bean.getImgType() == 0) {
            gridView.setVisibility(View.VISIBLE);
            // For example, a.jpg,b.jpg,c.jpg becomes three grid cells in that order.
            String[] images = bean.getImgPathUrl().split(",");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < images.length; i++) {
                list.add(images[i]);
            }
            ImageAdapter adapter = new ImageAdapter(mContext, list);
            // A new adapter is set on each call, replacing the one from an earlier draw.
            gridView.setAdapter(adapter);
        } else if (bean.getImgType() == 1) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoImgUrl(bean.getCoverPathUrl());
            // Playback is not inline: a tap opens the player screen with the cover and video URLs.
            videoView.setOnStartPlayListener(new NewCircleVideoView.OnStartPlayListener() {
                @Override
                public void onStartPlay() {
                    // 播放视频
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    intent.putExtra("videoImg", bean.getCoverPathUrl());
                    intent.putExtra("videoUrl", bean.getImgPathUrl());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Posts the task ID as a signed JSON body; a response code equal to the string 0 means success
     * and closes the screen, and any other code shows the server's message.
     */
    public void deleteTask() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_TASK)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", bean.getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), "任务已删除");
                            finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showToast(getApplicationContext(), "删除失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Posts the task ID and the current user's ID to join the task; on success the first result
     * value is shown as the reward amount.
     */
    public void addParticipateTask() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_PARTICIPATE_TASK)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("taskId", bean.getId())
                .addEntityParameter("userId", currentBean.getId())
                .transitionToRequest()
                .builder(addParticipateTask.class, new OnIsRequestListener<addParticipateTask>() {
                    @Override
                    public void onNext(addParticipateTask response) {
                        if ("0".equals(response.getCode())) {
                            final ChoiceDialog dialog = new ChoiceDialog(mContext, 2);
                            // The first result entry is read as the amount and shown twice, once
                            // followed by the unit text and once after the ¥ sign.
                            dialog.setMessage(response.getResult().get(0)+"元");
                            dialog.setContent("¥"+response.getResult().get(0));
                            dialog.setSubmitOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            // Puts the button in the same joined state initWidget shows for
                            // isParticipate 0, without reloading from the server.
                            submit.setText("已赴约");
                            submit.setEnabled(false);
                            submit.setBackgroundResource(R.color.bg_main_friend);
                            submit.setTextColor(getResources().getColor(R.color.t_9));
                            // Adds the current user as a participant locally so the avatar row and
                            // count update at once.
                            Rwzs.ResultBean.UserBean bean1 = new Rwzs.ResultBean.UserBean();
                            bean1.setUserId(currentBean.getId());
                            bean1.setUserHeadPortraitPath(currentBean.getHeadPortraitPathUrl());
                            // A task with no participants may carry a null list, so one is created
                            // before adding.
                            if (bean.getParticipate() == null) {
                                bean.setParticipate(new ArrayList<Rwzs.ResultBean.UserBean>());
                            }
                            bean.getParticipate().add(bean1);
                            // Setting isParticipate to 0 matches the joined marker initWidget
                            // checks, and the count goes up by one, so 3 becomes 4.
                            bean.setIsParticipate(0);
                            bean.setParticipateNum(bean.getParticipateNum()+1);
                            // Redraws from the changed task; the new avatar is last in the list,
                            // so if seven or more were already there it falls past the cap and is
                            // not drawn.
                            setDate();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showToast(getApplicationContext(), "删除失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * 显示图片的GridView的适配器
     */
    class ImageAdapter extends BaseAdapter {

        Context context;
        List<String> list;
        LayoutInflater inflater;

        /**
         * Keeps the given list as passed, without copying, and takes its inflater from the passed
         * context.
         */
        public ImageAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        /**
         * One cell per URL, so an empty list gives an empty grid.
         */
        @Override
        public int getCount() {
            // 所有图片
            int count = list.size();
            return count;
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position serves as the ID, so IDs hold only while the list is unchanged.
            return position;
        }

        /**
         * Swaps the list only; callers must call notifyDataSetChanged afterwards for the grid to
         * show it.
         */
        public void setList(List<String> list) {
            this.list = list;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh cell with no parent on each call, which is what the suppressed lint
            // checks above refer to.
            View view = inflater.inflate(R.layout.item_gridview_image, null);
            ImageView sdv_image = (ImageView) view.findViewById(R.id.sdv_image);
            String uri_temp = getItem(position);
            // Loads through the activity's context rather than the adapter's stored one,
            // center-cropped to fill the cell.
            Glide.with(mContext).load(uri_temp).centerCrop().into(sdv_image);
            return view;
        }
    }
}
