/*
 * Shows one shop's product categories. initData reads the "shopid" extra and, when it is nonzero,
 * sends the category request and builds the list with a fixed first entry. The request callback
 * appends the server's categories to the shared mItems list behind that entry. A tap on the list
 * either opens ProductCategorySingleCateActivity or, for later rows with sub-categories, shows the
 * child panel through initChild, and a click on view9 hides that panel again. A missing shop id, a
 * failed request or an empty result ends the activity with a toast.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SellerSelctGategoryListAdapter;
import com.dranedor.cg.app.adapter.SellerSelctGategoryListChildAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryShopGoodType;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.view9)
    View view9;
    @Bind(R.id.category_listview)
    ListView category_listview;
    @Bind(R.id.child)
    LinearLayout child;
    @Bind(R.id.child_list)
    ListView child_list;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    //店铺ID
    private int mShopId = 0;
    //加载动画
    private LoadingDialog mDialog = null;
    /**
     * Backs the category adapter. Index 0 is the "新品" placeholder, and the server categories
     * follow it.
     */
    private List<QueryShopGoodType.ResultBean> mItems = null;
    private SellerSelctGategoryListAdapter mAdapter = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_product_category;
    }

    @Override
    protected void initWidget() {
        text_title.setText("商品分类");
        // Drawable alpha runs from 0 to 255, so 100 makes view9's background about 39% opaque.
        view9.getBackground().setAlpha(100);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent and a missing extra both leave mShopId at 0, which the next check
            // treats as absent.
            mShopId = intent.getIntExtra("shopid", 0);
        }
        // Zero is the "not provided" value, so a shop id of 0 is refused as well.
        if (mShopId == 0) {
            ToastUtil.showToast(getApplicationContext(), "需要店铺ID参数");
            finish();
        } else {
            // fillListViewData writes into mItems and mAdapter, which showInitData creates on the
            // next line, so the response handling depends on both already existing when it runs.
            getCategoryData();
            showInitData();
        }
    }

    /**
     * 列表首项固定为“新品”，点击进入该分类的商品列表；其余分类由接口返回后追加，
     * 点击时若有二级分类则展开二级分类列表。
     */
    private void showInitData() {
        // The placeholder has id -1 and no children. Server categories are only appended after it,
        // so position 0 in the click handler below always refers to it.
        mItems = new ArrayList<>();
        QueryShopGoodType.ResultBean newGoods = new QueryShopGoodType.ResultBean();
        newGoods.setName("新品");
        newGoods.setId(-1);
        mItems.add(newGoods);

        mAdapter = new SellerSelctGategoryListAdapter(mContext, mItems);
        category_listview.setAdapter(mAdapter);
        category_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QueryShopGoodType.ResultBean single = mItems.get(position);
                final List<QueryShopGoodType.ResultBean.Childrens> childs = single.getChilds();
                // Row 0 opens the product list with catgeid -1, which passes the nonzero check
                // there. Other rows never navigate directly and do nothing when they have no
                // children.
                if (position == 0) {
                    int id1 = single.getId();
                    Intent intent = new Intent(ProductCategoryActivity.this, ProductCategorySingleCateActivity.class);
                    intent.putExtra("shopid", mShopId);
                    intent.putExtra("catgeid", id1);
                    intent.putExtra("categname", single.getName());
                    startActivity(intent);
                } else {

                    if (childs != null && childs.size() > 0) {
                        initChild(childs);
                    }
                }
            }
        });
    }

    /*
    * 显示二级分类列表，点击进入对应分类的商品列表
    * */
    public void initChild(final List<QueryShopGoodType.ResultBean.Childrens> childs) {
        // Each call replaces the child adapter and listener, so the panel always shows the
        // children of the last category tapped. The listener captures childs and indexes it by the
        // tapped row.
        child.setVisibility(View.VISIBLE);
        SellerSelctGategoryListChildAdapter chmAdapter = new SellerSelctGategoryListChildAdapter(mContext, childs);
        child_list.setAdapter(chmAdapter);
        child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductCategoryActivity.this, ProductCategorySingleCateActivity.class);
                intent.putExtra("shopid", mShopId);
                intent.putExtra("catgeid", childs.get(position).getId());
                intent.putExtra("categname", childs.get(position).getName());
                startActivity(intent);
            }
        });
    }

    private void getCategoryData() {
        // The dialog is shown before the post, and every branch of both callbacks dismisses it.
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_SHOP_COMMODITY_TYPE)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("shopId", mShopId)
                .transitionToRequest()
                .builder(QueryShopGoodType.class, new OnIsRequestListener<QueryShopGoodType>() {
                    @Override
                    public void onNext(QueryShopGoodType response) {

                        getLoadingDialog().dismiss();
                        // The server signals success with the string "0". Calling equals on the
                        // literal means a null code simply counts as failure.
                        if ("0".equals(response.getCode())) {

                            if (response.getResult() != null && response.getResult().size() > 0) {
                                fillListViewData(response.getResult());
                            } else {
                                getLoadingDialog().dismiss();
                                ToastUtil.showToast(getApplicationContext(), "店铺未设置商品分类信息");
                                finish();
                            }

                        } else {
                            getLoadingDialog().dismiss();
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        // The throwable's message becomes the toast text.
                        ToastUtil.showToast(ProductCategoryActivity.this, e.getMessage());
                        finish();
                    }

                }).requestRxNoHttp();

    }

    private void fillListViewData(List<QueryShopGoodType.ResultBean> result) {
        // Appends after the placeholder, so server categories start at row 1 and every adapter row
        // still matches its index in mItems.
        mItems.addAll(result);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.button_title_left, R.id.view9})
    @Override
    public void onClick(View v) {
        // Only the two bound ids reach this method. Any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.view9:
                // Hides the same container that initChild makes visible, which returns the user to
                // the top-level list.
                child.setVisibility(View.GONE);
                break;
        }
    }

    private LoadingDialog getLoadingDialog() {
        // Creates the dialog lazily and only once, so every show and dismiss call acts on the same
        // instance.
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }
}
