/*
 * Shows one activity's details and lets the user join it or start a chat. initWidget reads the
 * current user's id and the activity id from the intent and configures the banner. initData relies
 * on those two ids, so it must run after initWidget. initData requests the details, then fills the
 * banner, texts and progress bar and keeps the returned user id for the chat button. onClick
 * either opens a peer-to-peer chat with that user id or calls joinActivity, which posts a join
 * request and closes the page on success.
 */
package com.dranedor.cg.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.ParticularBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.publish.publishactivites.UpLoadBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.session.SessionHelper;
import com.dranedor.cg.app.util.BannerGlideImageLoader;
import com.dranedor.cg.app.util.LogHelper;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 活动详情页
 */

public class ParticularsActivity extends BaseActivity {

    /**
     * Log tag used for the request and image-path logging.
     */
    public static final String TAG = ParticularsActivity.class.getSimpleName();
    @Bind(R.id.banner)
    Banner               banner;
    @Bind(R.id.particulars_title)
    TextView             mParticularsTitle;
    @Bind(R.id.particulars_text)
    TextView             mParticularsText;
    @Bind(R.id.particulars_seekbar)
    ProgressBar          mParticularsSeekbar;
    @Bind(R.id.particulars_people)
    TextView             mParticularsPeople;
    @Bind(R.id.particulars_ll2)
    RelativeLayout       mParticularsLl2;
    @Bind(R.id.particulars_duliao)
    ImageView            mParticularsDuliao;
    @Bind(R.id.particulars_baoming)
    ImageView            mParticularsBaoming;
    @Bind(R.id.particulars_dingdian)
    ImageView            mParticularsDingdian;
    @Bind(R.id.particulars_address)
    TextView             mParticularsAddress;
    // 图片集合
    private List<String> imagePaths = new ArrayList<>();
    /**
     * One caption per banner image; banner.update takes the paths and captions as parallel lists.
     */
    private List<String> titles     = new ArrayList<>();

    /**
     * Current user's id from the data keeper, sent as userId in both requests.
     */
    private int    uid;
    /**
     * Activity id from the intent extras; the detail and join requests both send it as activityId.
     */
    private int    id;
    /**
     * User id taken from the loaded details; it stays null until the detail request succeeds,
     * which keeps the chat button inert until then.
     */
    private String userid;

    @Override
    protected int getContentView() {
        return R.layout.activity_particulars;
    }

    @Override
    protected void initWidget() {
        // Needs a logged-in user stored under "user" with at least one result entry, or this line
        // fails.
        User user = (User) getDataKeeper().get("user");
        User.ResultBean resultBean = user.getResult().get(0);
        uid = resultBean.getId();

        Bundle extras = getIntent().getExtras();
        // Without extras there is no activity id, so the page closes before touching the banner.
        if (null == extras) {
            finish();
            return;
        }
        id = extras.getInt("id");
        // 设置banner样式
        banner.setBannerStyle(5);
        // 设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        // 设置指示器位置
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    protected void initData() {
        LogHelper.e(TAG,"开始请求");
        // Ids are sent as strings here, while joinActivity sends them as ints.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERYACTIVITYBYID)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("activityId", id + "")
                .addEntityParameter("userId", uid + "")
                .transitionToRequest()
                .builder(ParticularBean.class, new OnIsRequestListener<ParticularBean>() {
                    @Override
                    public void onNext(ParticularBean response) {
                        // A code of 0 means success; any other code shows the server message and
                        // closes the page, because there is nothing to display.
                        if (response.getCode() == 0) {
                            // Only the first result entry is used.
                            ParticularBean.ResultBean resultBean = response.getResult().get(0);
                            String imgPathUrl = resultBean.getImgPathUrl();

                            if (!TextUtils.isEmpty(imgPathUrl)) {
                                // The image URLs come as one comma-separated string: "a.jpg,b.jpg"
                                // gives two paths and two identical "活动时间start--end" captions.
                                String[] split = imgPathUrl.split(",");
                                LogHelper.e(TAG, imgPathUrl);
                                LogHelper.e(TAG, new Gson().toJson(split));
                                // Clearing first replaces earlier images instead of appending to
                                // them.
                                imagePaths.clear();
                                imagePaths.addAll(Arrays.asList(split));
                                String title = "活动时间" + resultBean.getStartTime() + "--" + resultBean.getEndTime();
                                for (int i = 0; i < imagePaths.size(); i++) {
                                    titles.add(title);
                                }
                                banner.update(imagePaths, titles);
                            }

                            userid = resultBean.getUserId();
                            mParticularsTitle.setText(resultBean.getTitle());
                            mParticularsText.setText(resultBean.getContent());
                            // The label shows applied over total, e.g. "3/10".
                            mParticularsPeople.setText(resultBean.getApplyPeopleNumber() + "/" + resultBean.getOverallPeopleNumber());
                            mParticularsAddress.setText(resultBean.getSite());
                            // Both counts arrive as strings and must be decimal integers,
                            // otherwise parseInt throws; with "3" and "10" the bar gets max 10 and
                            // progress 3.
                            mParticularsSeekbar.setMax(Integer.parseInt(resultBean.getOverallPeopleNumber()));
                            mParticularsSeekbar.setProgress(Integer.parseInt(resultBean.getApplyPeopleNumber()));
                        } else {
                            ToastUtil.showToast(getContext(), response.getMsg());
                            finish();
                        }
                    }

                    // Network errors leave the page as laid out and show a message.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getContext(), "加载失败，请重试");
                    }
                }).requestRxNoHttp();
    }

    @OnClick(R.id.button_title_left)
    public void clickFinish(){
       // Closes the page; bound to the title bar's back button.
       finish();
    }

    @OnClick({R.id.particulars_duliao, R.id.particulars_baoming})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.particulars_duliao:
                // The chat starts only once initData has stored a non-empty user id.
                if (!TextUtils.isEmpty(userid)) {
                    NewP2PMessageActivity.start(this, userid, SessionHelper.getMyP2pCustomization(), null);
                }
                break;
            case R.id.particulars_baoming:
                // 报名按钮
                joinActivity();
                break;
        }
    }

    /**
     * 报名
     */
    private void joinActivity() {
        // Posts activityId and userId as ints to the join endpoint; the result code is read as a
        // string.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.PARTICIPATE)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("activityId", id)
                .addEntityParameter("userId", uid)
                .transitionToRequest()
                .builder(UpLoadBean.class, new OnIsRequestListener<UpLoadBean>() {
                    @Override
                    public void onNext(UpLoadBean response) {
                        // Only the string "0" counts as success, after which the page closes;
                        // other codes keep it open and show the server message.
                        if (response.getCode().equals("0")) {
                            Toast.makeText(mContext, "报名成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures show a generic retry toast and keep the page
                        // open.
                        Toast.makeText(mContext, "上传失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }).requestRxNoHttp();
    }
}
