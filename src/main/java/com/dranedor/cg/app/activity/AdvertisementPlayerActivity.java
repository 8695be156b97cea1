/*
 * Plays an advertisement video and rewards the viewer with points after a 60-second countdown.
 * initWidget reads the video and cover URLs from the intent and starts a one-second timer that
 * lowers the counter, the circular progress and the number label; at zero the timer cancels itself
 * and sends the points request. initData sizes the video view from the cover image's aspect ratio
 * and starts playback. Leaving through the back key or back icon while two or more seconds remain
 * asks for confirmation first, and onDestroy also cancels the timer.
 */
package com.dranedor.cg.app.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseConfig;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AdvertisementBeanResp;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.widgets.CircleVideoView;
import com.dranedor.cg.app.circle.widgets.NewCircleVideoView;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.ChoiceDialog;
import com.dranedor.cg.app.view.CircularProgressView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AdvertisementPlayerActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.videoView)
    CircleVideoView videoView;
    @Bind(R.id.progress)
    CircularProgressView progress;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.fl_inner)
    FrameLayout fl_inner;
    @Bind(R.id.iv_gif)
    ImageView iv_gif;
    private String videoUrl;
    private String videoImg;
    int videoWidth;
    int videoHeight;
    private int width;
    /**
     * Seconds left before points are requested; it also decides whether leaving needs confirmation
     * (at 2 or more).
     */
    private int waitingCount = 60;

    /**
     * Countdown subscription, kept so stopWaiting can cancel it on completion, on a confirmed exit
     * or on destroy.
     */
    private Subscription waitingSubscription;
    @Override
    protected int getContentView() {
        return R.layout.activity_advertisement_player;
    }

    @Override
    protected void initWidget() {
        width = BaseConfig.WIDTH;

        videoImg = mIntent.getStringExtra("videoImg");
        videoUrl = mIntent.getStringExtra("videoUrl");
        // The first tick arrives after one second; observeOn delivers every tick on the main
        // thread so the views can be updated from it.
        waitingSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        waitingCount -= 1;
                        // Math.round returns a long. For example, 100 − 1.4 = 98.6 rounds to 99,
                        // then 97.6 rounds to 98, so num drops by one per tick and reads 40 after
                        // the 60th tick.
                        num = Math.round(num-1.4);
                        progress.setProgress((int)num);
                        tv_number.setText(waitingCount+"");

                        // Ticks are stopped before the request, so the counter stays at 0, and
                        // that 0 is what the request sends as seconds.
                        if (waitingCount == 0) {
                            stopWaiting();
                            requestApiEarnPoints();
                        }
                    }
                });
    }

    /**
     * Skips the call when there is no subscription or it is already cancelled, so it can run from
     * several exit paths.
     */
    private void stopWaiting() {
        if (waitingSubscription != null && !waitingSubscription.isUnsubscribed()) {
            waitingSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopWaiting();
    }

    /**
     * 获取广告积分
     */
    private void requestApiEarnPoints() {
        // Expects a user with at least one result stored under "user"; the first result's id
        // identifies the viewer.
        User user = (User) getDataKeeper().get("user");
        User.ResultBean result = user.getResult().get(0);
        // Posts a JSON body with userId and seconds (the remaining count, which is 0 when the
        // timer triggers it), queued and signed with getNohttpSign.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.CLOSE_RANDOM_ASSOCIATION_FOR_VIDEO)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", result.getId())
                .addEntityParameter("seconds",waitingCount)
                .transitionToRequest().builder(AdvertisementBeanResp.class,
                new OnIsRequestListener<AdvertisementBeanResp>() {
                    @Override
                    public void onNext(AdvertisementBeanResp response) {
                        // Code "0" means success: the countdown frame is replaced by the points
                        // animation.
                        if ("0".equals(response.getCode())) {
                            fl_inner.setVisibility(View.GONE);
                            iv_gif.setVisibility(View.VISIBLE);
                            // The second argument limits the GIF to a single loop.
                            Glide.with(AdvertisementPlayerActivity.this).load(R.drawable.jifen_donghua).into(new GlideDrawableImageViewTarget(iv_gif,1));
                            // The activity closes five seconds later, which gives the animation
                            // time to play.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iv_gif.setVisibility(View.GONE);
                                    finish();
                                }
                            },5000);
                        } else {
                            // Any other code shows the server's message and closes at once.
                            ToastUtil.showLongToast(getApplicationContext(), response.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On failure the activity stays open with the countdown already stopped,
                        // and only a toast is shown.
                        ToastUtil.showToast(getApplicationContext(),
                                "获取积分失败");
                        e.printStackTrace();
                    }
                }).requestRxNoHttp();
    }

    /**
     * Created while the activity is constructed, so the Runnables posted to it run on the main
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Progress value for the ring, starting full at 100; the tick handler lowers it.
     */
    private long num = 100;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled; auto-repeat events fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // With 2 or more seconds left, a dialog offers to keep watching (submit only dismisses
            // it) or to quit (cancel stops the timer and finishes); returning true keeps the
            // default back handling from closing the activity.
            if (waitingCount >= 2) {
                final ChoiceDialog dialog = new ChoiceDialog(mContext, 0);
                dialog.setMessage("当前广告未收看完成");
                dialog.setSubmit("继续观看");
                dialog.setCancel("取消观看");
                dialog.setSubmitOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        stopWaiting();
                        finish();
                    }
                });
                dialog.show();
                return true;
            }
        }
        // Below 2 seconds, or for any other key, the default handling applies.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        // The cover is loaded as a bitmap only to learn the video's aspect ratio; the view is made
        // screen-wide with a matching height. For example, a width of 1080 and a 640×360 cover
        // give 1080*360/640 = 607 after integer division.
        Glide.with(mContext).load(videoImg).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                videoWidth = bitmap.getWidth();
                videoHeight = bitmap.getHeight();

                // The cast requires the video view's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        videoView.getLayoutParams();
                params.width = width;
                int height = width*videoHeight/videoWidth;
                params.height = height;
                videoView.setLayoutParams(params);
                videoView.setVideoHeiht(height);
            }
        });

        // Playback starts at once and does not wait for the cover; the size above is applied
        // whenever the bitmap arrives.
        videoView.setVideoUrl(videoUrl);
        videoView.setVideoImgUrl(videoImg);
        videoView.startVideo();

        videoView.setOnPlayClickListener(new CircleVideoView.OnPlayClickListener() {
            @Override
            public void onPlayClick(int position) {

            }
        });
        videoView.setOnPlayStopListener(new NewCircleVideoView.OnPlayStopListener() {
            @Override
            public void onPlayStop() {

            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @OnClick({R.id.back_iv})
    @Override
    public void onClick(View v) {
        // Same rule as the back key: confirm when 2 or more seconds are left, otherwise close
        // directly.
        if (v.getId() == R.id.back_iv) {
            if (waitingCount >= 2) {
                final ChoiceDialog dialog = new ChoiceDialog(mContext, 0);
                dialog.setMessage("当前广告未收看完成");
                dialog.setSubmit("继续观看");
                dialog.setCancel("取消观看");
                dialog.setSubmitOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        stopWaiting();
                        finish();
                    }
                });
                dialog.show();
            } else {
                finish();
            }
        }
    }

}
