/*
 * Shows search-history keywords in a grid, for goods or for sellers depending on the "type"
 * argument. newInstance puts the type into the arguments, initBundle reads it back, and initWidget
 * builds the adapter over mItems and fills it from locally kept history. mItems is the same list
 * object the adapter was given, so each refresh clears and refills it in place and then calls
 * notifyDataSetChanged instead of replacing it. fillWholeMessage does the same in-place refresh
 * with server keywords, capped at six.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SearchHomeFragmentAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.bean.QueryScSearchKey;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchHomeFragment extends BaseFragment{
    @Bind(R.id.search_home_gridview)
    GridView search_home_gridview;
    @Bind(R.id.bottom_whole)
    LinearLayout bottom_whole;

    /**
     * Selects which history is shown: "1" for goods, "2" for sellers.
     */
    private String type;//1是商品  2是卖家
    private QUMITipDialog mDialog = null;
    private List<String> mItems = new ArrayList<>();
    private SearchHomeFragmentAdapter mAdapter = null;
    private ArrayList<String> mHistoryContnetsGood = null;//本地保存的历史记录(保存全部)
    private ArrayList<String> mHistoryContnetsSeller = null;//本地保存的历史记录(保存全部)
    /**
     * The type travels in the arguments Bundle, so it is still there when the fragment is
     * recreated and initBundle reads it again.
     */
    public static SearchHomeFragment newInstance(String type) {
        SearchHomeFragment fragment = new SearchHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_home;
    }
    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    protected void initWidget(View root) {
        initGridView();
    }

    @Override
    protected void initData() {
    }
    /**
     * 填入全部历史数据信息
     *
     * @param bean 全部数据
     */
    private void fillWholeMessage(QueryScSearchKey.ResultBean bean) {
        if (type != null && type.equals("1")) {
            List<String> commidty = bean.getCommodity();
            if (commidty != null && commidty.size() > 0) {
                if (commidty.size() > 6) {
                    commidty = commidty.subList(0, 6);
                }
                mItems.clear();
                mItems.addAll(commidty);
            }
        } else if (type != null && type.equals("2")) {
            List<String> shop = bean.getShop();
            if (shop != null && shop.size() > 0) {
                if (shop.size() > 6) {
                    shop = shop.subList(0, 6);
                }
                mItems.clear();
                mItems.addAll(shop);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Runs after initBundle, because the adapter is built with the type already read from the
     * arguments.
     */
    private void initGridView() {
        mItems.clear();
        mAdapter = new SearchHomeFragmentAdapter(mContext, mItems,type);
        search_home_gridview.setAdapter(mAdapter);
        //数据填充
        mHistoryContnetsGood = (ArrayList<String>) getDataKeeper().get("SearchHistoryContentGood");//获取本地存储的商品搜索历史
        mHistoryContnetsSeller = (ArrayList<String>) getDataKeeper().get("SearchHistoryContentSeller");//获取本地存储的店铺搜索历史
        mItems.clear();
        // Any type other than "1", null included, falls through to the seller history.
        if (type != null && type.equals("1")) {
            if (mHistoryContnetsGood != null && mHistoryContnetsGood.size() > 0) {
                mItems.addAll(mHistoryContnetsGood);
            }
        } else {
            if (mHistoryContnetsSeller != null && mHistoryContnetsSeller.size() > 0) {
                mItems.addAll(mHistoryContnetsSeller);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Builds the loading dialog on the first call and returns that same instance on later calls.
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
}
