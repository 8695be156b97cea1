/*
 * Shows the main category screen: top-level categories on the left and the selected one's children
 * on the right, with a back button and a search entry. initData sends one request for commodity
 * types. On success, a synthetic first entry with id -1 is placed ahead of the server's
 * categories; its children come from country data kept under "country". The parsed response is
 * also stored under "categorytype", and the first entry is shown. Tapping a left row switches the
 * right list between a three-column country grid and a vertical category list. Tapping a right row
 * opens a product screen with the child's id and a source of 1 or 2.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CategoryAdapter;
import com.dranedor.cg.app.adapter.CategoryTwoAdapter;
import com.dranedor.cg.app.adapter.CountryAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Category;
import com.dranedor.cg.app.bean.Country;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.ArrayList;

public class CategoryMainHomeActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.button_title_left)
    ImageButton button_title_left;

    @Bind(R.id.category_recyclerview)
    RecyclerView category_recyclerview;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * A TextView that serves as the search entry; onClick opens SearchActivity when it is tapped.
     */
    @Bind(R.id.layout_search_whole)
    TextView layout_search_whole;

    private CategoryAdapter adapter;
    private CountryAdapter countryAdapter;
    private CategoryTwoAdapter categoryTwoAdapter;
    private ArrayList<Category.ChildsBean> beans = new ArrayList<>();
    /**
     * Grid made once in initWidget and reused whenever the id -1 entry is selected.
     */
    private GridLayoutManager mgr;

    @Override
    protected int getContentView() {
        return R.layout.activity_category_mainhome;
    }

    @Override
    protected void initWidget() {
        // The right list gets its manager later, in checkItem.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mgr = new GridLayoutManager(mContext, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        category_recyclerview.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        getCategory();
    }

    @OnClick({R.id.button_title_left, R.id.layout_search_whole})
    @Override
    public void onClick(View v) {
        // Back closes this screen; the search entry starts SearchActivity on top and keeps this
        // screen open.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.layout_search_whole:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取商品分类
     */
    private void getCategory() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_COMMODITY_TYPE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .builder(Category.class, new OnIsRequestListener<Category>() {
                    @Override
                    public void onNext(Category category) {
                        // Only code "0" rebuilds the lists; any other code shows the server's
                        // message and changes nothing.
                        if ("0".equals(category.getCode())) {
                            beans.clear();
                            Category.ChildsBean childsBean = new Category.ChildsBean();
                            // checkItem relies on id -1 to choose the grid and the country
                            // adapter.
                            childsBean.setId(-1);
                            childsBean.setName("全球购");
                            childsBean.setChecked(true);
                            // Requires a Country value with at least one result under "country" in
                            // the data keeper; the data of its first result becomes this entry's
                            // children.
                            Country country = (Country) getDataKeeper().get("country");
                            childsBean.setChilds(country.getResult().get(0).getData());
                            beans.add(childsBean);
                            beans.addAll(category.getResult());
                            // The whole parsed response is kept under "categorytype" so it can be
                            // read later from the data keeper.
                            getDataKeeper().put("categorytype", category);
                            // freshData runs before checkItem, so the left list is ready when the
                            // right list is first filled.
                            freshData();
                            checkItem(childsBean);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), category.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取分类失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * 更新数据
     */
    private void freshData() {

        // The adapter and its click listener are built on the first success only; later responses
        // only notify it of the refilled list.
        if (adapter == null) {
            adapter = new CategoryAdapter(beans);
            category_recyclerview.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Every row is visited so exactly one ends up checked. For example, tapping
                    // position 1 of 3 unchecks rows 0 and 2 and fills the right list from row 1.
                    for (int i = 0; i < beans.size(); i++) {
                        Category.ChildsBean bean = beans.get(i);
                        if (i == position) {
                            bean.setChecked(true);
                            checkItem(bean);
                        } else {
                            bean.setChecked(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置分类子项
     */
    private void checkItem(Category.ChildsBean bean) {
        // Other categories get a fresh vertical LinearLayoutManager and the second-level adapter.
        if (bean.getId() == -1) {
            //国家馆布局设置
            recyclerview.setLayoutManager(mgr);
            freshCountry(bean);
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            recyclerview.setLayoutManager(manager);
            freshType(bean);
        }
    }

    /**
     * @param bean 刷新国家馆数据
     */
    private void freshCountry(final Category.ChildsBean bean) {
        // The listener reads from this same list, so a tapped position maps straight to the child
        // the adapter shows.
        final ArrayList<Category.ChildsBean> data = (ArrayList<Category.ChildsBean>) bean.getChilds();
        countryAdapter = new CountryAdapter(data);
        recyclerview.setAdapter(countryAdapter);
        countryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CategoryMainHomeActivity.this, CategoryMainHomeCountryProductActivity.class);
                // Source 1 here and 2 in freshType are the only differences between the two tap
                // paths apart from the target screen.
                intent.putExtra("id", data.get(position).getId());
                intent.putExtra("source", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * @param bean 刷新各个分类数据
     */
    private void freshType(Category.ChildsBean bean) {
        final ArrayList<Category.ChildsBean> data = (ArrayList<Category.ChildsBean>) bean.getChilds();
        categoryTwoAdapter = new CategoryTwoAdapter(mContext, data);
        recyclerview.setAdapter(categoryTwoAdapter);
        // Each selection builds a new adapter and listener, so taps always refer to the currently
        // selected category's children.
        categoryTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CategoryMainHomeActivity.this, CategoryMainHomeProductActivity.class);
                intent.putExtra("id", data.get(position).getId());
                intent.putExtra("source", 2);
                startActivity(intent);
            }
        });
    }
}
