/*
 * Lets the user pick a shop goods category from a two-level list and return it to the caller.
 * initData hides both lists, reads the shop record from the data keeper under "BaseMessageBean",
 * and requests that shop's categories; a success code "0" stores the response and fills the left
 * list. The left adapter is given this activity as its SelectShopGoodTypeInterface and calls
 * forSelectShopGoodType, which highlights the tapped row and fills the right list with that
 * category's children. Picking a child calls forSelectShopGoodChild, which sets RESULT_OK with the
 * child's name and id and finishes.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SelectShopGoodChildAdapter;
import com.dranedor.cg.app.adapter.SelectShopGoodTypeAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.bean.QueryShopGoodType;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.inter.SelectShopGoodTypeInterface;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.List;

/*
 * @Title:  SelectCategoryTwoActivity.java
 * @Description: 	选择类目， 左右结构
 */
public class SelectCategoryTwoActivity extends BaseActivity implements View.OnClickListener
        , SelectShopGoodTypeInterface {
    public static final int RESULT_SHOP_GOOD_TYPE = 0x0A;

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    // 左ListView
    @Bind(R.id.one_list)
    ListView one_list;
    // 右ListView
    @Bind(R.id.two_list)
    ListView two_list;

    // 弱引用Handler
    private WeakHandler mHandler = null;
    /**
     * Built lazily by getLoadingDialog on the first call and reused after that.
     */
    private QUMITipDialog mDialog = null;
    // 店铺基础信息
    private QueryShop.ResultBean mBaseMessage = null;
    // 查询店铺商品类目
    private QueryShopGoodType mShopGoodTypeBean = null;
    // 左类目适配器
    private SelectShopGoodTypeAdapter mLeftAdapter = null;
    // 右类目适配器
    private SelectShopGoodChildAdapter mRightAdapter = null;

    @Override protected int getContentView() {
        return R.layout.activity_select_category_two;
    }

    @Override protected void initWidget() {
        text_title.setText("类目选择");
    }

    @Override protected void initData() {
        // Both lists start hidden; the left one appears only after categories load, and the right
        // one only after a left row is picked.
        one_list.setVisibility(View.GONE);
        two_list.setVisibility(View.GONE);
        // 店铺基础信息
        mBaseMessage = (QueryShop.ResultBean) getDataKeeper().get("BaseMessageBean");
        // 弱引用Handler
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override public boolean handleMessage(Message msg) {
                switch (msg.what) {

                }
                return false;
            }
        });

        // 查询店铺商品类目
        getShopGoodsType();
    }

    /**
     * 查询店铺商品类目
     */
    private void getShopGoodsType() {
        // Without shop info there is no shopId to send, so a toast is shown and no request is
        // made, leaving both lists hidden.
        if (mBaseMessage == null) {
            // 未设置店铺信息
            ToastUtil.showToast(this, "店铺信息为空");
            return;
        }
        // Posts a JSON body holding only shopId, queued and signed with getNohttpSign; the typed
        // listener receives either the parsed QueryShopGoodType or the error.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_SHOP_COMMODITY_TYPE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("shopId", mBaseMessage.getId())
                .transitionToRequest()
                .builder(QueryShopGoodType.class, new OnIsRequestListener<QueryShopGoodType>() {
                    @Override public void onNext(QueryShopGoodType response) {
                        // The literal is compared first, so a null code counts as failure instead
                        // of throwing; any other code shows the server's msg.
                        if ("0".equals(response.getCode())) {
                            mShopGoodTypeBean = response;
                            // 展示左List
                            processLeftListView();
                        } else {
                            Toast.makeText(SelectCategoryTwoActivity.this,
                                    response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed request only shows a toast; the lists keep whatever visibility they
                    // had, which is hidden on the first load.
                    @Override public void onError(Throwable t) {
                        Toast.makeText(SelectCategoryTwoActivity.this,
                                "异常:" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).requestRxNoHttp();
    }

    /**
     * 处理左ListView 展示
     */
    private void processLeftListView() {
        // A null response, a null result or an empty list all lead to the hint toast, and the left
        // list stays hidden.
        if (mShopGoodTypeBean != null
                && mShopGoodTypeBean.getResult() != null
                && mShopGoodTypeBean.getResult().size() > 0) {
            one_list.setVisibility(View.VISIBLE);
            two_list.setVisibility(View.GONE);
            List<QueryShopGoodType.ResultBean> beans = mShopGoodTypeBean.getResult();
            // Passing this as the callback is what routes left-row taps to forSelectShopGoodType.
            mLeftAdapter = new SelectShopGoodTypeAdapter(SelectCategoryTwoActivity.this, beans, this);
            one_list.setAdapter(mLeftAdapter);
        } else {
            ToastUtil.showToast(SelectCategoryTwoActivity.this, "还未设置店铺类目 \n 可在类目设置中添加");
        }
    }

    @Override
    @OnClick({R.id.button_title_left})
    public void onClick(View v) {
        // Only the title back button is handled; it closes the screen without setting a result, so
        // the caller receives RESULT_CANCELED.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
        }
    }

    /**
     * 获取加载框
     *
     * @return 加载框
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
     * 选择左item
     *
     * @param textView 选择
     */
    @Override
    public void forSelectShopGoodType(QueryShopGoodType.ResultBean bean, TextView textView) {
        // A null view gives nothing to highlight, so the tap is ignored and the right list is not
        // refreshed.
        if (textView == null) return;

        // getChildCount covers only the rows currently attached to the ListView, so only visible
        // rows are recolored: the tapped row gets list_select and every other visible row goes
        // back to t_1.
        for (int i = 0; i < one_list.getChildCount(); i++) {
            View v = one_list.getChildAt(i);
            if (v instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) v;
                TextView txt = (TextView) layout.findViewById(R.id.shopgood_name);
                // An identity comparison finds the row that holds the tapped text view; only that
                // match fills the right list.
                if (txt == textView) {
                    txt.setTextColor(getResources().getColor(R.color.list_select));
                    // 处理右边List
                    processRightListView(bean);
                } else {
                    txt.setTextColor(getResources().getColor(R.color.t_1));
                }
                layout.invalidate();
            }
        }
        // Colors the tapped view even when it was not found among the visible children.
        textView.setTextColor(getResources().getColor(R.color.list_select));
    }

    /**
     * 处理右边List
     *
     * @param items 数据
     */
    private void processRightListView(QueryShopGoodType.ResultBean items) {
        // Builds a new right adapter on each left pick, replacing the previous category's
        // children; it also gets this as the callback for forSelectShopGoodChild.
        List<QueryShopGoodType.ResultBean.Childrens> beans = items.getChilds();
        mRightAdapter = new SelectShopGoodChildAdapter(this, beans, this);
        two_list.setAdapter(mRightAdapter);
        one_list.setVisibility(View.VISIBLE);
        two_list.setVisibility(View.VISIBLE);
    }

    /**
     * 选择右item 返回Result
     *
     * @param bean 选择类目
     */
    @Override public void forSelectShopGoodChild(QueryShopGoodType.ResultBean.Childrens bean) {
        // The caller reads the choice from the extras "name" (String) and "id" (int) under
        // RESULT_OK.
        String name = bean.getName();
        int id = bean.getId();
        Intent data = new Intent();
        data.putExtra("name", name);
        data.putExtra("id", id);
        setResult(RESULT_OK, data);
        finish();
    }

}
