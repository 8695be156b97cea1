/*
 * Shows a merchant's shop certification details for one shop user. newInstance stores the ids in
 * the arguments, initBundle reads them back, and initData hides the content and shows a loading
 * dialog. After 800 ms it starts two chained POST requests keyed by the shop user id. The first
 * fetches the shop enterprise record and keeps its first entry; only if that succeeds does the
 * second fetch the user's run data. fillWholeMessage then merges both results with values from the
 * data keeper and reveals the view. The two clickable rows open a chat or the phone dialer for the
 * shop's contact.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.NewP2PMessageActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryDianPuAuth;
import com.dranedor.cg.app.bean.QueryUserRunDataBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.session.SessionHelper;
import com.dranedor.cg.app.util.WeakHandler;

/**
 * 功能描述：商家店铺认证查询页
 */
public class AuthInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are assigned by the generated binder, so each id here must match the one it
     * looks up and the view type must fit the field type.
     */
    @Bind(R.id.whole_view)
    View whole_view;
    @Bind(R.id.auth_cyt)
    TextView auth_cyt;
    @Bind(R.id.auth_hadpass)
    TextView auth_hadpass;
    @Bind(R.id.auth_shiming)
    TextView auth_shiming;
    @Bind(R.id.auth_qiye)
    TextView auth_qiye;
    @Bind(R.id.auth_shopname)
    TextView auth_shopname;
    @Bind(R.id.auth_jingying_address)
    TextView auth_jingying_address;
    @Bind(R.id.auth_create_date)
    TextView auth_create_date;
    @Bind(R.id.ahth_jying_fanwei)
    TextView ahth_jying_fanwei;
    @Bind(R.id.auth_zhucehao)
    TextView auth_zhucehao;
    @Bind(R.id.auth_faren)
    TextView auth_faren;
    @Bind(R.id.auth_leixing)
    TextView auth_leixing;
    @Bind(R.id.auth_qixian)
    TextView auth_qixian;
    @Bind(R.id.auth_jiguan)
    TextView auth_jiguan;
    @Bind(R.id.auth_imge)
    ImageView auth_imge;

    private int mShopId = 0;
    /**
     * Sent as "userId" in both requests. It stays 0 when the argument is missing, because
     * Bundle.getInt defaults to 0.
     */
    private int mShopUserId = 0;
    /**
     * Set by the first request and read by fillWholeMessage after the second, which is only
     * started once this is non-null.
     */
    private QueryDianPuAuth.ResultBean mShopAuthBean = null;
    /**
     * Created lazily by getLoadingDialog, so every show and dismiss acts on the same instance.
     */
    private LoadingDialog mDialog = null;

    private WeakHandler mHandler = new WeakHandler();


    /**
     * The bundle keys must match those read in initBundle. For example, newInstance(5, 12) gives
     * mShopId 5 and mShopUserId 12.
     */
    public static AuthInfoFragment newInstance(int shopid, int shopuserid) {
        AuthInfoFragment fm = new AuthInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("shopid", shopid);
        bundle.putInt("shopuserid", shopuserid);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_authinfo;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        mShopId = bundle.getInt("shopid");
        mShopUserId = bundle.getInt("shopuserid");
    }

    @Override
    protected void initWidget(View root) {

    }

    @Override
    protected void initData() {
        // Hidden until fillWholeMessage fills every field. If either request fails or returns no
        // data, the content stays hidden.
        whole_view.setVisibility(View.GONE);
        getLoadingDialog().show();
        // The request starts 800 ms later through the handler rather than inside initData.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopData();
            }
        }, 800);
    }

    private void getShopData() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP_ENTERPRISE_AUTH)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mShopUserId)
                .transitionToRequest()
                .builder(QueryDianPuAuth.class, new OnIsRequestListener<QueryDianPuAuth>() {
                    @Override
                    public void onNext(QueryDianPuAuth response) {
                        // The dialog is closed before the response code is checked, so it is
                        // closed on every reply, successful or not.
                        getLoadingDialog().dismiss();
                        // Only code "0" with a non-empty result continues the chain. Any other
                        // reply stops here without a message.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                mShopAuthBean = response.getResult().get(0);
                                // The second request runs only after mShopAuthBean is set, so
                                // fillWholeMessage never receives a null shop record from this
                                // path.
                                getAuthData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                    }
                })
                .requestRxNoHttp();
    }

    private void getAuthData() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_USER_RUN_DATA)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mShopUserId)
                .transitionToRequest()
                .builder(QueryUserRunDataBean.class, new OnIsRequestListener<QueryUserRunDataBean>() {
                    @Override
                    public void onNext(QueryUserRunDataBean response) {
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                // Only the first entry of each result list is used.
                                fillWholeMessage(mShopAuthBean, response.getResult().get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * shop supplies the enterprise record fields and the image. auth supplies the two status
     * codes. The shop name and the year count come from the data keeper.
     */
    private void fillWholeMessage(QueryDianPuAuth.ResultBean shop, QueryUserRunDataBean.ResultBean auth) {
        Glide.with(mContext).load(shop.getPathUrl()).placeholder(R.mipmap.morentu).fitCenter().into(auth_imge);
        // The stored value is cast to Integer and followed by a year suffix, so a stored 3 shows
        // as "3年".
        auth_cyt.setText((Integer) getDataKeeper().get("shopcytvip") + "年");
        auth_hadpass.setText("通过第三方认证");
        String realAu = "";
        // Codes -1, 0, 1 and 2 map to four status labels. Any other code leaves the empty string,
        // so the field shows blank.
        if (auth.getIsRealNameAuth() == -1) {
            realAu = "未认证";
        } else if (auth.getIsRealNameAuth() == 0) {
            realAu = "已认证";
        } else if (auth.getIsRealNameAuth() == 1) {
            realAu = "认证进行中";
        } else if (auth.getIsRealNameAuth() == 2) {
            realAu = "认证拒绝";
        }
        auth_shiming.setText(realAu);
        String shopAu = "";
        // Same four-code mapping as for real-name status, applied to the enterprise status.
        if (auth.getIsShopEnterpriseAuth() == -1) {
            shopAu = "未认证";
        } else if (auth.getIsShopEnterpriseAuth() == 0) {
            shopAu = "已认证";
        } else if (auth.getIsShopEnterpriseAuth() == 1) {
            shopAu = "认证进行中";
        } else if (auth.getIsShopEnterpriseAuth() == 2) {
            shopAu = "认证拒绝";
        }
        auth_qiye.setText(shopAu);
        auth_shopname.setText((String) getDataKeeper().get("shopname"));
        auth_jingying_address.setText(shop.getBusAddress());
        auth_create_date.setText(shop.getExtTime());
        ahth_jying_fanwei.setText(shop.getJyfw());
        auth_zhucehao.setText(shop.getZch());
        auth_faren.setText(shop.getLegalPerson());
        auth_leixing.setText(shop.getTypeName());
        auth_qixian.setText(shop.getJyqx());
        auth_jiguan.setText(shop.getFzjg());
        // Revealed last so the user never sees half-filled fields.
        whole_view.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_category1, R.id.ll_category2})
    @Override
    public void onClick(View view) {
        // The ids match the two rows wired by the binder; clicks from any other view fall through
        // the switch and do nothing.
        switch (view.getId()) {
            case R.id.ll_category1: {
                // Opens a peer-to-peer chat with the username stored under "shopconnectsusername".
                NewP2PMessageActivity.start(mContext, (String) getDataKeeper().get("shopconnectsusername"), SessionHelper.getMyP2pCustomization(), null);
            }
            break;
            case R.id.ll_category2: {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. For example, a stored "123" becomes "tel:123".
                Intent intent = new Intent(
                        Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + (String) getDataKeeper().get("shopconnectsphone")));
                startActivity(intent);
            }
            break;
        }
    }


    private LoadingDialog getLoadingDialog() {
        // Built on first use and then reused; it uses mContext, so it must not be called before
        // the fragment has its context.
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }
}
