/*
 * Shows one shop's goods in a grid. initData shows the sort bar only for type "1", wires the sales
 * and price sort taps, resets the list, attaches the adapter and requests page 1.
 * getWholeGoodForShop sends shopId, pageNum and order, plus orderType for type "1" or
 * shopCommodityTypeId -1 for type "2". A non-empty code "0" answer updates the paging state and
 * goes to freshData, which merges by id and makes grid taps open ProductDetailActivity. A sort tap
 * sets mCurrentPage to 0, which the response handler takes as the signal to drop the old goods.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.adapter.SellerShopGoodGridAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.MultiImageShowGridView;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 	类描述：店铺商品信息
 */
public class SellerDianpuDetailFragment extends BaseFragment {

    @Bind(R.id.gridview)
    MultiImageShowGridView gridview;
    @Bind(R.id.order_detail_seller)
    LinearLayout mOrderPaiXu;
    @Bind(R.id.xiaoliang_order)
    TextView xiaoliang_order;
    @Bind(R.id.price_order)
    TextView price_order;
    @Bind(R.id.price_order_img)
    ImageView price_order_img;

    /**
     * Request mode: "1" shows the sort bar and sends orderType, and "2" sends shopCommodityTypeId
     * -1. equals is called on it, so it must be non-null before initData.
     */
    private String type = null;
    private int shopId = 0;
    /**
     * Sort field sent as order: a sales tap sets 2 and a price tap sets 1. Until a tap, it keeps
     * the value from the arguments.
     */
    private int order = 0;
    /**
     * Sales and price sort directions, each flipped between 1 and 0 by its own tap, so the first
     * tap on either sends 0.
     */
    private int orderType_xiaoliang = 1;
    private int orderType_price = 1;

    private QUMITipDialog mDialog = null;
    private SellerShopGoodGridAdapter mAdapter = null;
    private ArrayList<QueryShopGoodSimpleMessage.ResultBean> mItems = new ArrayList<>();

    private User mLoginUser = null;
    private WeakHandler mHandler = new WeakHandler();
    private int mCurrentPage = 1;
    private int mPerPageNumber = 0;
    private int mTotalElements = 0;
    private int mTotalPages = 0;

    public static SellerDianpuDetailFragment newInstance(String type, int shopId, int order) {
        SellerDianpuDetailFragment experience = new SellerDianpuDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("shopId", shopId);
        bundle.putInt("order", order);
        experience.setArguments(bundle);
        return experience;
    }

    /**
     * These accessors expose the list, page size and current page, so a caller can set the next
     * page and call the public getWholeGoodForShop.
     */
    public ArrayList<QueryShopGoodSimpleMessage.ResultBean> getInnerItems() {
        return mItems;
    }

    public int getPerPageNumber() {
        return mPerPageNumber;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        mCurrentPage = page;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_seller_dianpudetail;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
        shopId = bundle.getInt("shopId", 0);
        order = bundle.getInt("order", 0);
    }

    @Override
    protected void initWidget(View root) {
    }

    @Override
    protected void initData() {
        if (type.equals("1")) {
            mOrderPaiXu.setVisibility(View.VISIBLE);
        } else {
            mOrderPaiXu.setVisibility(View.GONE);
        }

        xiaoliang_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xiaoliang_order.setTextColor(Color.parseColor("#d8863c"));
                price_order.setTextColor(Color.parseColor("#666666"));
                // Page 0 is sent as pageNum and also marks a re-sort: the response handler clears
                // the old goods before merging when it still sees 0.
                mCurrentPage = 0;
                order = 2;
                // Example: starting from 1, the first sales tap sends orderType 0 and the second
                // sends 1.
                if (orderType_xiaoliang == 1) {
                    orderType_xiaoliang = 0;
                } else {
                    orderType_xiaoliang = 1;
                }
                getWholeGoodForShop();
            }
        });

        price_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xiaoliang_order.setTextColor(Color.parseColor("#666666"));
                price_order.setTextColor(Color.parseColor("#d8863c"));
                mCurrentPage = 0;
                order = 1;
                // The arrow follows the new value, up for 0 and down for 1, so the first tap shows
                // up and sends orderType 0.
                if (orderType_price == 1) {
                    orderType_price = 0;
                    price_order_img.setImageResource(R.mipmap.bhome_price_up);
                } else {
                    orderType_price = 1;
                    price_order_img.setImageResource(R.mipmap.bhome_price_down);
                }
                getWholeGoodForShop();
            }
        });

        mLoginUser = (User) getDataKeeper().get("user");
        mCurrentPage = 1;
        mItems.clear();
        mAdapter = new SellerShopGoodGridAdapter(mContext, mItems);
        gridview.setFocusable(false);
        gridview.setAdapter(mAdapter);
        getWholeGoodForShop();
    }

    /**获取商铺商品信息*/
    public void getWholeGoodForShop() {
        RxRequestJsonObjectEntity rje = RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_SHOP_COMMODITY)
                .setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("shopId", shopId).addEntityParameter("pageNum", mCurrentPage)
                .addEntityParameter("order", order);
        if (type.equals("1")) {
            int ordertype;
            // Only order 2 uses the sales direction. Order 1 and any other value, such as the
            // initial 0, use the price direction, so an untapped type "1" request sends orderType
            // 1.
            if (order == 2) {
                ordertype = orderType_xiaoliang;
            } else {
                ordertype = orderType_price;
            }
            rje = rje.addEntityParameter("orderType", ordertype);
        }
        if(type.equals("2")){
            rje = rje.addEntityParameter("shopCommodityTypeId", -1);
        }
        rje.transitionToRequest()
                .builder(QueryShopGoodSimpleMessage.class, new OnIsRequestListener<QueryShopGoodSimpleMessage>() {
                    @Override
                    public void onNext(QueryShopGoodSimpleMessage response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                // The clear happens only for a non-empty answer, so an empty or
                                // failed re-sort leaves the previous goods on screen. mCurrentPage
                                // is then replaced by the server's page number when paging data is
                                // present.
                                if (mCurrentPage == 0)
                                    mItems.clear();
                                if (response.getPage() != null) {
                                    mCurrentPage = response.getPage().getNumber();
                                    mPerPageNumber = response.getPage().getSize();
                                    mTotalElements = response.getPage().getTotalElements();
                                    mTotalPages = response.getPage().getTotalPages();
                                }
                                freshData(response.getResult());
                            }
                        } else {
                            // Any code other than "0" shows the server message and leaves the list
                            // as it was.
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only toasts the exception message; paging and the list
                        // stay unchanged.
                        ToastUtil.showToast(getActivity(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    /**刷新数据*/
    private void freshData(List<QueryShopGoodSimpleMessage.ResultBean> items) {
        // An empty list takes the page whole. Otherwise, for each held good, the first incoming
        // good with the same id is removed from the response's list before the rest is appended.
        if (mItems.size() <= 0) {
            mItems.addAll(items);
        } else {
            QueryShopGoodSimpleMessage.ResultBean error = null;
            for (QueryShopGoodSimpleMessage.ResultBean bean : mItems) {
                for (QueryShopGoodSimpleMessage.ResultBean inner : items) {
                    if (inner.getId() == bean.getId()) {
                        error = inner;
                        break;
                    }
                }
                items.remove(error);
            }
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();

        // The listener is set again on every merge. It reads mItems by the tapped position at
        // click time and passes that good's id as "goodid".
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                QueryShopGoodSimpleMessage.ResultBean item = mItems.get(i);
                int goodId = item.getId();
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("goodid", goodId);
                startActivity(intent);
            }
        });
    }

    private QUMITipDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }
}
