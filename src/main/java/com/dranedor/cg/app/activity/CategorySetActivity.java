/*
 * Shows a shop's product categories in two levels and lets new ones be added. initData takes the
 * shop record from the data keeper, attaches an adapter over mItems (first-level rows) and
 * mTempItems (each row's children), then loads the categories, and fillListViewData fills both
 * collections. The add button opens InputDialog for a first-level name, and the adapter calls
 * forTypeSelect for a second-level one. Validated input goes to processAddShopGoodOneType, which
 * posts it and, on success, adds the returned entry locally and signals mHandler to refresh the
 * list.
 */
package com.dranedor.cg.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.AddShopGoodTypeAdater;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddShopGoodType;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.bean.QueryShopGoodType;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.InputDialog;
import com.dranedor.cg.app.inter.AddShopGoodTypeInterface;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类设置
 */
public class CategorySetActivity extends BaseActivity implements View.OnClickListener, AddShopGoodTypeInterface {

    // 一级分类
    private static final int SHOP_GOOD_ONE_TYPE = 0x01;
    // 二级分类
    private static final int SHOP_GOOD_TWO_TYPE = 0x02;

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.tv_set)
    TextView tv_set;
    @Bind(R.id.category_listview)
    ListView category_listview;
    /**
     * Created on first use and reused for both levels; each call to showInputDialog resets its
     * hint and button listener.
     */
    private InputDialog inputDialog;

    private QUMITipDialog mDialog = null;
    private QueryShop.ResultBean mBaseMessage = null;
    /**
     * mItems holds only first-level categories in display order, and mTempItems maps each of them
     * to its own list of second-level categories. Both are passed to the adapter once and
     * afterwards only changed in place, followed by a notifyDataSetChanged.
     */
    private List<AddShopGoodType> mItems = new ArrayList<>();
    private Map<AddShopGoodType, List<AddShopGoodType>> mTempItems = new HashMap<>();
    private AddShopGoodTypeAdater mAdapter = null;
    private WeakHandler mHandler = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_category_set;
    }

    @Override
    protected void initWidget() {
        text_title.setText("分类设置");
    }

    @Override
    protected void initData() {
        // The shop record must already be stored under this key, because every request reads its
        // id as shopId.
        mBaseMessage = (QueryShop.ResultBean) getDataKeeper().get("BaseMessageBean");

        mHandler = new WeakHandler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Message 0 is sent after a category is added. It clears the text left in the
                // input dialog and redraws the list from the updated collections.
                switch (msg.what) {
                    case 0:
                        if (inputDialog != null) {
                            inputDialog.setContentMessage(null);
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });


        // The adapter is attached before getCategoryData runs, so fillListViewData can call
        // notifyDataSetChanged on it.
        mAdapter = new AddShopGoodTypeAdater(this, mItems, mTempItems, this);
        category_listview.setAdapter(mAdapter);

        getCategoryData();

    }

    @Override
    @OnClick({R.id.button_title_left, R.id.tv_set})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.tv_set:
                // The title-bar add button always starts a first-level category, with no parent.
                showInputDialog(SHOP_GOOD_ONE_TYPE, null);
                break;

            default:
                break;
        }
    }

    /**
     * Loads all categories for the shop. A code of "0" with a non-empty result fills the list; an
     * empty result or another code only shows a toast and leaves the list as it was.
     */
    private void getCategoryData() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_SHOP_COMMODITY_TYPE)
                .setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("shopId", mBaseMessage.getId())
                .transitionToRequest().builder(QueryShopGoodType.class, new OnIsRequestListener<QueryShopGoodType>() {
            @Override
            public void onNext(QueryShopGoodType response) {
                if ("0".equals(response.getCode())) {
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        fillListViewData(response.getResult());
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "店铺未设置商品分类信息");
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(CategorySetActivity.this, e.getMessage());
            }
        }).requestRxNoHttp();
    }

    private void fillListViewData(List<QueryShopGoodType.ResultBean> items) {
        // Only entries whose parentId is 0 become rows. Second-level categories are taken from
        // each row's getChilds and given that row's id as parentId. For example, a result of {id
        // 5, parentId 0, childs [id 7]} produces one row with id 5 and one child with id 7 and
        // parentId 5, while a top-level entry with parentId 5 is skipped.
        for (QueryShopGoodType.ResultBean item : items) {
            if (0 == item.getParentId()) {
                AddShopGoodType parent = new AddShopGoodType();
                parent.setParentId(item.getParentId());
                parent.setId(item.getId());
                parent.setName(item.getName());
                mItems.add(parent);

                List<AddShopGoodType> childrens = new ArrayList<>();
                mTempItems.put(parent, childrens);
                for (QueryShopGoodType.ResultBean.Childrens child : item.getChilds()) {
                    AddShopGoodType cItem = new AddShopGoodType();
                    cItem.setParentId(item.getId());
                    cItem.setId(child.getId());
                    cItem.setName(child.getName());
                    childrens.add(cItem);
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Posts a new category named name. For SHOP_GOOD_TWO_TYPE it requires goodType as the parent
     * and sends its id as parentId; otherwise it sends "0". On success the first result entry is
     * added locally: a new first-level item gets an empty child list in mTempItems, and a
     * second-level item is appended to its parent's list.
     */
    private void processAddShopGoodOneType(final String name, final int type, final AddShopGoodType goodType) {
        if (type == SHOP_GOOD_TWO_TYPE) {
            if (goodType == null) {
                ToastUtil.showToast(this, "父类目不能为空");
                return;
            }
        }
        RxRequestJsonObjectEntity re = RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_SHOP_COMMODITY_TYPE)
                .setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("shopId", mBaseMessage.getId())
                .addEntityParameter("name", name);
        if (type == SHOP_GOOD_TWO_TYPE) {
            re.addEntityParameter("parentId", goodType.getId());
        } else {
            re.addEntityParameter("parentId", "0");
        }
        re.transitionToRequest().builder(QueryShopGoodType.class, new OnIsRequestListener<QueryShopGoodType>() {

            @Override
            public void onNext(QueryShopGoodType response) {

                if ("0".equals(response.getCode())) {
                    if (type == SHOP_GOOD_ONE_TYPE) {
                        AddShopGoodType at = new AddShopGoodType();
                        at.setId(response.getResult().get(0).getId());
                        at.setName(response.getResult().get(0).getName());
                        at.setParentId(response.getResult().get(0).getParentId());
                        mItems.add(at);
                        mTempItems.put(at, new ArrayList<AddShopGoodType>());
                    } else {
                        // The parent's list is found through the map's key lookup on goodType. If
                        // no list matches, the new child is not added locally, even though the
                        // server returned code "0".
                        List<AddShopGoodType> suns = mTempItems.get(goodType);
                        if (suns != null) {
                            AddShopGoodType ag = new AddShopGoodType();
                            ag.setParentId(response.getResult().get(0).getParentId());
                            ag.setName(response.getResult().get(0).getName());
                            ag.setId(response.getResult().get(0).getId());
                            suns.add(ag);
                        }
                    }

                    mHandler.sendEmptyMessage(0);

                } else {
                    Toast.makeText(CategorySetActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

                Toast.makeText(CategorySetActivity.this, "异常:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }).requestRxNoHttp();
    }

    /**
     * Both levels share one dialog, so the hint and listener are reset on every call, and the
     * listener captures type and goodType for the next confirm.
     */
    private void showInputDialog(final int type, final AddShopGoodType goodType) {
        if (inputDialog == null) {
            inputDialog = new InputDialog(mContext);
        }

        if (type == SHOP_GOOD_ONE_TYPE) {
            inputDialog.setContentHintMessage("请输入第一级类目名称");
        } else {
            inputDialog.setContentHintMessage("请输入第二级类目名称");
        }

        inputDialog.setButtonListener(new InputDialog.OnButtonListener() {
            @Override
            public void onRightButtonClick(InputDialog dialog) {
                // The dialog is closed before validation, so a rejected name only shows a toast
                // and the dialog must be reopened to retry.
                dialog.cancel();
                if (type == SHOP_GOOD_ONE_TYPE) {
                    String content = dialog.getContent();
                    if (content == null || content.trim().length() <= 0) {
                        ToastUtil.showToast(CategorySetActivity.this, "一级目录名称不能为空");
                        return;
                    }

                    // Length is counted after trimming: "  abc  " counts as 3, and a name of 31
                    // characters is rejected while 30 passes.
                    if (content.trim().length() > 30) {
                        ToastUtil.showToast(CategorySetActivity.this, "一级目录名称长度不能超过30");
                        return;
                    }

                    content = content.trim();
                    processAddShopGoodOneType(content, SHOP_GOOD_ONE_TYPE, null);
                } else {
                    String content = dialog.getContent();
                    if (content == null || content.trim().length() <= 0) {
                        ToastUtil.showToast(CategorySetActivity.this, "二级目录名称不能为空");
                        return;
                    }

                    if (content.trim().length() > 30) {
                        ToastUtil.showToast(CategorySetActivity.this, "二级目录名称长度不能超过30");
                        return;
                    }

                    content = content.trim();
                    processAddShopGoodOneType(content, SHOP_GOOD_TWO_TYPE, goodType);
                }
                Logger.e("content" + dialog.getContent());

            }
        });
        inputDialog.show();

    }

    /**
     * Builds the loading tip dialog once and returns the same instance on later calls.
     */
    private QUMITipDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }

    /**
     * Called through AddShopGoodTypeInterface, since the adapter was given this activity as its
     * callback, with the first-level category the new entry will belong to.
     */
    @Override
    public void forTypeSelect(AddShopGoodType goodType) {
        showInputDialog(SHOP_GOOD_TWO_TYPE, goodType);
    }

}
