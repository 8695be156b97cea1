/*
 * Lets the user search for and pick a residential estate in a city, or add a custom one, and
 * returns it to the caller. initData reads userId, cityId, city_name and type_from from the
 * launching intent, sets up the list and pull-to-refresh, then runs the first search. Searching
 * and refreshing reset pageIndex to 1 and loading more increments it; getlistData posts that page
 * with the city and an optional keyword, and addData appends the results, clearing the list first
 * on page 1. The adapter's selection callback stores selectEstate and toggles the OK button, and
 * OK or a returned custom estate ends the screen with a result code.
 */
package com.dranedor.cg.app.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SelectEstateAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.bean.QueryPoisByCityId;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.util.ILog;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择小区
 */
public class SelectEstateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * initData creates this before search, so any response can call setLoad on it.
     */
    SuperSwipeRefreshLayoutUtil ssru;
    @Bind(R.id.share_edit) EditText share_edit;
    @Bind(R.id.btn_search) Button btn_search;
    @Bind(R.id.swipe_refresh) SuperSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recyclerview) RecyclerView recyclerView;
    @Bind(R.id.tv_no_data) TextView tv_no_data;
    @Bind(R.id.iv_no_data) ImageView iv_no_data;
    @Bind(R.id.cb_select_all) CheckBox cb_select_all;
    @Bind(R.id.tv_select_all) TextView tv_select_all;
    @Bind(R.id.btn_add_custom_estate) Button btn_add_custom_estate;
    @Bind(R.id.tv_count_selected) TextView tv_count_selected;
    @Bind(R.id.tv_selected_estate) TextView tv_selected_estate;
    @Bind(R.id.btn_ok) Button btn_ok;
    @Bind(R.id.rl_no_data) RelativeLayout rl_no_data;
    private SelectEstateAdapter mAdapter;
    /**
     * This backing list is shared with mAdapter; addData changes it in place and then notifies the
     * adapter.
     */
    private List<QueryPoisByCityId.ResultBean> items;
    private String KeyWord;
    private String userId;
    private String cityId;
    private int pageIndex = 1;
    private QueryPoisByCityId.ResultBean selectEstate;
    private String city_name;
    private int type_from;
    /**
     * Filled from the custom-estate screen's result in onActivityResult.
     */
    private String custom_estate_name, custom_address;
    private Double custom_lat, custom_lng;
    private int estate_id;

    private static final int REQ_CUSTOM_ESTATE = 1;


    @Override protected int getContentView() {
        return R.layout.activity_select_estate;
    }

    @Override protected void initWidget() {
        ((TitleFragment) findFragmentById(R.id.title_fragment)).setTitle("选择小区");

    }

    @OnClick({R.id.components_title_titlefragment_imageview_back})
    public void clickBack() {
        finish();
    }

    @Override protected void initData() {

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        cityId = intent.getStringExtra("cityId");
        city_name = intent.getStringExtra("city_name");
        // type_from defaults to 0; only the value 1 changes how a custom estate is returned.
        type_from = intent.getIntExtra("type_from", 0);
        // Starts with the refresh layout shown and the empty view hidden.
        hideNoData();
        // The order matters: the list and adapter must exist before search calls addData, and ssru
        // before a response calls setLoad.
        initRecyclerView();
        initSwipeRefreshLayout();
        search();

    }


    public void initSwipeRefreshLayout() {
        ssru = new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout, new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {
            @Override public void onLoad() {
                // Load-more asks for the next page; addData then appends because pageIndex is
                // above 1.
                pageIndex++;
                getlistData();
            }

            @Override public void onRefresh() {
                // Refresh reloads page 1 with the current KeyWord, and addData treats that page as
                // a replacement of the whole list.
                pageIndex = 1;
                getlistData();
            }
        });
        ssru.initSwipeRefreshLayoutHeader();
        ssru.initSwipeRefreshLayoutFooter();
    }


    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        items = new ArrayList<>();
        mAdapter = new SelectEstateAdapter(items, new SelectEstateAdapter.OnSelectedListener() {
            @Override public void onChanged(QueryPoisByCityId.ResultBean result) {
                selectEstate = result;
                // A null result means the selection was cleared: the label shows the prompt, and
                // OK is made unclickable and greyed.
                tv_selected_estate.setText(selectEstate == null ? "请选择小区" : selectEstate.getName());

                if (selectEstate == null) {
                    btn_ok.setClickable(false);
                    btn_ok.setBackgroundColor(getResources().getColor(R.color.color_black_b0919091));
                } else {
                    btn_ok.setClickable(true);
                    btn_ok.setBackground(getResources().getDrawable(R.drawable.nearby_checkbox_down));
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        share_edit.setOnKeyListener(new View.OnKeyListener() {
            // Enter is consumed on both key down and key up so the EditText never handles it, but
            // only key up hides the keyboard and searches, which gives one search per press.
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 是否是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        //点击了回车，隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        //按关键字重新搜索
                        search();
                        return true;
                    } else {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void search() {
        // The keyword is trimmed, so input of only spaces becomes empty and the request leaves out
        // the key filter.
        KeyWord = share_edit.getText().toString().trim();
        pageIndex = 1;
        getlistData();

    }

    public void addData(List<QueryPoisByCityId.ResultBean> list) {
        // Page 1 replaces the list and later pages append; for example, page 1 returning 10 items
        // and page 2 returning 10 more leaves 20.
        if (pageIndex == 1) {
            items.clear();
        }
        items.addAll(list);
        mAdapter.notifyDataSetChanged();
        if (items.size() == 0) {
            showNoData();
        }
    }

    public void getlistData() {

        RxRequestJsonObjectEntity rxRequestJsonObjectEntity = RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_POIS_BY_CITY_ID)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("pageNum", pageIndex)
                .addEntityParameter("userId", userId)
                .addEntityParameter("cityId", cityId);//获取所选城市id
        // The key parameter is added only for a non-empty keyword; otherwise the request carries
        // only pageNum, userId and cityId.
        if (KeyWord != null && KeyWord.length() > 0) {
            rxRequestJsonObjectEntity.addEntityParameter("key", KeyWord);//获取查询关键字


        }

        rxRequestJsonObjectEntity.transitionToRequest()
                .builder(QueryPoisByCityId.class, new OnIsRequestListener<QueryPoisByCityId>() {
                    @Override public void onNext(QueryPoisByCityId response) {
                        if ("0".equals(response.getCode())) {
                            // Load-more is switched off once the returned page number reaches the
                            // total; for example, number 3 of totalPages 3 disables it, while 2 of
                            // 3 keeps it on.
                            if (response.getPage().getNumber() >= response.getPage().getTotalPages()) {
                                ssru.setLoad(false);
                            } else {
                                ssru.setLoad(true);
                            }

                            // Because && binds tighter than ||, the empty view appears for a null
                            // result on any page or an empty result on page 1; an empty later page
                            // goes to addData, which appends nothing and keeps the current items.
                            if (response.getResult() == null || response.getResult().size() == 0 && pageIndex == 1) {

                                showNoData();
                            } else {

                                addData(response.getResult());
                                hideNoData();
                            }

                        } else {
                            // A non-zero code, like a request error, shows the message and
                            // switches to the empty view, hiding the list even if earlier pages
                            // loaded.
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                            showNoData();
                        }
                    }

                    @Override public void onError(Throwable t) {
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                        showNoData();
                    }
                }).requestRxNoHttp();
    }

    private void showNoData() {
        rl_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    private void hideNoData() {
        rl_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_search, R.id.btn_ok, R.id.btn_add_custom_estate})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                search();
                break;
            case R.id.btn_add_custom_estate:
                ILog.d("添加自定义  city_name=" + city_name);
                Intent intent = new Intent();
                intent.putExtra("city_name", city_name);
                intent.setClass(SelectEstateActivity.this, AddCustemEstateActivity.class);
                // The custom screen receives city_name and answers in onActivityResult under
                // REQ_CUSTOM_ESTATE.
                startActivityForResult(intent, REQ_CUSTOM_ESTATE);

                break;
            case R.id.btn_ok:

                Intent data = new Intent();

                // Returns result code 1 rather than RESULT_OK, with the chosen bean under "bean",
                // so the caller has to test for 1.
                data.putExtra("bean", selectEstate);
                setResult(1, data);
                finish();
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the custom-estate screen is handled; any other code leaves this
        // screen open.
        if (resultCode == 1 && requestCode == REQ_CUSTOM_ESTATE) {
            Log.e("自定义的选择", type_from + "");
            custom_estate_name = data.getStringExtra("estate_name");
            custom_address = data.getStringExtra("address");
            // Missing coordinates read as 0, and a missing estate_id keeps the previous value,
            // which is 0 at first.
            custom_lat = data.getDoubleExtra("lat", 0);
            custom_lng = data.getDoubleExtra("lng", 0);
            estate_id = data.getIntExtra("estate_id", estate_id);

            // With type_from 1 the custom estate is turned into a ResultBean, so the caller gets
            // the same "bean" extra as for a list pick, with result code 1.
            if (type_from == 1) {
                selectEstate = new QueryPoisByCityId.ResultBean();

                selectEstate.setAddress(custom_address);
                // The coordinates are stored as strings; for example, 31.2 becomes "31.2".
                selectEstate.setLat(custom_lat + "");
                selectEstate.setLng(custom_lng + "");
                selectEstate.setName(custom_estate_name);
                selectEstate.setId(estate_id);

                // The launching intent is reused as the result, so its original extras go back
                // together with "bean".
                Intent data1 = getIntent();

                data1.putExtra("bean", selectEstate);
                setResult(1, data1);
                finish();
            } else {
                ILog.d("自定义小区  " + custom_estate_name + "  " + custom_address + "  " + custom_lat + "  " + custom_lng);
                // Otherwise the custom screen's own extras (estate_name, address, lat, lng,
                // estate_id) are passed on unchanged under result code 2.
                setResult(2, data);
                finish();
            }

        }
    }
}
