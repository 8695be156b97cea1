/*
 * Shows a two-pane category screen: a left list of top-level categories and a right list of the
 * selected category's children. initData sends one request for commodity types. On success, a
 * synthetic first entry with id -1 is placed ahead of the server's categories; its children come
 * from country data kept under the key "country". The left adapter is then created or refreshed,
 * and that first entry is shown on the right. Tapping a left item makes it the only checked row
 * and swaps the right list's layout manager and adapter.
 */
package com.dranedor.cg.app.activity;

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
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.category_recyclerview)
    RecyclerView category_recyclerview;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private CategoryAdapter adapter;
    private CountryAdapter countryAdapter;
    private CategoryTwoAdapter categoryTwoAdapter;
    /**
     * Rows of the left list; it is cleared and refilled in place on each successful response, and
     * freshData then notifies the adapter that was built from it.
     */
    private ArrayList<Category.ChildsBean> beans = new ArrayList<>();
    /**
     * Three-column grid made once in initWidget and reused for the right list whenever the id -1
     * entry is selected.
     */
    private GridLayoutManager mgr;

    @Override
    protected int getContentView() {
        return R.layout.activity_category;
    }

    @Override
    protected void initWidget() {
        text_title.setText("分类");
        // Only the left list gets its layout manager here; the right list gets one each time
        // checkItem runs.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mgr = new GridLayoutManager(mContext, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        category_recyclerview.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        getCategory();
    }

    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_title_left) {
            finish();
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
                        // Only code "0" fills the lists; any other code shows the server's message
                        // and leaves the lists as they were.
                        if ("0".equals(category.getCode())) {
                            beans.clear();
                            Category.ChildsBean childsBean = new Category.ChildsBean();
                            // checkItem uses id -1 to choose the grid and the country adapter, so
                            // a server category with this id would be shown the same way.
                            childsBean.setId(-1);
                            childsBean.setName("国家馆");
                            childsBean.setChecked(true);
                            // The Country value must already be in the data keeper under "country"
                            // with at least one result; the data of its first result becomes this
                            // entry's children.
                            Country country = (Country) getDataKeeper().get("country");
                            childsBean.setChilds(country.getResult().get(0).getData());
                            beans.add(childsBean);
                            beans.addAll(category.getResult());
                            Logger.d(category);
                            // freshData runs before checkItem, so the left list is in place when
                            // the right list is first filled, with the synthetic entry already
                            // checked.
                            freshData();
                            checkItem(childsBean);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), category.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取分类失败，请稍后重试");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * 更新数据
     */
    private void freshData() {

        // The adapter and its click listener are built on the first success only; later responses
        // just notify it.
        if (adapter == null) {
            adapter = new CategoryAdapter(beans);
            category_recyclerview.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Every row is visited so exactly one ends up checked. For example, tapping
                    // position 2 of 4 unchecks rows 0, 1 and 3 and shows row 2's children.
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
    private void freshCountry(Category.ChildsBean bean) {
        countryAdapter = new CountryAdapter((ArrayList<Category.ChildsBean>) bean.getChilds());
        recyclerview.setAdapter(countryAdapter);
    }

    /**
     * @param bean 刷新各个分类数据
     */
    private void freshType(Category.ChildsBean bean) {
        categoryTwoAdapter = new CategoryTwoAdapter(mContext, (ArrayList<Category.ChildsBean>) bean.getChilds());
        recyclerview.setAdapter(categoryTwoAdapter);
    }
}
