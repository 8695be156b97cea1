/*
 * Full-screen lock page that shows slide ads above a swipe bar and reports swipes for points.
 * initData fetches the stored user's ad list and shows the first image. The UnlockBar listener
 * then acts on the swipe mode: 1 opens news, 2 opens the current ad's product or web page, 3 gives
 * up, and 4 moves to the next ad. Modes 2 and 3 call addSlideScreenIntegral, whose reply or error
 * finishes the activity. Window flags show the page over the keyguard and hide navigation; home,
 * D-pad center and back are swallowed, and onResume/onPause switch the application's
 * lockScreenShow flag.
 */
package com.dranedor.cg.app.screen_unlock;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.NewsInformationActivity;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.activity.WebViewActivity;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddSlideScreenIntegralResp;
import com.dranedor.cg.app.bean.SlideScreenADBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.List;

/**
 * 锁屏页面
 */
public class LockScreenActivity extends BaseActivity {
    /**
     * Bound by LockScreenActivity$$ViewBinder, which assigns the fields directly, so they must
     * stay non-private.
     */
    @Bind(R.id.unlock)
    UnlockBar unlock;
    @Bind(R.id.iv_lock_screen_ad)
    ImageView iv_lock_screen_ad;
    /**
     * Null until the ad request returns code "0" with at least one result. After that, index 0 is
     * always the ad on screen, because mode 4 removes the head and shows the new head.
     */
    private List<SlideScreenADBean.ResultBean> adList;
    /**
     * Used as both the flag and the mask in befInit, so setFlags changes only this bit of the
     * window flags.
     */
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

