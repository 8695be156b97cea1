/*
 * Hosts a five-tab main screen. A ViewPager holds five fragments kept alive together, a bottom row
 * of icon and label pairs is indexed by the INDEX_ constants, and the title bar changes its text
 * and buttons with the selected page. initWidget builds the pages, tabs and popup menu and
 * requests version and notice data; initData routes launch-intent extras to other screens and
 * starts periodic AMap location plus automatic upload to nearby search. Location fixes fill
 * myLatLonPoint and uploadInfoNearby, which MyUploadInfoCallback hands to the uploader. Nearby
 * results flow through getNearbyPoeplesInfo and getNearbyPeopleInfo to the static
 * nearbyPeopleListener, while scan results return through onActivityResult.
 */
package com.dranedor.cg.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.nearby.UploadInfo;
import com.amap.api.services.nearby.UploadInfoCallback;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.AppUtils;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CommonFragmentImmersionAdapter;
import com.dranedor.cg.app.base.BaseImmersionActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AppVersion;
import com.dranedor.cg.app.bean.Gift;
import com.dranedor.cg.app.bean.LoadUnderLinePay;
import com.dranedor.cg.app.bean.NearbyPeople;
import com.dranedor.cg.app.bean.QuerySysNotice;
import com.dranedor.cg.app.bean.QueryUserInfoByIds;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.GongGaoDialog;
import com.dranedor.cg.app.event.MessageEvent;
import com.dranedor.cg.app.fragment.NewMessageFragment;
import com.dranedor.cg.app.fragment.NewMineFragment;
import com.dranedor.cg.app.fragment.SheQuFragment;
import com.dranedor.cg.app.fragment.SheQuanFragment1;
import com.dranedor.cg.app.fragment.ShopMallFragment;
import com.dranedor.cg.app.listener.NearbyPeopleListener;
import com.dranedor.cg.app.session.extension.CustomAttachParser;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.StringUtils;
import com.dranedor.cg.app.view.ActionItem;
import com.dranedor.cg.app.view.TitlePopup;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.drop.DropFake;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.permission.MPermission;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 新的主面板
 */

public class NewMainActivity extends BaseImmersionActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, AMapLocationListener {
    /**
     * Each tab constant is both a ViewPager page position and a slot in imagebuttons and
     * textviews. This order must match the order in which initWidget adds the fragments.
     */
    public static final int INDEX_CART = 0;
    public static final int INDEX_FIND = 1;
    public static final int INDEX_DIPAN = 2;
    public static final int INDEX_MESSAGE = 3;
    public static final int INDEX_WODE = 4;
    /**
     * SCAN_REQUEST_CODE is the request code for the scanner; CAMERA_PERMISSION identifies the
     * camera permission request handled in onRequestPermissionsResult.
     */
    public static final int SCAN_REQUEST_CODE = 100;
    public static final int CAMERA_PERMISSION = 120;
    /**
     * Compared against resultCode, not requestCode, in onActivityResult. Any started screen that
     * finishes with this result switches to the INDEX_CART tab.
     */
    public static final int LOCAL_SHOP = 140; // 本地商家返回码
    /**
     * Used as the request code when OrderPayActivity is started from the scan handlers.
     */
    public static final int TRANSFER = 130; // 转账返回码

    /**
     * 最大界面数量
     */
    private static final int MAX_PAGE_NUM = 5;
    private static final String TAG = NewMainActivity.class.getSimpleName();
    /**
     * Static, so one listener is shared by every instance. The nearby-search code only reads it,
     * and skips reporting while it is null.
     */
    public static NearbyPeopleListener nearbyPeopleListener;
    @Bind(R.id.vpContent)
    ViewPager mVpContent;
    @Bind(R.id.img_tianjia)
    ImageButton img_tianjia;
    @Bind(R.id.img_search)
    ImageButton img_search;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    /**
     * Created once in startGetLocation; onDestroy stops it, destroys it and sets it to null.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    @Bind(R.id.ll_right)
    LinearLayout ll_right;
    @Bind(R.id.unread_number_tip)
    DropFake unread_number_tip;
    /**
     * Found with findViewById in initWidget because it has no binding; messageIconHandler toggles
     * its visibility.
     */
    ImageView iv_new_friend;
    public ShopMallFragment shopmallFragment;
    private SheQuanFragment1 sheQuanFragmen;
    private SheQuFragment dipanFragment;
    public NewMessageFragment messageFragment;
    private NewMineFragment mineFragment;

    /**
     * The list handed to the pager adapter; its order decides which fragment sits at each INDEX_
     * position.
     */
    private List<Fragment> fragments = new ArrayList<>(MAX_PAGE_NUM);
    /**
     * Read from the data keeper in initWidget. bean is the first result entry and supplies the
     * user id for the notice, nearby and upload requests, so it must be set before any of them
     * run.
     */
    User user;
    User.ResultBean bean;
    private ImageView[] imagebuttons;
    private TextView[] textviews;
    /**
     * index is the page shown or last requested; currentTabIndex is the tab currently highlighted.
     * Each tab switch unhighlights currentTabIndex, highlights index, then copies index into
     * currentTabIndex.
     */
    private int index;
    // 当前fragment的index
    private int currentTabIndex;
    /**
     * Toggled by the title_right button; here it only decides which label that button shows.
     */
    private boolean isEditInShopCar = false;
    public TitlePopup titlePopup;
    /**
     * Time of the last back press that showed the exit toast, used by the two-second double-press
     * check in onKeyDown.
     */
    private long exitTime = 0;
    /**
     * Set when getVersion finds a newer version code and starts the download.
     */
    private DownloadManager manager;

    @Override
    protected void befInit() {
        super.befInit();
        // Turns on the inherited isNeedCheck flag in this early hook.
        isNeedCheck = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume, which reads getIntent(), see the extras of
        // the newest launch rather than the first one.
        setIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg) {
        // Only events of type 9 act here, returning the pager to page 0 (INDEX_CART); all other
        // types are ignored.
        if (msg.getmType() == 9) {
            mVpContent.setCurrentItem(0);
        }
    }

