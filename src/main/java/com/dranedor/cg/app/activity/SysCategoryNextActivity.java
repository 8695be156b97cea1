/*
 * Shows the second and third levels of a category tree and returns the chosen leaf to the caller.
 * initData reads a serialized category from the "child" extra and fills the left list with its
 * children. The left adapter reports a tapped child and its TextView through
 * selectSysCategoryBackFeed, which highlights that row and, when the child has children, fills and
 * reveals the right list. Tapping a right-list item records the category received at start in a
 * capped frequently-used list in the data keeper. It then finishes with RESULT_OK and the item's
 * name and id.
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
import com.dranedor.cg.app.adapter.SelectSysCategoryNextAdapter;
import com.dranedor.cg.app.adapter.SelectSysCategoryThridNextAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.Category;
import com.dranedor.cg.app.bean.OffenUseCategoryBean;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.inter.SelctSysCategoryBackFeedInterface;

import java.util.List;

/**
 * 简述：第二层级类别选择
 */
public class SysCategoryNextActivity extends BaseActivity implements View.OnClickListener, SelctSysCategoryBackFeedInterface {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;//回退
    @Bind(R.id.text_title)
    TextView text_title;//标题
    @Bind(R.id.left_listview)
    ListView left_listview;
    @Bind(R.id.right_listview)
    ListView right_listview;
    public static final int RESULT_SYS_CATEGORY_TYPE = 10;
    /**
     * Category received in the intent; its children feed the left list, and it is the entry stored
     * in the frequently-used list.
     */
    private Category.ChildsBean mNextItem = null;
    private SelectSysCategoryNextAdapter mLeftAdapter = null;
    private SelectSysCategoryThridNextAdapter mRightAdapter = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_syscategory_next;
    }

    @Override
    protected void initWidget() {
        text_title.setText("类目选择");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // The caller must supply a serializable Category.ChildsBean under the "child" key,
            // since mNextItem is dereferenced right below.
            mNextItem = (Category.ChildsBean) intent.getExtras().getSerializable("child");
        }
        // The right list stays hidden until a left item that has children is picked.
        left_listview.setVisibility(View.VISIBLE);
        right_listview.setVisibility(View.GONE);
        final List<Category.ChildsBean> beans = mNextItem.getChilds();
        //左边数据
        mLeftAdapter = new SelectSysCategoryNextAdapter(this, beans, this);
        left_listview.setAdapter(mLeftAdapter);

    }

    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
        }
    }


    @Override
    public void selectSysCategoryBackFeed(final Category.ChildsBean bean, TextView textview) {

        // Walks only the rows the left list currently holds as children and recolors each name
        // TextView. The row whose TextView is the same object as the tapped one gets list_select,
        // and every other row gets t_1.
        for (int i = 0; i < left_listview.getChildCount(); i++) {
            View view = left_listview.getChildAt(i);
            if (view instanceof LinearLayout) {
                TextView nameTxt = (TextView) ((LinearLayout) view).findViewById(R.id.shopgood_name);
                if (nameTxt != null) {
                    if (nameTxt == textview) {
                        nameTxt.setTextColor(getResources().getColor(R.color.list_select));
                    } else {
                        nameTxt.setTextColor(getResources().getColor(R.color.t_1));
                    }
                }
            }

        }
        // Highlighting is applied again outside the loop, so the tapped TextView is colored even
        // if the loop did not find it among the rows.
        textview.setTextColor(getResources().getColor(R.color.list_select));//选中的颜色
        // The right list opens only for a child with a non-empty children list; a null or empty
        // list shows a toast instead.
        if (null != bean && null != bean.getChilds() && bean.getChilds().size() > 0) {
            //右边数据
            left_listview.setVisibility(View.VISIBLE);
            right_listview.setVisibility(View.VISIBLE);
            final List<Category.ChildsBean> items = bean.getChilds();
            // Each pick builds a new adapter and listener, so the items captured by the listener
            // always match what the right list shows.
            mRightAdapter = new SelectSysCategoryThridNextAdapter(this, items);
            right_listview.setAdapter(mRightAdapter);

            right_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Category.ChildsBean bean = items.get(position);
                    // The frequently-used list is kept under the "offencategory" key and is
                    // created empty when absent.
                    OffenUseCategoryBean offencategory = (OffenUseCategoryBean) getDataKeeper().get("offencategory");
                    if (offencategory == null) {
                        offencategory = new OffenUseCategoryBean();
                    }
                    // Moves mNextItem to the front and caps the list at five. With [A,B,C,D,E] and
                    // a new N, nothing matches, so E is dropped and the result is [N,A,B,C,D].
                    // With C as mNextItem, C is removed, leaving four, so nothing is dropped:
                    // [C,A,B,D,E].
                    if (offencategory.getBeans().size() <= 5) {//只记录5个常用
                        Category.ChildsBean baby = null;
                        for (Category.ChildsBean bean1 : offencategory.getBeans()) {
                            // Entries are matched by id, and the last match in the list is the one
                            // removed.
                            if (bean1.getId() == mNextItem.getId()) baby = bean1;
                        }
                        if (baby != null) {
                            offencategory.getBeans().remove(baby);
                        }
                        if (offencategory.getBeans().size() == 5) {
                            offencategory.getBeans().remove(offencategory.getBeans().size() - 1);
                        }
                        offencategory.getBeans().add(0, mNextItem);
                        getDataKeeper().put("offencategory", offencategory);
                    }
                    // This bean is the tapped right-list item, shadowing the method parameter, so
                    // the name and id returned belong to the third-level choice.
                    Intent intent = new Intent();
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("id", bean.getId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            ToastUtil.showToast(this,"该类目下没有子类目了");
        }
    }
}
