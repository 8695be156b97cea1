/*
 * Shows an invitation promotion page with the user's invitation image, which can be saved to the
 * photo album. initWidget fills two fixed HTML texts, moves the app bar below the status bar and
 * wires the save, close and retry clicks. initData, which also serves as the retry, posts the
 * stored user's id and then uses Glide to load the first result's downloadEwmUrl into
 * mineInvitationCode. loadingTv and loadingIv share one loading and error state: they are shown
 * while loading, hidden on success, and turned into a tappable retry on any failure.
 */
package com.dranedor.cg.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.InvitationFriend;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.util.StatusBarUtil;
import com.dranedor.cg.app.util.ToastUtil;

import java.io.File;

/**
 * 邀请好友宣传页面，展示邀请码并可保存为图片
 */
public class SpreadAdActivity extends BaseActivity {


    @Bind(R.id.invitation_description_tv)
    TextView invitationDescriptionTv;

    @Bind(R.id.benefit_overview_tv)
    TextView benefitOverviewTv;

    @Bind(R.id.loading_tv)
    TextView loadingTv;

    @Bind(R.id.mine_invitation_code)
    ImageView mineInvitationCode;

    @Bind(R.id.loading_iv)
    ImageView loadingIv;


    @Override
    protected int getContentView() {
        return R.layout.activity_spread_ad;
    }

    @Override
    protected void setStatusBar() {
        setStatusColor();
    }