    @Override protected void befInit() {
        super.befInit();
        getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
        // Reapplies setHideVirtualKey on every system UI visibility change, so bars that the
        // system brings back are hidden again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        setHideVirtualKey();
                    }
                });
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("LockScreenActivity", "keyCode===" + keyCode);
        // Home and D-pad center are consumed by returning true; every other key goes to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            /* homekey处理点击事件 */
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected int getContentView() {
        return R.layout.activity_lock_screen;
    }

    @Override protected void initWidget() {
        // Lets the window show over the lock screen, turn the screen on and dismiss the keyguard
        // as soon as the widgets are set up.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        unlock.setOnUnlockListener(new UnlockBar.OnUnlockListener() {
            @Override public void onUnlock(int unlockMode) {
                switch (unlockMode) {
                    case 1:
                        Intent newsIntent = new Intent(LockScreenActivity.this, NewsInformationActivity.class);
                        newsIntent.putExtra("title", "新闻列表");
                        startActivity(newsIntent);
                        screenUnlock();
                        break;
                    case 2:
                        // With no ads loaded, a swipe to the ad side is treated like giving up: a
                        // type 2 report with advId 0, then the keyguard is disabled.
                        if (adList == null || adList.isEmpty()) {
                            addSlideScreenIntegral(2,0);
                            screenUnlock();
                            break;
                        }
                        // The ad on screen is reported as clicked (type 0 with its id). Ad type 0
                        // opens the product page with commodityId as "goodid"; any other type
                        // opens the web view on the ad's url. This path does not call
                        // screenUnlock; the points reply closes the page.
                        SlideScreenADBean.ResultBean resultBean = adList.get(0);
                        addSlideScreenIntegral(0,resultBean.id);
                        Intent intent;
                        if (resultBean.type == 0) {
                            intent = new Intent(LockScreenActivity.this, ProductDetailActivity.class);
                            intent.putExtra("goodid",resultBean.commodityId);
                        } else {
                            intent = new Intent(LockScreenActivity.this, WebViewActivity.class);
                            intent.putExtra("keytype", "0");
                            intent.putExtra("url",resultBean.url);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case 3://用户放弃解锁
                        // Same report as the empty-ad case; the points reply then finishes the
                        // activity.
                        addSlideScreenIntegral(2,0);
                        screenUnlock();
                        break;
                    case 4:
                        // Needs at least two ads. Example: with 3 ads, the head is removed, the
                        // new head is shown, and 2 remain, so hasNextAD is true. The next swipe
                        // leaves 1 and sets it false, and any later mode 4 does nothing.
                        if (adList == null || adList.size() <= 1) {
                            break;
                        }
                        adList.remove(0);
                        Glide.with(LockScreenActivity.this)
                                .load(adList.get(0).imgUrl)
                                .centerCrop()
                                .into(iv_lock_screen_ad);
                        if(adList.size()>1){
                            unlock.setHasNextAD(true);
                        }else{
                            unlock.setHasNextAD(false);
                        }
                        break;
                }
            }
        });
    }

    private void screenUnlock (){
        // Each call makes a new KeyguardLock tagged "unLock" from the application context and
        // disables the keyguard through it.
        KeyguardManager keyguardManager = (KeyguardManager) BaseApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard();
    }

    @Override protected void initData() {
/*获取用户相关信息开始*/
        User user = (User) getDataKeeper().get("user");
        User.ResultBean bean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_SLIDESCREEN_ADV_FOR_LOCK)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .builder(SlideScreenADBean.class, new OnIsRequestListener<SlideScreenADBean>() {
                    @Override public void onNext(SlideScreenADBean response) {
                        // Only code "0" with a non-empty result is accepted. Otherwise adList
                        // stays null, so mode 2 falls back to the give-up report and mode 4 does
                        // nothing.
                        if ("0".equals(response.getCode()) && response.result != null && response.result.size()>0) {
                            adList = response.result;
                            Glide.with(LockScreenActivity.this)
                                    .load(response.result.get(0).imgUrl)
                                    .placeholder(R.mipmap.slide_screen_ad_default)
                                    .centerCrop()
                                    .into(iv_lock_screen_ad);
                            // Tells the bar whether another ad follows the one shown, e.g. 2 ads
                            // gives true and 1 gives false.
                            if(adList.size()>1){
                                unlock.setHasNextAD(true);
                            }else{
                                unlock.setHasNextAD(false);
                            }
                        }
                    }

                    // Load errors are ignored; the page still unlocks without ads.
                    @Override public void onError(Throwable e) {

                    }
                })
                .requestRxNoHttp();
    }

    /**
     * @param type    积分类型，0:点击广告
     * @param advId   广告ID
     */
    private void addSlideScreenIntegral(int type,int advId) {
        // Posts userId, type and advId. This class sends type 0 with the ad id for an ad click and
        // type 2 with advId 0 for no ad or giving up.
        User user = (User) getDataKeeper().get("user");
        User.ResultBean bean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_SLIDE_SCREEN_INTEGRAL)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("type",type)
                .addEntityParameter("advId",advId)
                .transitionToRequest()
                .builder(AddSlideScreenIntegralResp.class, new OnIsRequestListener<AddSlideScreenIntegralResp>() {
                    @Override
                    public void onNext(AddSlideScreenIntegralResp response) {
                        // A "+N积分" toast appears only for code "0" with a result, e.g. value 5
                        // shows "+5积分". The activity finishes after any reply.
                        if ("0".equals(response.getCode())) {
                            if(response.getResult()!=null && response.getResult().size()>0){
                                ToastUtil.showToast(getApplicationContext(), "+"+response.getResult().get(0).getValue()+"积分" );
                            }
                        }
                        finish();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the error message is shown and the page still finishes, so
                        // every report closes the lock page.
                        ToastUtil.showToast(getApplicationContext(), e.getMessage() );
                    finish();
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Empty override, so Back never closes the lock page.
     */
    @Override public void onBackPressed() {
    }

    /**
     * 设置隐藏虚拟按键
     */
    public void setHideVirtualKey() {
        // Fullscreen with hidden navigation. KitKat and later add immersive sticky; older versions
        // fall back to low profile.
        int i = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            i = i | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            i = i | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(i);
    }

    @Override public void onAttachedToWindow() {
        // Repeats the keyguard flags when the window attaches, adds keep-screen-on, and hides
        // navigation before delegating to super.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onAttachedToWindow();
    }

    @Override protected void onResume() {
        super.onResume();
        ((BaseApplication) getApplication()).lockScreenShow = true;
    }

    @Override protected void onPause() {
        super.onPause();
        ((BaseApplication) getApplication()).lockScreenShow = false;
    }
}
