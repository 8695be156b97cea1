/*
 * Pages through the products of one shop category in a grid. initData reads "catgeid", "shopid"
 * and "categname" from the intent, rejects a zero id and requests the first page. Each response
 * updates the paging fields and passes the new items to freshData, which merges them into mItems
 * without duplicate ids and refreshes the adapter. Pull-to-load-more picks the page to fetch from
 * how many items are already held, while plain pull-to-refresh only stops its animation after a
 * delay. Tapping a grid cell opens ProductDetailActivity with that item's id.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SellerShopGoodGridAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品类别单类型的浏览和查看
 */
public class ProductCategorySingleCateActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.refreshlayout_singlecate)
    MaterialRefreshLayout refreshlayout_singlecate;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.category_name)
    TextView category_name;
    /**
     * catgeid and shopid stay 0 unless the intent supplies them, and 0 means absent.
     */
    private int catgeid = 0;
    private int shopid = 0;
    private WeakHandler mHandler = null;
    private LoadingDialog mDialog = null;
    /**
     * The adapter wraps this same list object, so it is cleared and appended to but never
     * reassigned.
     */
    private List<QueryShopGoodSimpleMessage.ResultBean> mItems = new ArrayList<>();
    private SellerShopGoodGridAdapter adapter = null;
    /**
     * This is the page number sent with each request. After a response it is overwritten with the
     * page number the server reports.
     */
    private int mCurrentPage = 1;
    /**
     * Stays 0 until a response carries page info, and the load-more arithmetic uses it as the page
     * size.
     */
    private int mPerPageNumber = 0;
    private int mTotalElements = 0;
    private int mTotalPages = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_productcategory_singlecate;
    }

    @Override
    protected void initWidget() {
        text_title.setText("商品分类");
        mHandler = new WeakHandler();
        refreshlayout_singlecate.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh reloads nothing; it just ends the animation after 800 ms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout_singlecate.finishRefreshing();
                    }
                }, 800);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with page 1 and size 10, holding 10 items gives 10 >= 10,
                        // so page 2 is fetched. Holding 7 gives 7 < 10, so page 1 is requested
                        // again and freshData drops the repeats. While mPerPageNumber is still 0,
                        // any nonempty list advances the page.
                        if (mItems.size() == 0) {
                            mCurrentPage = 1;
                        } else if (mItems.size() >= mCurrentPage * mPerPageNumber) {
                            mCurrentPage++;
                        }
                        // Load-more requests run without the loading dialog, which only initData
                        // shows.
                        getShopData();
                    }
                }, 800);
            }
        });
        // Load-more stays off until the first response or error in getShopData turns it back on.
        refreshlayout_singlecate.setLoadMore(false);
        refreshlayout_singlecate.finishRefreshing();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            catgeid = intent.getIntExtra("catgeid", 0);
            shopid = intent.getIntExtra("shopid", 0);
            // category_name shows whatever "categname" holds, which may be null when the extra is
            // missing.
            category_name.setText(intent.getStringExtra("categname"));
        }
        gridview.setFocusable(false);
        if (catgeid != 0 && shopid != 0) {
            mItems.clear();
            // Page 1 is reset together with the cleared list, so the first request always fetches
            // page 1.
            mCurrentPage = 1;//每进入此页面都是从第一页开始
            adapter = new SellerShopGoodGridAdapter(this, mItems);
            gridview.setAdapter(adapter);
            getLoadingDialog().show();
            // Either callback in getShopData dismisses the dialog shown just before this call.
            getShopData();
        } else {
            ToastUtil.showToast(getApplicationContext(), "商品类型ID或店铺ID不能为空");
            finish();
        }

    }

    /**
     * Sends shopId, the category id and mCurrentPage, so callers must set the page before calling.
     */
    private void getShopData() {
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP_COMMODITY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("shopId", shopid)
                .addEntityParameter("shopCommodityTypeId", catgeid)
                .addEntityParameter("pageNum", mCurrentPage)
                .transitionToRequest()
                .builder(QueryShopGoodSimpleMessage.class, new OnIsRequestListener<QueryShopGoodSimpleMessage>() {
                    @Override
                    public void onNext(QueryShopGoodSimpleMessage response) {
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {

                                // If a response has no page info, the paging fields keep their
                                // previous values.
                                if (response.getPage() != null) {
                                    mCurrentPage = response.getPage().getNumber();
                                    mPerPageNumber = response.getPage().getSize();
                                    mTotalElements = response.getPage().getTotalElements();
                                    mTotalPages = response.getPage().getTotalPages();
                                }
                                freshData(response.getResult());
                            } else {
                                // Only an empty first page shows a toast. An empty later page adds
                                // nothing and is silent.
                                if (mCurrentPage == 1 && (response.getResult() == null || response.getResult().size() <= 0)) {
                                    ToastUtil.showToast(getApplicationContext(), "该类型下没有商品信息");
                                }
                            }

                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                        // Every outcome re-enables load-more and stops both animations, so the
                        // user can pull again after a failure.
                        refreshlayout_singlecate.setLoadMore(true);
                        refreshlayout_singlecate.finishRefreshing();
                        refreshlayout_singlecate.finishRefreshLoadMore();

                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(ProductCategorySingleCateActivity.this, e.getMessage());
                        refreshlayout_singlecate.setLoadMore(true);
                        refreshlayout_singlecate.finishRefreshing();
                        refreshlayout_singlecate.finishRefreshLoadMore();
                    }

                }).requestRxNoHttp();


    }

    private void freshData(List<QueryShopGoodSimpleMessage.ResultBean> result) {

        // When nothing is held yet, the batch is added unchanged.
        if (mItems.size() <= 0) {
            //第一次进入数据的时候
            mItems.addAll(result);
        } else {
            //针对加载页数据进行剔除重复项的操作
            QueryShopGoodSimpleMessage.ResultBean bean1 = null;
            // Each held item removes one new item with a matching id from result before the
            // append. For example, with ids 1–10 held, a page with ids 9–14 adds only 11–14. Note
            // that result, the response's own list, is changed in place.
            for (QueryShopGoodSimpleMessage.ResultBean bean : mItems) {
                for (QueryShopGoodSimpleMessage.ResultBean bean2 : result) {
                    if (bean2.getId() == bean.getId()) {
                        bean1 = bean2;
                        break;
                    }
                }
                result.remove(bean1);//剩下的就是可以添加的数据了
            }
            mItems.addAll(result);
        }
        adapter.notifyDataSetChanged();
        // The listener is reset after every batch. It reads mItems by position, which matches the
        // grid rows because the adapter wraps mItems.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QueryShopGoodSimpleMessage.ResultBean resultBean = mItems.get(position);
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("goodid", resultBean.getId());
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.button_title_left)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
        }
    }

    private LoadingDialog getLoadingDialog() {
        // Created once and reused, so the dismiss calls in the request callbacks hide the dialog
        // that initData showed.
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }

}