    @Override
    protected void initWidget() {

        // Html.fromHtml turns the br tags into line breaks. &#12288; is the full-width ideographic
        // space, used here for indentation.
        invitationDescriptionTv.setText(Html.fromHtml("每邀请一个好友完成注册：直接邀请得10积分 " +
                "<br style=\"font-size:20px\"> " +
                "服务电话：400–0000–000" +
                "&#12288;&#12288;" +
                "间接邀请得5积分"));
        // Plain \n characters in this string are only whitespace to the HTML parser, so the line
        // layout comes from the br tags and the full-width spaces.
        benefitOverviewTv.setText(Html.fromHtml(
                "链动全球欢迎您！" +
                        "        <br>您可自由选择消费身份：</br>" +
                        "        <br>    " +
                        "        1.链粉：\n" +
                        "            <br>&#12288;&#12288;免费注册，即可获20积分；</br>" +
                        "            <br>&#12288;&#12288;个人消费享受工厂直供价；</br>" +
                        "            <br>&#12288;&#12288;分享消费获二级动态收益；</br>" +
                        "        </br>" +
                        "        <br>    " +
                        "        2.社区合伙人：" +
                        "            <br>&#12288;&#12288;消费99.99元的社区合伙人</br>" +
                        "            <br>&#12288;&#12288;动态：分享收益是链粉的双倍</br>" +
                        "            <br>&#12288;&#12288;静态：获您居住社区公司分红</br>" +
                        "            <br>&#12288;&#12288;消费999元的社区合伙人</br>" +
                        "            <br>&#12288;&#12288;除以上两种收益、额外得999股记名股票赠送 、 " +
                        "<br>&#12288;&#12288;18个月最低静态收益获999元</br>" +
                        "</br>" +
                        "        </br>" +
                        "        <br></br>" +
                        "        <br>    " +
                        "        3.分享收益举例：若您分享消费为99.99元、" +
                        "            <br>&#12288;&#12288;直接分享获：最高12元+10积分、</br>" +
                        "            <br>&#12288;&#12288;间接分享获：最高获3元+10积分</br>" +
                        "\n            <br>&#12288;&#12288;贡献值收益:您累计有100链积分、您的贡献值收</br>" +
                        "            <br>&#12288;&#12288;&#12288;&#12288;&#12288;&#12288;&#12288;益为60元</br>" +
                        "            <br>&#12288;&#12288;总收益为：最高72元+10积分（10积分累计贡献</br>" +
                        "            <br>&#12288;&#12288;&#12288;&#12288;&#12288;&#12288;&#12288;奖有6元）、由此可见你分享99.99元、</br>" +
                        "            <br>&#12288;&#12288;&#12288;&#12288;&#12288;&#12288;&#12288;最高可获近80元左右收益</br>" +
                        "        </br>"));

        // The cast requires app_bar_body_cl to sit inside a ConstraintLayout. Its top margin
        // becomes the status bar height so the bar's content starts below the status bar, and the
        // navigation bar is then made transparent.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.app_bar_body_cl).getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
        ImmersionBar.with(this).reset().transparentNavigationBar().init();

        // The animated loading GIF plays in loadingIv until the invitation image loads or fails.
        Glide.with(this)
                .load(R.mipmap.t_avchat_loading)
                .asGif()
                .into(loadingIv);

        findViewById(R.id.save_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole body view is drawn into a bitmap and saved as a PNG; a null file from
                // save2Album counts as a failure.
                View body = findView(R.id.body);
                Bitmap bitmap = ConvertUtils.view2Bitmap(body);
                File em = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);

                ToastUtil.show(getContext(), em != null ? "保存成功" : "保存失败");
            }
        });

        // The close icon acts like the system back button.
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tapping loadingTv runs the request again. It only responds after a failure has
        // re-enabled it.
        loadingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // loadingTv stays disabled while loading, so taps can't start a second request until this
        // one fails.
        loadingTv.setText("加载邀请码中···");
        loadingTv.setEnabled(false);
        loadingTv.setVisibility(View.VISIBLE);
        loadingIv.setVisibility(View.VISIBLE);

        // Requires a User stored under "user" whose result list has at least one entry; the first
        // entry's id is sent as userId.
        User user = (User) getDataKeeper().get("user");
        User.ResultBean ue = user.getResult().get(0);
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_INVITATION_FRIEND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter(
                        "userId", ue.getId()
                )
                .transitionToRequest()
                .builder(InvitationFriend.class, new OnIsRequestListener<InvitationFriend>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onNext(InvitationFriend response) {
                        // Success needs code "0" and a non-empty result, and only the first
                        // result's image URL is used.
                        if ("0".equals(response.getCode())
                                && response.result != null
                                && !response.result.isEmpty()
                                ) {
                            // Glide is bound to the application context rather than this activity.
                            // It shows color_f4f5f6 while loading and money_red on error.
                            Glide.with(getApplicationContext())
                                    .load(response.result.get(0).downloadEwmUrl)
                                    .error(R.color.money_red)
                                    .placeholder(R.color.color_f4f5f6)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            // Returning false lets Glide show the error color. The
                                            // loading GIF is hidden, and loadingTv offers a retry.
                                            loadingTv.setText("获取邀请码失败\n点击重新获取");
                                            loadingTv.setEnabled(true);
                                            loadingTv.setVisibility(View.VISIBLE);
                                            loadingIv.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable glideDrawable, String model,
                                                                       Target<GlideDrawable> target,
                                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                                            // Once the image is ready, both loading views are
                                            // hidden. Returning false lets Glide set the image on
                                            // mineInvitationCode.
                                            loadingIv.setVisibility(View.GONE);
                                            loadingTv.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                    .into(mineInvitationCode);
                        } else {

                            // A failed response code shows the server's message with a retry hint
                            // and re-enables loadingTv.
                            loadingTv.setText(response.getMsg() + "\n点击重新获取");
                            loadingTv.setEnabled(true);
                            loadingTv.setVisibility(View.VISIBLE);
                            loadingIv.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors get the same retry state as a failed image load.
                        loadingTv.setText("获取邀请码失败\n点击重新获取");
                        loadingTv.setEnabled(true);
                        loadingTv.setVisibility(View.VISIBLE);
                        loadingIv.setVisibility(View.GONE);

                    }
                })
                .requestRxNoHttp();
    }
}
