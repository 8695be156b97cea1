/*
 * Lets the user pick a platform category and returns its name and id to the screen that opened it.
 * initData hides the content, requests the category tree and creates a handler. A successful
 * response stores the tree and sends message 0, and the handler for that message fills the
 * first-level list and the grid of frequently used categories kept in the data keeper. Tapping an
 * entry in either view opens SysCategoryNextActivity for its children, and search opens
 * SearchCategoryActivity. A result carrying an id from either is passed back with RESULT_OK, and
 * this page finishes.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SysShopGoodOffenAdapter;
import com.dranedor.cg.app.adapter.SysShopGoodOffenGridAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Category;
import com.dranedor.cg.app.bean.OffenUseCategoryBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.inter.SelectCategoryGridInterface;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.MultiImageShowGridView;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择系统类目
 */

public class SelectCategoryActivity extends BaseActivity implements View.OnClickListener, SelectCategoryGridInterface {
    /**
     * Created in initData after the request is started; the response callback sends through it, so
     * it has to exist by the time a reply is delivered.
     */
    private WeakHandler mHandler = null;
    private QUMITipDialog mDialog = null;
    private Category mCategory = null;
    /**
     * First-level categories shown in the ListView; list clicks index into this list.
     */
    private List<Category.ChildsBean> mListItems = new ArrayList<>();
    private SysShopGoodOffenAdapter mListAdapter = null;
    /**
     * Categories shown in the frequently used grid, taken from the cache or from the last three
     * first-level entries.
     */
    private List<Category.ChildsBean> mGridItems = new ArrayList<>();
    private SysShopGoodOffenGridAdapter mGridAdapter = null;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.sys_good_type)
    MultiImageShowGridView sys_good_type;
    @Bind(R.id.allitem_whole)
    View allitem_whole;
    @Bind(R.id.offen_use_listview)
    ListView offen_use_listview;
    public static final int SELECT_SYS_CATEGORY_FRISTPAGE = 9;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_category;
    }

    @Override
    protected void initWidget() {
        text_title.setText("类目选择");
    }

    @Override
    protected void initData() {
        allitem_whole.setVisibility(View.GONE);

        //获取平台系统类目
        getSysCategory();

        // Message 0 is the only one acted on. It comes from getSysCategory after a non-empty
        // result has been stored in mCategory, so showPageContent can rely on that field.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0: {
                        showPageContent();
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /*
   初始化页面信息
   */
    private void showPageContent() {
        allitem_whole.setVisibility(View.VISIBLE);
        List<Category.ChildsBean> items = mCategory.getResult();

        //添加系统分类到一级类目中
        if (items != null && items.size() > 0) {
            // Entries are appended to mListItems, which starts empty, so the list keeps the order
            // of the result.
            for (int i = 0; i < items.size(); i++) {
                mListItems.add(items.get(i));
            }
        } else {
            mListItems = items;
        }
        mListAdapter = new SysShopGoodOffenAdapter(this, mListItems);
        offen_use_listview.setAdapter(mListAdapter);

        // Collects cached favourites whose id no longer matches any first-level entry.
        List<Category.ChildsBean> errorBeans = new ArrayList<>();
        //先取出缓存中的常用类目，如果缓存中没有数据，才取出末尾三条数据
        OffenUseCategoryBean offencategory = (OffenUseCategoryBean) getDataKeeper().get("offencategory");
        if (offencategory != null && offencategory.getBeans() != null && offencategory.getBeans().size() > 0) {
            //将已经删除或其他原因而导致无法显示的常用类目过滤出来
            for (Category.ChildsBean innerBean : offencategory.getBeans()) {
                boolean had = false;
                for (Category.ChildsBean outBean : items) {
                    // Matching is by id, so a cached entry that still exists is kept even when it
                    // is a different object from the one in the current result.
                    if (outBean.getId() == innerBean.getId()) {
                        had = true;
                        break;
                    }
                }
                if (!had) {
                    errorBeans.add(innerBean);
                }
            }

            //如果错误列表的数据大于0，则删除常用分类中的脏数据
            if (errorBeans.size() > 0) {
                for (Category.ChildsBean ii : errorBeans) {
                    // Stale entries are removed from the cached bean's list before that list fills
                    // the grid.
                    offencategory.getBeans().remove(ii);
                }
            }

            //添加常用分类到"常用类目"列表中
            for (Category.ChildsBean useBean : offencategory.getBeans()) {
                mGridItems.add(useBean);
            }
        } else {
            //默认显示末尾三个一级类目
            if (items != null && items.size() > 3) {
                // Walks backwards from the last index. For example, with 5 entries i runs 4, 3, 2,
                // so the grid shows items 4, 3 and 2 in that order.
                for (int i = items.size() - 1; i >= items.size() - 3; i--) {
                    mGridItems.add(items.get(i));
                }
            } else {
                // With three or fewer entries, the whole result is used as the grid list.
                mGridItems = items;
            }
            // The default grid is stored under "offencategory", so the next visit takes the cached
            // branch instead.
            OffenUseCategoryBean offen = new OffenUseCategoryBean();
            offen.setBeans(mGridItems);
            getDataKeeper().put("offencategory", offen);
        }

        // Passing this as the interface routes grid taps to selectCategoryGridItem.
        mGridAdapter = new SysShopGoodOffenGridAdapter(this, mGridItems, this);
        //添加系统常用类目
        sys_good_type.setAdapter(mGridAdapter);
        //点击一级分类事件
        offen_use_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes mListItems, the same list given to mListAdapter.
                Category.ChildsBean childs = mListItems.get(position);
                goSysCategoryPage(childs);
            }
        });
    }


    //获取系统类目列表
    private void getSysCategory() {
        // Posts a signed request for the category tree with no other parameters; code "0" means
        // success, and any other code shows the server message.
        RxNoHttpUtils.
                rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_COMMODITY_TYPE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .builder(Category.class, new OnIsRequestListener<Category>() {
                    @Override
                    public void onNext(Category category) {
                        if ("0".equals(category.getCode())) {
                            // A missing or empty result shows a toast and stops, so the page
                            // content stays hidden.
                            if (category.getResult() == null || category.getResult().size() <= 0) {
                                ToastUtil.showToast(SelectCategoryActivity.this, "平台类目没有数据");
                                return;
                            }

                            mCategory = category;
                            // mCategory is stored before message 0 is sent, which is what lets
                            // showPageContent read it.
                            getDataKeeper().put("syscategory", mCategory);
                            //默认显示三个常用类目
                            mHandler.sendEmptyMessage(0);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), category.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show the exception's own message rather than a fixed text.
                        ToastUtil.showToast(SelectCategoryActivity.this, e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }


    @Override
    @OnClick({R.id.button_title_left, R.id.et_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left: {
                finish();
                break;
            }
            //搜索
            case R.id.et_search: {
                Intent intent = new Intent(mContext, SearchCategoryActivity.class);
                // Request code 8 marks a search result in onActivityResult.
                startActivityForResult(intent, 8);
                break;
            }
        }
    }

    /**
     * 获得共用的加载 Dialog
     */
    private QUMITipDialog getLoadingDialog() {
        // Built once on first use and then reused, so every caller gets the same dialog.
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }

    @Override
    public void selectCategoryGridItem(Category.ChildsBean childs) {
        goSysCategoryPage(childs);
    }

    //进入二级类目
    private void goSysCategoryPage(Category.ChildsBean childs) {
        // A category is opened only if it has at least one child; null, missing or empty children
        // show a toast instead.
        if (childs == null || childs.getChilds() == null || !(childs.getChilds().size() > 0)) {
            ToastUtil.showToast(SelectCategoryActivity.this, "该类目下没有子类目了");
            return;
        }

        Intent intent = new Intent(this, SysCategoryNextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("child", childs);
        intent.putExtras(bundle);
        // Request code 10 marks a second-level pick in onActivityResult.
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 10 and 8 are handled the same way: an OK result whose id extra is present is
        // forwarded with its name and id, and the page finishes. An id of -1, the default for a
        // missing extra, leaves the page open.
        switch (requestCode) {
            case 10: {
                //当二级页面选择了选中的类目，关闭当前页面
                if (resultCode == RESULT_OK) {
                    String name = data.getStringExtra("name");
                    int id = data.getIntExtra("id", -1);

                    if (id != -1) {
                        //将类目数据传入第一个界面中，关闭当前页面
                        Intent intent = new Intent();
                        intent.putExtra("name", name);
                        intent.putExtra("id", id);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            }
            case 8:
                //类目搜索
            {
                if (resultCode == RESULT_OK) {
                    String name = data.getStringExtra("name");
                    int id = data.getIntExtra("id", -1);
                    if (id != -1) {
                        //将类目数据传入第一个界面中，关闭当前页面
                        Intent intent = new Intent();
                        intent.putExtra("name", name);
                        intent.putExtra("id", id);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }
}
