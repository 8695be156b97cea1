/*
 * Searches a three-level category tree for a typed keyword and lists each match as a slash-joined
 * path. initData loads the tree from the data keeper under "syscategory" and sets up the handler.
 * Pressing Enter calls search, which rejects blank input and runs searchContentType to refill
 * mItems, then sends message 0 so the handler shows the list or a no-result toast. Tapping a
 * result opens SysCategoryNextActivity with request code 10, and a returned name and id become
 * this activity's result before it closes. initData must run before any search, because it creates
 * mItems and the handler.
 */
package com.dranedor.cg.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SearchSysCategoryAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.Category;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 系统类目搜索页
 */
public class SearchCategoryActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.search_result_listview)
    ListView search_result_listview;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.title_right)
    TextView title_right;

    /**
     * Turns message 0 into the result list or a toast; created in initData.
     */
    private WeakHandler mHandler = null;
    private QUMITipDialog mDialog = null;
    private Category mCategory = null;
    /**
     * Search results in display order; rebuilt by each search and set to null in finish.
     */
    private List<SearchResultItem> mItems;
    private SearchSysCategoryAdapter mAdapter = null;

    public static final int SEARCH_SYS_CATEGORY_RESULT  = 8;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_category;
    }

    @Override
    protected void initWidget() {
        // Enter searches only on key-up. Enter key-down returns true without acting, and any other
        // key returns false so the EditText still handles it.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            search();
                            return true;
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    private void search(){
        String content = et_search.getText().toString();
        // Empty or whitespace-only text shows a toast; the untrimmed text is what gets matched.
        if (content == null || content.trim().length() <= 0) {
            ToastUtil.showToast(this, "搜索内容不能为空");
            return;
        }
        searchContentType(content);
    }

    @Override
    protected void initData() {
        // Null when nothing is stored under syscategory; searchContentType then sends no message,
        // so neither a list nor a toast appears.
        mCategory = (Category) getDataKeeper().get("syscategory");
        mItems = new ArrayList<>();
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what == 0 is handled. It is sent after mItems is rebuilt, and an empty
                // result gives a toast instead of a list.
                switch (msg.what) {
                    case 0:
                        if (mItems.size() > 0) {
                            showListView();
                        } else {
                            ToastUtil.showToast(SearchCategoryActivity.this, "没有搜索到相关类目");
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void showListView() {
        // A new adapter over mItems is made for each search with results; rows match mItems
        // one-to-one, which the click listener relies on when it indexes by position.
        mAdapter = new SearchSysCategoryAdapter(this, mItems);
        search_result_listview.setAdapter(mAdapter);
        search_result_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchResultItem item = mItems.get(position);
                // Navigation uses the result's level-one category (parentBean), not the matched
                // node, so a level-three hit opens its level-one ancestor.
                Category.ChildsBean childsBean = item.getParentBean();
                if (childsBean != null) {
                    goSysCategoryPage(childsBean);
                }
            }
        });
    }

    private  void goSysCategoryPage(Category.ChildsBean c) {
        // A category without children stops here with a toast. Otherwise the bean is passed as a
        // Serializable under "child", and the answer comes back to onActivityResult with request
        // code 10.
        if (c == null || c.getChilds() == null || c.getChilds().size() <= 0) {
            ToastUtil.showToast(this, "该类目下没有子类目了");
            return;
        }
        Intent intent = new Intent(this, SysCategoryNextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("child", c);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10);
    }

    @OnClick({R.id.button_title_left, R.id.title_right})
    @Override
    public void onClick(View v) {
        // Both the left button and title_right just close the screen.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                finish();
                break;
        }
    }

    /**
     * Walks all three levels and compares names with String.contains, which is case-sensitive and
     * does not trim. Each result's parentBean is the level-one node, and bean is the deepest
     * matched node. Example with query A and the path A > AB > ABC: all three names match, so only
     * "A/AB/ABC" is added. The level-three hit sets isHereThree and hereInTwo, which suppress
     * "A/AB" and "A".
     */
    private void searchContentType(String content){
        if (mCategory != null) {
            List<Category.ChildsBean> one = mCategory.getResult();
            // Cleared before the walk so each search replaces the previous results.
            mItems.clear();
            Iterator<Category.ChildsBean> oneIterator = one.iterator();
            while (oneIterator.hasNext()) {
                Category.ChildsBean beanOne = oneIterator.next();
                if (beanOne.getName().contains(content)) {
                    // Records whether anything under this matched level-one node was added; if
                    // nothing was, the node itself is listed after the loop.
                    boolean hereInTwo = false;
                    if (beanOne.getChilds() != null) {
                        Iterator<Category.ChildsBean> twoIterator = beanOne.getChilds().iterator();
                        while (twoIterator.hasNext()) {
                            Category.ChildsBean beanTwo = twoIterator.next();
                            if (beanTwo.getName().contains(content)) {
                                // Records a level-three hit under this level-two node; without
                                // one, the level-two node is listed as the match instead.
                                boolean isHereThree = false;
                                if (beanTwo.getChilds() != null) {
                                    Iterator<Category.ChildsBean> threeIterator = beanTwo.getChilds().iterator();
                                    while (threeIterator.hasNext()) {
                                        Category.ChildsBean beanThree = threeIterator.next();
                                        if (beanThree.getName().contains(content)) {
                                            SearchResultItem i = new SearchResultItem();
                                            i.setName(beanOne.getName()+"/"+beanTwo.getName() + "/" + beanThree.getName());
                                            i.setParentBean(beanOne);
                                            i.setBean(beanThree);
                                            mItems.add(i);
                                            hereInTwo = true;
                                            isHereThree = true;
                                        }
                                    }
                                    if (!isHereThree) {
                                        SearchResultItem i = new SearchResultItem();
                                        i.setName(beanOne.getName()+"/"+beanTwo.getName());
                                        i.setParentBean(beanOne);
                                        i.setBean(beanTwo);
                                        mItems.add(i);
                                        hereInTwo = true;
                                    }
                                } else {
                                    // A matched level-two node that has no child list is listed
                                    // directly with its two-part path.
                                    SearchResultItem i = new SearchResultItem();
                                    i.setName(beanOne.getName() + "/" + beanTwo.getName());
                                    i.setParentBean(beanOne);
                                    i.setBean(beanTwo);
                                    mItems.add(i);
                                    hereInTwo = true;
                                }
                            } else {
                                // The level-two name misses, so only its matching children are
                                // listed, each with the full three-part path.
                                if (beanTwo.getChilds() != null) {
                                    Iterator<Category.ChildsBean> threeIterator = beanTwo.getChilds().iterator();
                                    while (threeIterator.hasNext()) {
                                        Category.ChildsBean beanThree = threeIterator.next();
                                        if (beanThree.getName().contains(content)) {
                                            SearchResultItem i = new SearchResultItem();
                                            i.setName(beanOne.getName() + "/" + beanTwo.getName() + "/" + beanThree.getName());
                                            i.setParentBean(beanOne);
                                            i.setBean(beanThree);
                                            mItems.add(i);
                                            hereInTwo = true;
                                        }
                                    }
                                }
                            }
                        }
                        // Example: the query matches "A", but no child or grandchild does, so the
                        // single result "A" is added.
                        if (!hereInTwo) {
                            SearchResultItem i = new SearchResultItem();
                            i.setParentBean(beanOne);
                            i.setName(beanOne.getName());
                            i.setBean(beanOne);
                            mItems.add(i);
                        }
                    } else {
                        // A matched level-one node with no child list is listed alone.
                        SearchResultItem i = new SearchResultItem();
                        i.setParentBean(beanOne);
                        i.setName(beanOne.getName());
                        i.setBean(beanOne);
                        mItems.add(i);
                    }
                } else {
                    // The level-one name misses, so the same level-two and level-three rules
                    // apply, but the level-one node is never listed on its own.
                    if (beanOne.getChilds() != null) {
                        Iterator<Category.ChildsBean> twoIterator = beanOne.getChilds().iterator();
                        while (twoIterator.hasNext()) {
                            Category.ChildsBean beanTwo = twoIterator.next();
                            if (beanTwo.getName().contains(content)) {
                                boolean isHereThree = false;
                                if (beanTwo.getChilds() != null) {
                                    Iterator<Category.ChildsBean> threeIterator = beanTwo.getChilds().iterator();
                                    while (threeIterator.hasNext()) {
                                        Category.ChildsBean beanThree = threeIterator.next();
                                        if (beanThree.getName().contains(content)) {
                                            SearchResultItem i = new SearchResultItem();
                                            i.setName(beanOne.getName()+"/"+beanTwo.getName()+"/"+beanThree.getName());
                                            i.setParentBean(beanOne);
                                            i.setBean(beanThree);
                                            mItems.add(i);
                                            isHereThree = true;
                                        }
                                    }
                                    if (!isHereThree) {
                                        SearchResultItem i = new SearchResultItem();
                                        i.setName(beanOne.getName()+"/"+beanTwo.getName());
                                        i.setParentBean(beanOne);
                                        i.setBean(beanTwo);
                                        mItems.add(i);
                                    }
                                } else {
                                    SearchResultItem i = new SearchResultItem();
                                    i.setName(beanOne.getName() + "/" + beanTwo.getName());
                                    i.setParentBean(beanOne);
                                    i.setBean(beanTwo);
                                    mItems.add(i);
                                }
                            } else {
                                if (beanTwo.getChilds() != null) {
                                    Iterator<Category.ChildsBean> threeIterator = beanTwo.getChilds().iterator();
                                    while (threeIterator.hasNext()) {
                                        Category.ChildsBean beanThree = threeIterator.next();
                                        if (beanThree.getName().contains(content)) {
                                            SearchResultItem i = new SearchResultItem();
                                            i.setName(beanOne.getName() + "/" + beanTwo.getName() + "/" + beanThree.getName());
                                            i.setParentBean(beanOne);
                                            i.setBean(beanThree);
                                            mItems.add(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Sent only when a tree was loaded; the handler then shows the results or the empty
            // toast.
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request 10 with RESULT_OK and an id other than the -1 default. The name and
        // id are copied into this activity's result and the screen closes, while a missing id
        // leaves it open.
        if ((requestCode == 10) && (resultCode == RESULT_OK)) {
            String name = data.getStringExtra("name");
            int id = data.getIntExtra("id", -1);
            if (id != -1) {
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Builds the loading dialog on first use and returns the same instance afterwards.
     */
    private QUMITipDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...").create();
        }
        return mDialog;
    }

    /**
     * Releases the results after finishing; mItems is null from then on, so nothing may use it
     * after finish.
     */
    @Override
    public void finish() {
        super.finish();
        if (mItems != null) {
            mItems.clear();
            mItems = null;
        }
    }

    /**
     * One search result: name is the display path, bean the deepest matched node, and parentBean
     * its level-one ancestor, which is used for navigation.
     */
    public class SearchResultItem{
        public String name;
        public Category.ChildsBean bean;
        public Category.ChildsBean parentBean;

        public Category.ChildsBean getParentBean() {
            return parentBean;
        }

        public void setParentBean(Category.ChildsBean parentBean) {
            this.parentBean = parentBean;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Category.ChildsBean getBean() {
            return bean;
        }

        public void setBean(Category.ChildsBean bean) {
            this.bean = bean;
        }
    }
}