    /**
     * Handles taps on the titlePopup menu. Positions follow the order in which initPopWindow adds
     * actions, so reordering there changes which screen each row opens.
     */
    private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
        public void onItemClick(ActionItem item, int position) {
            switch (position) {
                case 0:// 发起群聊
                    Intent intent1 = new Intent(mContext, StartGroupChatActivity.class);
                    startActivity(intent1);
                    break;
                case 1:// 添加朋友
                    Intent intent = new Intent(mContext, FriendAddActivity.class);
                    startActivity(intent);
                    break;
                case 2:// 扫一扫
                    // Goes through saosao so that the camera permission is checked before the
                    // scanner opens.
                    saosao();
                    break;
                case 3:// 收款码
                    Intent shoufukuan = new Intent(mContext, SFKCodeActivity.class);
                    shoufukuan.putExtra("keytype", "2");
                    startActivity(shoufukuan);
                    break;
                case 4:// 意见反馈
                    Intent help = new Intent(mContext, YjfkActivity.class);
                    startActivity(help);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_new_main;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    protected void initWidget() {
        // Looked up by hand because the binder does not cover this view.
        iv_new_friend = (ImageView) findViewById(R.id.iv_new_friend);
        // Precondition: a User whose result list has at least one entry must be stored under
        // "user" before this screen initializes. Otherwise the get(0) below fails.
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);

        // With the limit set to MAX_PAGE_NUM (5) and only five pages, every page stays created
        // once loaded, so switching tabs does not rebuild fragments.
        mVpContent.setOffscreenPageLimit(MAX_PAGE_NUM);

        shopmallFragment = new ShopMallFragment();
        sheQuanFragmen = new SheQuanFragment1();
        dipanFragment = new SheQuFragment();
        messageFragment = new NewMessageFragment();
        mineFragment = new NewMineFragment();

        // The add order fixes positions: 0 shopmallFragment, 1 sheQuanFragmen, 2 dipanFragment, 3
        // messageFragment, 4 mineFragment. This matches INDEX_CART through INDEX_WODE.
        fragments.add(shopmallFragment);
        fragments.add(sheQuanFragmen);
        fragments.add(dipanFragment);
        fragments.add(messageFragment);
        fragments.add(mineFragment);

        mVpContent.setAdapter(new CommonFragmentImmersionAdapter(getSupportFragmentManager(), fragments));

        // Both arrays have five slots and are filled by INDEX_ constant, so each slot lines up
        // with its page. INDEX_CART starts selected to match the pager's first page.
        imagebuttons = new ImageView[5];
        imagebuttons[INDEX_MESSAGE] = (ImageView) findViewById(R.id.ib_message);
        imagebuttons[INDEX_FIND] = (ImageView) findViewById(R.id.ib_find);
        imagebuttons[INDEX_CART] = (ImageView) findViewById(R.id.ib_cart);
        imagebuttons[INDEX_WODE] = (ImageView) findViewById(R.id.ib_wode);
        imagebuttons[INDEX_DIPAN] = (ImageView) findViewById(R.id.ib_dipan);
        imagebuttons[INDEX_CART].setSelected(true);

        textviews = new TextView[5];
        textviews[INDEX_MESSAGE] = (TextView) findViewById(R.id.tv_message);
        textviews[INDEX_FIND] = (TextView) findViewById(R.id.tv_find);
        textviews[INDEX_CART] = (TextView) findViewById(R.id.tv_cart);
        textviews[INDEX_WODE] = (TextView) findViewById(R.id.tv_wode);
        textviews[INDEX_DIPAN] = (TextView) findViewById(R.id.tv_dipan);
        textviews[INDEX_CART].setTextColor(getResources().getColor(R.color.shezhijine));
        // Initial title bar for the INDEX_CART page, the same state onPageSelected sets for that
        // index.
        text_title.setText("购物车");
        title_right.setText("编辑");
        title_right.setVisibility(View.VISIBLE);
        ll_right.setVisibility(View.GONE);
        // 添加页面变化监听器
        mVpContent.addOnPageChangeListener(this);
        // The listener is registered before the item is set, so later page changes, by swipe or by
        // setCurrentItem, go through onPageSelected.
        mVpContent.setCurrentItem(INDEX_CART);
        // Registers the app's parser for custom message attachments with the NIM message service,
        // so custom attachments can be decoded.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        initPopWindow();

        // Both calls only send asynchronous requests; their results arrive later in listener
        // callbacks that may show a dialog or start a download.
        getVersion();
        getGongGao();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        // Registration enables the @Subscribe methods onMessageEvent and messageIconHandler;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Posts the user id to the system notice endpoint. On code "0" with a non-empty first result,
     * that text is shown in a GongGaoDialog. An empty list or empty first string shows nothing,
     * any other code toasts the server message, and a transport error toasts the exception
     * message.
     */
    public void getGongGao() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SYS_NOTICE)
                .setSign(getNohttpSign())
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .builder(QuerySysNotice.class, new OnIsRequestListener<QuerySysNotice>() {
                    @Override
                    public void onNext(QuerySysNotice response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0
                                    && !"".equals(response.getResult().get(0))) {
                                GongGaoDialog gonggao = new GongGaoDialog(mContext);
                                gonggao.setMessage(response.getResult().get(0));
                                gonggao.show();
                            }
                        } else {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Shows the unread badge for positive counts and caps its text: 150 shows "99+", 7 shows "7".
     * Zero or negative counts hide the badge.
     */
    public void setUnreadNumberTip(int nnnread) {
        if (nnnread > 0) {
            unread_number_tip.setVisibility(View.VISIBLE);
            if (nnnread > 99) {
                unread_number_tip.setText("99+");
            } else {
                unread_number_tip.setText(String.valueOf(nnnread));
            }
        } else {
            unread_number_tip.setVisibility(View.GONE);
        }
        // messageFragment always receives the raw count, even when the badge is hidden. The
        // fragment is created in initWidget, so this needs initWidget to have run.
        messageFragment.setUnreadNumberTip(nnnread);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageIconHandler(MessageEvent event) {
        // Shows the new-friend indicator while the event reports a new message, hides it
        // otherwise.
        iv_new_friend.setVisibility(event.isNewMessage() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getGift sends a request only when no gift list is cached, so repeated resumes do not
        // refetch.
        getGift();

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        // Missing extras default to 0.0, so only an intent carrying both coordinates above zero
        // switches to page 0. A negative latitude or longitude also fails the check.
        Double lat = intent.getDoubleExtra("lat", 0.0);
        Double lng = intent.getDoubleExtra("lng", 0.0);
        LogHelper.e(TAG, "newmain on resume shop name = " + name + "lat = " + lat + "lng = " + lng);
        if (lat > 0.0 && lng > 0.0) {
            selectFragment(0);
        }
    }

    /**
     * Keeps a gift list cached in the data keeper. When no non-empty list is stored, it posts the
     * stored giftNum version, or "0" when none is stored. On response code "2", it stores the
     * first result's version as the new giftNum and the whole response as gift. Other codes and
     * errors leave the cache unchanged.
     */
    private void getGift() {
        Gift gift = (Gift) getDataKeeper().get("gift");
        if (gift == null || gift.getResult() == null || gift.getResult().size() < 1) {
            String giftNum = (String) getDataKeeper().get("giftNum");
            if (StringUtils.isEmpty(giftNum)) {
                giftNum = "0";
            }

            // Precondition: the stored giftNum must be an integer string, since Integer.valueOf
            // parses it.
            RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_DIRECT_SEEDING_GIFT_VERSION).setQueue(true).setSign(getNohttpSign())
                    .requestJsonObjectEntity().addEntityParameter("versionNum", Integer.valueOf(giftNum)).transitionToRequest()
                    .builder(Gift.class, new OnIsRequestListener<Gift>() {
                        @Override
                        public void onNext(Gift gift) {
                            // Only code "2" updates the cache, and the version is read from the
                            // first result, so that list must not be empty.
                            if ("2".equals(gift.getCode())) {
                                getDataKeeper().put("giftNum", String.valueOf(gift.getResult().get(0).getVersion()));
                                getDataKeeper().put("gift", gift);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).requestRxNoHttp();
        }
    }

    /**
     * Sends this build's versionName to the version endpoint. On code "0" it reads the first
     * result, and when that result qualifies it configures DownloadManager and starts downloading
     * the APK. Request errors are ignored, and a missing package name is only printed.
     */
    private void getVersion() {
        // 获取该应用的版本名，查询服务器上的最新版本
        try {
            // versionName is a display string; the check below uses the numeric versionCode from
            // the response instead.
            String versionNum = getApplicationContext().getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.QUERY_APP_VERSION)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("versionNum", versionNum)
                    .transitionToRequest()
                    .builder(com.dranedor.cg.app.bean.AppVersion.class, new OnIsRequestListener<AppVersion>() {
                        @Override
                        public void onNext(AppVersion response) {
                            if ("0".equals(response.getCode())) {
                                final AppVersion.ResultBean bean = response.getResult().get(0);
                                // Compared with the literal 200: a server versionCode of 201
                                // triggers the download, 200 does not.
                                if (200 < bean.getVersionCode()) {
                                    // An isMust value of "0" turns on forced upgrade; any other
                                    // value leaves the update optional.
                                    UpdateConfiguration configuration = new UpdateConfiguration()
                                            //输出错误日志
                                            .setEnableLog(true)
                                            //下载完成自动跳动安装页面
                                            .setJumpInstallPage(true)
                                            //设置按钮字体的颜色
                                            .setDialogButtonTextColor(Color.WHITE)
                                            .setShowBgdToast(true)
                                            .setForcedUpgrade(bean.getIsMust().equals("0") ? true : false)
                                            .setShowNotification(true);

                                    // The instance is stored in manager. The chained setters name
                                    // the APK after the server version code and copy URL, size and
                                    // description from the result, and download() starts it.
                                    manager = DownloadManager.getInstance(NewMainActivity.this);
                                    manager.setApkName("link_world_v" + bean.getVersionCode() + ".apk")
                                            .setApkUrl(bean.getDownloadUrl())
                                            .setSmallIcon(R.mipmap.app_icons)
                                            .setShowNewerToast(true)
                                            .setConfiguration(configuration)
                                            .setApkVersionCode(bean.getVersionCode())
                                            .setApkVersionName(bean.getVersionName())
                                            .setApkSize("" + bean.getApkSize())
                                            .setApkDescription(bean.getUpdateContent())
                                            .download();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    })
                    .requestRxNoHttp();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request is handled here; every other request code goes to MPermission.
        // When granted, the scanner opens exactly as in saosao, with SCAN_REQUEST_CODE so that
        // onActivityResult recognizes its result.
        if (requestCode == CAMERA_PERMISSION) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(mContext, CaptureActivity2.class);
                intent.putExtra("use_defualt_isbn_activity", true);
                startActivityForResult(intent, SCAN_REQUEST_CODE);
            } else {
                Toast.makeText(this, "请手动打开摄像头权限", Toast.LENGTH_SHORT).show();

            }
        } else {
            MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void initData() {
        // initPage reads imagebuttons and textviews, so initWidget must have filled them first.
        initPage();
        // When an intent is present, its extras decide which detail screens to open on top of this
        // one.
        if (mIntent != null) {
            String orderNumber = mIntent.getStringExtra("orderNumber");
            String commodityId = mIntent.getStringExtra("commodityId");
            String orderfor = mIntent.getStringExtra("orderfor");
            int current = mIntent.getIntExtra("current", 0);

            String tsnum_5 = mIntent.getStringExtra("tsnum_5");
            String tsnum_6 = mIntent.getStringExtra("tsnum_6");
            String tsnum_13 = mIntent.getStringExtra("tsnum_13");
            String tsnum_14 = mIntent.getStringExtra("tsnum_14");
            String tsnum_15 = mIntent.getStringExtra("tsnum_15");
            String tsnum_16 = mIntent.getStringExtra("tsnum_16");
            int currentpage = mIntent.getIntExtra("currentpage", 0);
            // For orderfor "user" or "seller", the first non-blank of orderNumber, tsnum_5 and
            // tsnum_6 wins, in that order. Otherwise orderNumber, then commodityId, chooses the
            // target. Strings are trimmed first, so all-blank values count as absent.
            if (orderfor != null && (orderfor.equals("user") || orderfor.equals("seller"))) {
                if (orderNumber != null && orderNumber.trim().length() > 0) {
                    Intent order = new Intent(this, MyOrderActivity.class);
                    order.putExtra("orderNumber", orderNumber);
                    order.putExtra("current", current);
                    startActivity(order);
                } else if (tsnum_5 != null && tsnum_5.trim().length() > 0) {
                    Intent order = new Intent(this, MyOrderActivity.class);
                    order.putExtra("tsnum_5", tsnum_5);
                    order.putExtra("current", current);
                    startActivity(order);
                } else if (tsnum_6 != null && tsnum_6.trim().length() > 0) {
                    Intent order = new Intent(this, MySellerOrderActivity.class);
                    order.putExtra("tsnum_6", tsnum_6);
                    order.putExtra("current", current);
                    startActivity(order);
                }

            } else {
                if (orderNumber != null && orderNumber.trim().length() > 0) {
                    Intent oder = new Intent(this, MySellerOrderSearchActivity.class);
                    oder.putExtra("orderNumber", orderNumber);
                    startActivity(oder);
                } else if (commodityId != null && commodityId.trim().length() > 0) {
                    Intent oder = new Intent(this, ProductManageActivity.class);
                    oder.putExtra("commodityId", commodityId);
                    startActivity(oder);
                }

            }
            // These four checks are independent of the branch above and of each other, so one
            // intent can start several screens, each landing on top of the previous one.
            if (tsnum_13 != null && tsnum_13.trim().length() > 0) {
                Intent order = new Intent(this, GrrzActivity.class);
                order.putExtra("tsnum_13", tsnum_13);
                startActivity(order);
            }
            if (tsnum_14 != null && tsnum_14.trim().length() > 0) {
                Intent order = new Intent(this, Qyrzctivity.class);
                order.putExtra("tsnum_14", tsnum_14);
                startActivity(order);
            }
            if (tsnum_15 != null && tsnum_15.trim().length() > 0) {
                Intent order = new Intent(this, SellerInfoActivity.class);
                order.putExtra("tsnum_15", tsnum_15);
                startActivity(order);
            }
            if (tsnum_16 != null && tsnum_16.trim().length() > 0) {
                Intent order = new Intent(this, ProductManageActivity.class);
                order.putExtra("currentpage", currentpage);
                order.putExtra("tsnum_16", tsnum_16);
                startActivity(order);
            }
        }
        // 开始定位，并定时上传当前位置到高德周边检索
        startGetLocation();
        // Automatic upload starts right after location, but its callback offers nothing until a
        // fix and a user id exist, so early upload ticks carry no data.
        uploadNearby();
        unInstallOldApk();
    }

    /**
     * Applies the current index without animation and moves the highlight from currentTabIndex to
     * index. On first run both are 0, so the first tab is simply selected again.
     */
    private void initPage() {
        mVpContent.setCurrentItem(index, false);
        imagebuttons[currentTabIndex].setSelected(false);
        imagebuttons[index].setSelected(true);
        textviews[currentTabIndex].setTextColor(getResources().getColor(R.color.t_5));
        textviews[index].setTextColor(getResources().getColor(R.color.shezhijine));

        currentTabIndex = index;
    }

    /**
     * Maps each tab container id to its INDEX_ constant; unknown ids do nothing.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.re_cart:// 购物车
                selectFragment(INDEX_CART);
                break;
            case R.id.re_find://发现
                selectFragment(INDEX_FIND);
                break;
            case R.id.re_dipan:// 地盘
                selectFragment(INDEX_DIPAN);
                break;
            case R.id.re_message:// 消息
                selectFragment(INDEX_MESSAGE);
                break;
            case R.id.re_wode:// 我的
                selectFragment(INDEX_WODE);
                break;

            default:
                break;
        }
    }


    /**
     * When the fixed package name is installed, shows a dialog whose single button dismisses it
     * and asks the system to uninstall that package. When the package is absent, nothing happens.
     */
    private void unInstallOldApk() {
        if (AppUtils.isAppInstalled("com.szng.nl")) {
            final EasyAlertDialog dialog = new EasyAlertDialog(this);
            dialog.setTitle("系统提示");
            dialog.setMessage("发现当前手机中存在旧版的App，" +
                    "请卸载旧版App，避免影响正常使用");
            dialog.addPositiveButton("卸载", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppUtils.uninstallApp("com.szng.nl");
                }
            });
            dialog.show();
        }
    }

    /**
     * Precondition: id must be 0 to 4, since it indexes the tab arrays. If the page changes,
     * ViewPager calls onPageSelected inside setCurrentItem, so currentTabIndex already equals
     * index when the lines below run and they just reapply the same highlight. Example: from tab
     * 0, selectFragment(3) ends with tab 3 highlighted and currentTabIndex 3.
     */
    private void selectFragment(int id) {
        index = id;

        mVpContent.setCurrentItem(index, false);
        imagebuttons[currentTabIndex].setSelected(false);
        imagebuttons[index].setSelected(true);
        textviews[currentTabIndex].setTextColor(getResources().getColor(R.color.t_5));
        textviews[index].setTextColor(getResources().getColor(R.color.shezhijine));
        currentTabIndex = index;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs for swipes and programmatic changes alike. It sets index, the title text and the
     * visibility of title_right and ll_right for that page, then moves the highlight. title_right
     * shows only on INDEX_CART; ll_right shows on INDEX_FIND, INDEX_MESSAGE and INDEX_WODE.
     */
    @Override
    public void onPageSelected(int position) {
        index = position;
        switch (index) {
            case INDEX_CART:
                text_title.setText("购物车");
                title_right.setVisibility(View.VISIBLE);
                ll_right.setVisibility(View.GONE);
                break;
            case INDEX_FIND:
                text_title.setText("发现");
                title_right.setVisibility(View.GONE);
                ll_right.setVisibility(View.VISIBLE);
                break;
            case INDEX_DIPAN:
                text_title.setText("抢地盘");
                title_right.setVisibility(View.GONE);
                ll_right.setVisibility(View.GONE);
                break;
            case INDEX_MESSAGE:
                text_title.setText("消息");
                title_right.setVisibility(View.GONE);
                ll_right.setVisibility(View.VISIBLE);
                break;
            case INDEX_WODE:
                text_title.setText("我的");
                title_right.setVisibility(View.GONE);
                ll_right.setVisibility(View.VISIBLE);

                break;
        }
        // currentTabIndex still holds the previous page here. Swiping from 1 to 2 clears slot 1
        // before highlighting slot 2.
        imagebuttons[currentTabIndex].setSelected(false);
        imagebuttons[index].setSelected(true);
        textviews[currentTabIndex].setTextColor(getResources().getColor(R.color.t_5));
        textviews[index].setTextColor(getResources().getColor(R.color.shezhijine));
        currentTabIndex = index;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds the popup only once; the null check turns later calls into no-ops. The five actions
     * are added in the order that onitemClick's positions 0 to 4 expect.
     */
    private void initPopWindow() {

        if (titlePopup == null) {
            titlePopup = new TitlePopup(mContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titlePopup.setItemOnClickListener(onitemClick);

            titlePopup.addAction(new ActionItem(mContext, "发起群聊", R.mipmap.faqiqunliao));
            titlePopup.addAction(new ActionItem(mContext, "添加朋友", R.mipmap.tianjiapengyou));
            titlePopup.addAction(new ActionItem(mContext, "扫一扫", R.mipmap.faqiyaoqing));

            titlePopup.addAction(new ActionItem(mContext, "收款码", R.mipmap.shoufukuan));
            titlePopup.addAction(new ActionItem(mContext, "意见反馈", R.mipmap.bangzhuyufankui));

        }
    }

    /*****扫一扫*****/
    public void saosao() {
        // The runtime check runs only above API 22, where the camera permission must be granted at
        // runtime; below that, the scanner opens directly. If the permission is missing, the flow
        // continues in onRequestPermissionsResult under CAMERA_PERMISSION.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//6.0申请权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
            } else {
                Intent intent = new Intent(mContext, CaptureActivity2.class);
                intent.putExtra("use_defualt_isbn_activity", true);
                startActivityForResult(intent, SCAN_REQUEST_CODE);
            }
        } else {
            Intent intent = new Intent(mContext, CaptureActivity2.class);
            intent.putExtra("use_defualt_isbn_activity", true);
            startActivityForResult(intent, SCAN_REQUEST_CODE);
        }
    }

    @Override
    public int checkSelfPermission(String permission) {
        return super.checkSelfPermission(permission);
    }

    /**
     * Receives clicks from the four bound views through the binder's debounced listeners and
     * branches on the view id.
     */
    @OnClick({R.id.button_title_left, R.id.title_right, R.id.img_search, R.id.img_tianjia})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // button_title_left opens CategoryMainHomeActivity on every page.
            case R.id.button_title_left:
                Intent intent = new Intent(mContext, CategoryMainHomeActivity.class);
                startActivity(intent);
                break;

            case R.id.title_right:
                // Flips the flag and swaps the button label between its two texts; nothing else
                // here reads isEditInShopCar.
                isEditInShopCar = !isEditInShopCar;
                if (isEditInShopCar) {
                    title_right.setText("完成");
                } else {
                    title_right.setText("编辑");
                }
                break;
            case R.id.img_search:
                // Index 1 is INDEX_FIND: the search button opens SearchContactActivity there and
                // SearchActivity on every other page.
                if (index == 1) {
                    Intent intent1 = new Intent(mContext, SearchContactActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent(mContext, SearchActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.img_tianjia:
                // Anchors the popup built by initPopWindow under the add button; initWidget
                // guarantees titlePopup exists first.
                titlePopup.show(img_tianjia);//展示顶部弹窗
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // Moves the whole task to the background instead of finishing; hardware back key presses
        // are handled first in onKeyDown.
        moveTaskToBack(false);
    }

    /**
     * Wraps one fragment in a list and returns what addFragments resolved for it. That is the
     * fragment already in its container if one exists, otherwise the one given.
     */
    public TFragment addFragment(TFragment fragment) {
        List<TFragment> fragments = new ArrayList<>(1);
        fragments.add(fragment);
        return addFragments(fragments).get(0);
    }

    /**
     * For each fragment, looks up what already occupies its container id and queues an add only
     * when the container is empty. The returned list keeps input order. One transaction covers all
     * adds and commits only if at least one was queued. commitAllowingStateLoss permits committing
     * after state is saved, and any exception from the commit is discarded.
     */
    public List<TFragment> addFragments(List<TFragment> fragments) {
        List<TFragment> fragments2 = new ArrayList<>(fragments.size());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        boolean commit = false;
        for (int i = 0; i < fragments.size(); i++) {
            TFragment fragment = fragments.get(i);
            int id = fragment.getContainerId();
            // The cast assumes that whatever occupies the container is a TFragment.
            TFragment fragment2 = (TFragment) fm.findFragmentById(id);
            if (fragment2 == null) {
                fragment2 = fragment;
                transaction.add(id, (Fragment) fragment);
                commit = true;
            }
            fragments2.add(i, fragment2);
        }

        if (commit) {
            try {
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {

            }
        }

        return fragments2;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // LOCAL_SHOP is checked against the result code for any request, before RESULT_OK. data
        // must be non-null here because the log reads extras from it.
        if (resultCode == LOCAL_SHOP) {
            LogHelper.e(TAG, "newmain onActivityResult requestCode" + requestCode + " resultCode " + resultCode + " lat=" + data.getDoubleExtra("lat", 0.0) + " lng= " + data.getDoubleExtra("lng", 0.0));
            selectFragment(INDEX_CART);
        } else if (resultCode == RESULT_OK) {
            // The current user is read from the data keeper here; its id goes into the payment and
            // team requests below.
            User user = (User) getDataKeeper().get("user");
            User.ResultBean currentBean = user.getResult().get(0);
            switch (requestCode) {
                case SCAN_REQUEST_CODE:
                    // The scanner returns its text under CaptureIsbn. Text that looks like a web
                    // URL is opened with ACTION_VIEW; anything else must parse as JSON.
                    String isbn = data.getStringExtra("CaptureIsbn");
                    LogHelper.e(TAG, "isbn = " + isbn);
                    if (!TextUtils.isEmpty(isbn)) {
                        try {
                            // Passing either test is enough to hand the text to ACTION_VIEW.
                            if (Patterns.WEB_URL.matcher(isbn).matches() || URLUtil.isValidUrl(isbn)) {
                                Uri uri = Uri.parse(isbn);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
                                JSONObject object = new JSONObject(isbn);
                                // JSON with a type field is dispatched by value: "0" opens a
                                // profile, "1" posts PUSH_PAYMENT_CODE_TS, "2" opens a prefilled
                                // pay screen, "3" posts ADD_TEAM_MEMBER. Other values do nothing.
                                // JSON without type is treated as a shop code.
                                if (object.has("type")) {
                                    type = object.getString("type");
                                    // 个人名片
                                    if ("0".equals(type)) {
                                        userId = object.getString("userId");
                                        // 跳到其他用户的页面
                                        Intent intent = new Intent(mContext, OtherInfoActivity.class);
                                        intent.putExtra("type", "2");
                                        // A non-numeric userId makes Integer.valueOf throw
                                        // NumberFormatException, which the catch below turns into
                                        // the unrecognized-code toast.
                                        intent.putExtra("id", Integer.valueOf(userId));
                                        startActivity(intent);
                                    }
                                    // 收付款码
                                    else if ("1".equals(type)) {
                                        userId = object.getString("userId");
                                        // Sends the current user's id and the scanned id as an
                                        // integer. Success shows a wait message; a server error
                                        // shows its message, and a transport error a retry toast.
                                        RxNoHttpUtils.rxNoHttpRequest()
                                                .post()
                                                .url(HttpConstant.PUSH_PAYMENT_CODE_TS)
                                                .setQueue(true)
                                                .setSign(getNohttpSign())
                                                .requestJsonObjectEntity()
                                                .addEntityParameter("userId", currentBean.getId())
                                                .addEntityParameter("pushUserId", Integer.valueOf(userId))
                                                .transitionToRequest()
                                                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                                                    @Override
                                                    public void onNext(BaseResponse response) {
                                                        if ("0".equals(response.getCode())) {
                                                            ToastUtil.showToast(getApplicationContext(), "请稍后");
                                                        } else {
                                                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        ToastUtil.showToast(getApplicationContext(), "请重试");
                                                    }
                                                })
                                                .requestRxNoHttp();
                                    }
                                    // 收款二维码
                                    else if ("2".equals(type)) {
                                        userId = object.getString("userId");
                                        // optString gives an empty string for absent keys, so
                                        // price, remarks and nickName may be empty, while userId,
                                        // read with getString, is required.
                                        String price = object.optString("price");
                                        String remarks = object.optString("remarks");
                                        String nickName = object.optString("nickName");
                                        Intent intent = new Intent(mContext, OrderPayActivity.class);
                                        // The scanned user becomes toUserId and the current user
                                        // payUserId, both as strings; type 6 and payNum "010" are
                                        // passed through as given.
                                        intent.putExtra("sessionType", SessionTypeEnum.P2P);
                                        intent.putExtra("toUserId", userId);
                                        intent.putExtra("payUserId", String.valueOf(currentBean.getId()));
                                        intent.putExtra("money", price);
                                        intent.putExtra("remarks", remarks);
                                        intent.putExtra("type", 6);
                                        intent.putExtra("payNum", "010");
                                        intent.putExtra("nickName", nickName);
                                        startActivityForResult(intent, TRANSFER);
                                    }
                                    // 加入群聊二维码
                                    else if ("3".equals(type)) {
                                        // The team id comes from the code's id field and must be
                                        // numeric. The current user is both the requester and the
                                        // member being added.
                                        String tid = object.getString("id");
                                        RxNoHttpUtils.rxNoHttpRequest()
                                                .post()
                                                .url(HttpConstant.ADD_TEAM_MEMBER)
                                                .setQueue(true)
                                                .setSign(getNohttpSign())
                                                .requestJsonObjectEntity()
                                                .addEntityParameter("userId", currentBean.getId())
                                                .addEntityParameter("teamId", Integer.valueOf(tid))
                                                .addEntityParameter("addUserId", currentBean.getId())
                                                .addEntityParameter("msg", "扫码加入群聊")
                                                .transitionToRequest()
                                                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                                                    @Override
                                                    public void onNext(BaseResponse response) {
                                                        if ("0".equals(response.getCode())) {
                                                            ToastUtil.showToast(getApplicationContext(), "加入群聊成功");
                                                        } else {
                                                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        ToastUtil.showToast(getApplicationContext(), "请重试");
                                                    }
                                                })
                                                .requestRxNoHttp();
                                    }

                                } else {
                                    // Shop codes need both shopId and isShopUnderLinePay;
                                    // getString and getInt throw JSONException when either is
                                    // missing. Only isShopUnderLinePay 0 loads the shop's
                                    // offline-payment data; any other value is shown in a toast.
                                    final String shopId = object.getString("shopId");
                                    int isShopUnderLinePay = object.getInt("isShopUnderLinePay");
                                    // Final locals because the request callback reads them after
                                    // this method has returned.
                                    final int myUserId = currentBean.getId();
                                    if (isShopUnderLinePay == 0) {
                                        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.LOAD_UNDER_LINE_PAY).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                                                .addEntityParameter("userId", myUserId)
                                                .addEntityParameter("shopId", shopId)
                                                .transitionToRequest().builder(LoadUnderLinePay.class, new OnIsRequestListener<LoadUnderLinePay>() {
                                            @Override
                                            public void onNext(LoadUnderLinePay response) {
                                                // On code "0", the shop name, user integral,
                                                // integral price and the four scale and cap values
                                                // from the first result become extras for
                                                // OrderPayActivity.
                                                if ("0".equals(response.getCode())) {
                                                    Intent intent = new Intent(mContext, OrderPayActivity.class);
                                                    intent.putExtra("sessionType", SessionTypeEnum.P2P);
                                                    intent.putExtra("payUserId", String.valueOf(myUserId));
                                                    intent.putExtra("type", 6);
                                                    intent.putExtra("payNum", "015");
                                                    Double giveTfoaScale = response.getResult().get(0).getShopUnderLine();
                                                    Double useTfoaScale = response.getResult().get(0).getShopUnderLineUse();
                                                    Double useTfoaMax = response.getResult().get(0).getShopUnderLineUseUp();
                                                    Double giveTfoaMax = response.getResult().get(0).getShopUnderLineUp();
                                                    String shop_name = response.getResult().get(0).getShopName();
                                                    Double integral = response.getResult().get(0).getUserIntegral();
                                                    Double integralPrice = response.getResult().get(0).getIntegralPrice();

                                                    intent.putExtra("integralPrice", integralPrice);
                                                    intent.putExtra("integral", integral);
                                                    intent.putExtra("shopId", shopId);
                                                    intent.putExtra("giveTfoaScale", giveTfoaScale);
                                                    intent.putExtra("useTfoaScale", useTfoaScale);
                                                    intent.putExtra("useTfoaMax", useTfoaMax);
                                                    intent.putExtra("giveTfoaMax", giveTfoaMax);
                                                    intent.putExtra("shop_name", shop_name);

                                                    startActivityForResult(intent, TRANSFER);

                                                } else {
                                                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                ToastUtil.showToast(getApplicationContext(), "请重试");
                                            }
                                        }).requestRxNoHttp();
                                    } else {
                                        Toast.makeText(this, "线下支付异常 isShopUnderLinePay = " + isShopUnderLinePay, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "无法识别的二维码", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Empty scan text gets the same toast as text that cannot be parsed.
                        Toast.makeText(this, "无法识别的二维码", Toast.LENGTH_LONG).show();
                    }
                    break;

            }
        }
    }

    /**
     * Written by the scan handler and kept between scans, so they hold the last scanned type and
     * user id.
     */
    String type = "";
    String userId = "";

    /**
     * Returns true only on API 9 and up, and only when the system download provider is in none of
     * the three disabled states: disabled by user, disabled, or disabled until used. It returns
     * false below API 9, and also when the lookup throws, as it does when that package does not
     * exist.
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                context.getPackageManager();
                if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                    state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                    context.getPackageManager();
                    if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                        state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                        context.getPackageManager();
                        if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Latest non-empty nearby-search result list, set by MyNearbyListener. getGaoDeNearbyPeople
     * reads it to match server profiles back to distance and position.
     */
    List<NearbyInfo> gaodeNearbyInfo;

    /**
     * Builds a comma-separated id list from the results, leaving out the current user. With
     * results 12, 34 and 56 and own id 34, the list is "12,56". An empty result list, or one
     * holding only the current user, reports null; otherwise the ids go to getNearbyPeopleInfo.
     */
    private void getNearbyPoeplesInfo(List<NearbyInfo> gaodeNearbyInfo) {
        if (gaodeNearbyInfo != null && gaodeNearbyInfo.size() > 0) {
            nearbyPeopleIDList = new StringBuffer();
            for (int i = 0; i < gaodeNearbyInfo.size(); i++) {
                // 自己不存在这里
                if (!gaodeNearbyInfo.get(i).getUserID().equals(bean.getId() + "")) {
                    // 还有其他用户的情况下
                    if (nearbyPeopleIDList.length() > 0) {
                        nearbyPeopleIDList.append(",");
                    }
                    nearbyPeopleIDList.append(gaodeNearbyInfo.get(i).getUserID());
                }
            }
            if (nearbyPeopleIDList.toString().length() == 0) {
                if (nearbyPeopleListener != null) {
                    nearbyPeopleListener.getList(null);
                }
            } else {
                getNearbyPeopleInfo(nearbyPeopleIDList.toString());
            }

        } else {
            if (nearbyPeopleListener != null) {
                nearbyPeopleListener.getList(null);
            }
        }
    }

    // 根据id拿到高德的附近的人
    private NearbyInfo getGaoDeNearbyPeople(String userId) {
        // Linear search on the id string; returns null when no entry matches.
        for (int i = 0; i < gaodeNearbyInfo.size(); i++) {
            if (gaodeNearbyInfo.get(i).getUserID().equals(userId)) {
                return gaodeNearbyInfo.get(i);
            }
        }
        return null;
    }

    /**
     * Replaced with a fresh buffer on each call of getNearbyPoeplesInfo.
     */
    private StringBuffer nearbyPeopleIDList;

    /**
     * Fetches profiles for the id list in one batch request. Each profile is merged with its
     * search entry into a NearbyPeople: nickname, age, gender, industry, signature and avatar come
     * from the server, distance and coordinates from the NearbyInfo. Non-zero codes and transport
     * errors toast and report null. Code "0" with an empty result reports nothing.
     */
    public void getNearbyPeopleInfo(String queryUserIdList) {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_USER_INFO_FOR_BATCH)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("queryUserIdList", queryUserIdList)
                .transitionToRequest()
                .builder(QueryUserInfoByIds.class, new OnIsRequestListener<QueryUserInfoByIds>() {
                    @Override
                    public void onNext(QueryUserInfoByIds response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                ArrayList<NearbyPeople> beans = new ArrayList<>();
                                for (int i = 0; i < response.getResult().size(); i++) {
                                    QueryUserInfoByIds.ResultBean resultBean = response.getResult().get(i);
                                    // Null entries are skipped, so the reported list can be
                                    // shorter than the id list.
                                    if (resultBean != null) {
                                        // The server's numeric id is turned into a string to match
                                        // the user id stored in NearbyInfo.
                                        NearbyInfo gaodeBean = getGaoDeNearbyPeople(resultBean.getId() + "");
                                        NearbyPeople bean = new NearbyPeople();
                                        bean.setName(resultBean.getNickName());
                                        bean.setId(resultBean.getId() + "");
                                        // Precondition: every returned id must match an entry in
                                        // gaodeNearbyInfo, since distance and point are read from
                                        // that entry.
                                        bean.setDistance(gaodeBean.getDistance());
                                        bean.setLat(gaodeBean.getPoint().getLatitude());
                                        bean.setLng(gaodeBean.getPoint().getLongitude());
                                        bean.setAge(resultBean.getAge());
                                        bean.setSex(resultBean.getGender());
                                        bean.setPro(resultBean.getIndustryName());
                                        bean.setIndustryId(resultBean.getIndustryId());
                                        bean.setSign(resultBean.getAutograph());
                                        bean.setHeadPortraitPathUrl(resultBean.getHeadPortraitPathUrl());
                                        beans.add(bean);
                                    }
                                }
                                // 显示头像
                                if (nearbyPeopleListener != null) {
                                    nearbyPeopleListener.getList(beans);
                                }
                            }
                        } else {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                            if (nearbyPeopleListener != null) {
                                nearbyPeopleListener.getList(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        if (nearbyPeopleListener != null) {
                            nearbyPeopleListener.getList(null);
                        }
                    }
                })
                .requestRxNoHttp();

    }

    /**
     * Current position, null until the first successful fix; the upload callback offers nothing
     * while it is null.
     */
    public LatLonPoint myLatLonPoint;

    /**
     * 高德地图获取位置信息
     *
     * @param amapLocation
     */

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a non-null result with error code 0 changes state. myLatLonPoint is created on the
        // first fix and updated in place afterwards. uploadInfoNearby is built once, with
        // coordinate type 1 and that point. Failures are only logged with their code and message.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                Double lat = amapLocation.getLatitude();
                Double lng = amapLocation.getLongitude();
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间

                //定位需要
                if (myLatLonPoint == null) {
                    myLatLonPoint = new LatLonPoint(lat, lng);
                } else {
                    myLatLonPoint.setLatitude(lat);
                    myLatLonPoint.setLongitude(lng);
                }
                if (null == uploadInfoNearby) {
                    uploadInfoNearby = new UploadInfo();
//                   设置使用的坐标类型。
                    uploadInfoNearby.setCoordType(1);
//                   位置信息的更新，将经纬度的坐标替换为自己当前在地图上的坐标
                    uploadInfoNearby.setPoint(myLatLonPoint);
                }
                // The user id is reapplied on every fix; bean must already be set by initWidget.
                uploadInfoNearby.setUserID(bean.getId() + "");
                LogUtil.e("myservice", "我实时定位的id = " + uploadInfoNearby.getUserID());
                // Latitude and longitude are stored as strings; cityCode takes the area code, and
                // city and POI name are stored alongside.
                getDataKeeper().put("lat", String.valueOf(amapLocation.getLatitude()));
                getDataKeeper().put("lng", String.valueOf(amapLocation.getLongitude()));
                getDataKeeper().put("cityCode", amapLocation.getAdCode());
                getDataKeeper().put("cityName", amapLocation.getCity());
                getDataKeeper().put("poiName", amapLocation.getPoiName());
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Stays null until the first successful fix; until then the upload callback returns null.
     */
    private UploadInfo uploadInfoNearby;

    /**
     * Gets the NearbySearch instance and registers the listener only on the first call. It then
     * starts automatic upload every 30 000 ms (1000 * 30), pulling the data from a new
     * MyUploadInfoCallback.
     */
    private void uploadNearby() {
        if (null == mNearbySearch) {
            mNearbySearch = NearbySearch.getInstance(getApplicationContext());
            if (null == myNearbyListener)
                myNearbyListener = new MyNearbyListener(this);
            NearbySearch.getInstance(getApplicationContext()).addNearbyListener(myNearbyListener);
        }
        mNearbySearch.startUploadNearbyInfoAuto(new MyUploadInfoCallback(this), 1000 * 30);
    }

    /**
     * Creates and configures the client only once: this activity as listener, high-accuracy mode,
     * and a 60 000 ms interval (1000 * 60). Every call then starts the client.
     */
    private void startGetLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mLocationOption.setInterval(1000 * 60);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }

        // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
        // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
        // 在定位结束后，在合适的生命周期调用onDestroy()方法
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        //启动定位
        mlocationClient.startLocation();
    }


    /**
     * Non-null from the first uploadNearby until onDestroy stops automatic upload and clears it.
     */
    NearbySearch mNearbySearch;
    /**
     * Kept so that onDestroy removes the same listener instance that uploadNearby registered.
     */
    private MyNearbyListener myNearbyListener;

    @Override
    protected void onDestroy() {
        // Removes the nearby listener, then unregisters the location listener and EventBus. It
        // then stops automatic upload and destroys the location client, nulling both fields.
        super.onDestroy();
        NearbySearch.getInstance(getApplicationContext()).removeNearbyListener(myNearbyListener);
        mlocationClient.unRegisterLocationListener(this);
        EventBus.getDefault().unregister(this);
        if (null != mNearbySearch) {
            mNearbySearch.stopUploadNearbyInfoAuto();
            mNearbySearch = null;
        }
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.stopAssistantLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }

    }

    // 两秒内再按一次返回键才退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, or one more than 2000 ms after the last, shows a toast and records
        // the time; a second press within 2000 ms finishes the activity. Presses at 0 and 1500 ms
        // exit, while presses at 0 and 2500 ms only toast again. Back key-down events are always
        // consumed here; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(mContext, "再点一次退出链动全球", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Text summary of the last nearby search, written by MyNearbyListener and used only in its log
     * line.
     */
    String mResultText;

    // 周边检索回调
    static class MyNearbyListener implements NearbySearch.NearbyListener {
        /**
         * Holds the activity weakly, so the search service's registration does not keep the
         * activity strongly reachable.
         */
        private WeakReference<NewMainActivity> weakReference;

        public MyNearbyListener(NewMainActivity activity) {
            this.weakReference = new WeakReference<NewMainActivity>(activity);
        }

        @Override
        public void onUserInfoCleared(int i) {
        }

        @Override
        public void onNearbyInfoSearched(NearbySearchResult nearbySearchResult, int resultCode) {
            // Only result code 1000 counts as success. Any other code, a null result or an empty
            // list reports null to the static listener.
            if (resultCode == 1000) {
                if (null != nearbySearchResult && null != nearbySearchResult.getNearbyInfoList()
                        && nearbySearchResult.getNearbyInfoList().size() > 0) {
                    // Stored before profiles are requested, so getGaoDeNearbyPeople can match ids
                    // when the batch response arrives.
                    weakReference.get().gaodeNearbyInfo = nearbySearchResult.getNearbyInfoList();
                    NearbyInfo nearbyInfo = nearbySearchResult.getNearbyInfoList().get(0);
                    weakReference.get().mResultText = "周边搜索结果为size "
                            + nearbySearchResult.getNearbyInfoList().size() + " first："
                            + nearbyInfo.getUserID() + "  "
                            + nearbyInfo.getDistance() + "  "
                            + nearbyInfo.getDrivingDistance() + "  "
                            + nearbyInfo.getTimeStamp() + "  "
                            + nearbyInfo.getPoint().toString();
                    // 根据uid拿到他们的个人信息
                    if (nearbyPeopleListener != null) {
                        // Profiles are fetched only while a listener is registered, since the
                        // listener is the only place the merged list goes.
                        weakReference.get().getNearbyPoeplesInfo(nearbySearchResult.getNearbyInfoList());
                    }

                } else {
                    // 没有附近的人
                    if (nearbyPeopleListener != null) {
                        nearbyPeopleListener.getList(null);
                    }
                    // In both failure branches the summary is set after the listener call; the
                    // final log line prints it either way.
                    weakReference.get().mResultText = "周边搜索结果为空";
                }
            } else {
                // 异常
                if (nearbyPeopleListener != null) {
                    nearbyPeopleListener.getList(null);
                }
                weakReference.get().mResultText = "周边搜索出现异常，异常码为：" + resultCode;
            }
            LogUtil.e("myservice", "newmain onNearbyInfoSearched:" + weakReference.get().mResultText);
        }

        @Override
        public void onNearbyInfoUploaded(int errorCode) {
        }

    }

    // 我的实时位置信息
    static class MyUploadInfoCallback implements UploadInfoCallback {
        private WeakReference<NewMainActivity> weakReference;

        public MyUploadInfoCallback(NewMainActivity activity) {
            this.weakReference = new WeakReference<NewMainActivity>(activity);
        }

        /**
         * Called by the automatic uploader each period. It returns the activity's
         * uploadInfoNearby, so what gets uploaded reflects whatever onLocationChanged last left in
         * it.
         */
        @Override
        public UploadInfo OnUploadInfoCallback() {
            // 定位成功且已设置用户id后才上传
            if (null != weakReference.get().myLatLonPoint && null != weakReference.get().uploadInfoNearby && null != weakReference.get().uploadInfoNearby.getUserID() && weakReference.get().uploadInfoNearby.getUserID().length() > 0) {
                LogUtil.e("myservice", "我上传的id = " + weakReference.get().uploadInfoNearby.getUserID() + " 经度 = " + weakReference.get().myLatLonPoint.getLatitude() + " 纬度 = " + weakReference.get().myLatLonPoint.getLongitude());
                // The same object is returned on every qualifying tick, not a fresh copy.
                return weakReference.get().uploadInfoNearby;
            }
            return null;
        }
    }
}
