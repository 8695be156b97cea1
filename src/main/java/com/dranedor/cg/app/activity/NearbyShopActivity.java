/*
 * Shows a paged list of shops near a location passed in the intent, filtered by category, range,
 * sort order and an optional keyword. initData reads the user and intent extras, then sets up the
 * lists and pull-to-refresh before loading the first page. The three filter tabs open a dropdown
 * list, and the keyword box reacts to Enter. Each filter change, refresh or load-more updates
 * shared fields (pageIndex, rang, iSel_Search_Type1/3, KeyWord) and then calls getlistData, which
 * builds the request from those fields. Its response either replaces or extends nearbyItems, or
 * shows the no-data view.
 */
package com.dranedor.cg.app.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NearbyShopAdapter;
import com.dranedor.cg.app.adapter.SearchAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryShopHomeADSResp;
import com.dranedor.cg.app.bean.QuerySimpleShop;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.util.ILog;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One-based page sent as pageNum. It is reset to 1 by refresh, a keyword search or any filter
     * change, raised by load-more, and lowered again when a later page fails.
     */
    int pageIndex = 1;

    @Bind(R.id.share_edit)
    EditText share_edit;
    @Bind(R.id.search_type_1)
    TextView search_type_1;
    @Bind(R.id.search_type_2)
    TextView search_type_2;
    @Bind(R.id.search_type_3)
    TextView search_type_3;
    @Bind(R.id.title_back)
    ImageView title_back;
    @Bind(R.id.recycler_view_shop)
    RecyclerView recycler_view_shop;
    @Bind(R.id.bg_search)
    View bg_search;
    @Bind(R.id.recycler_view_search)
    RecyclerView recycler_view_search;
    @Bind(R.id.nodata)//没有数据界面
            RelativeLayout nodata;
    @Bind(R.id.swipe_refresh) //swipe
            SuperSwipeRefreshLayout swipeRefreshLayout;
    private SuperSwipeRefreshLayoutUtil ssru;

    User user;

    NearbyShopAdapter nearbyAdapter;

    /**
     * Categories from the first result of the intent's queryShopHomeADSResp. SEARCH_TYPE1 lists
     * them after one leading "all" entry, so dropdown position p maps to commodityTypes.get(p -
     * 1).
     */
    private List<QueryShopHomeADSResp.CommodityType> commodityTypes;//商品分类

    //type 1 是商品分类
    //type 2 是查询范围
    //type 3 是排序方式
    private static ArrayList<String> SEARCH_TYPE1;//搜附近店铺 分类
    private static ArrayList<String> SEARCH_TYPE2;//搜附近店铺 查询范围
    private static ArrayList<String> SEARCH_TYPE3;//搜附近店铺 展示排序
    /**
     * Selected position in SEARCH_TYPE1; 0 is the "all" entry and sends no commodityTypeId.
     */
    private int iSel_Search_Type1;//搜附近店铺 分类
    /**
     * These constants are positions in SEARCH_TYPE2 and must follow the order in which
     * initSearchTypeList adds its labels.
     */
    private static final int SEARCH_TYPE2_NATIONWIDE = 0; //搜附近店铺 查询范围 全国
    private static final int SEARCH_TYPE2_NONE = 1; //搜附近店铺 查询范围 全市
    private static final int SEARCH_TYPE2_1KM = 2; //搜附近店铺 查询范围 1公里内
    private static final int SEARCH_TYPE2_3KM = 3; //搜附近店铺 查询范围 3公里内
    private static final int SEARCH_TYPE2_5KM = 4; //搜附近店铺 查询范围 5公里内
    private static final int SEARCH_TYPE2_10KM = 5; //搜附近店铺 查询范围 10公里内
    private int iSel_Search_Type2 = SEARCH_TYPE2_NONE;//搜附近店铺 查询范围
    /**
     * Range in metres sent as "range"; for example, picking position 3 sets 3000. The value -1
     * marks nationwide: it is sent as range 0 with isShopIndex 0, while the city option is range 0
     * with no flag.
     */
    private int rang=0;
    String KeyWord;
    Double Latitude;//纬度
    Double Longitude;//经度

    /**
     * Selected position in SEARCH_TYPE3, sent unchanged as orderType; 0 until the user picks an
     * option.
     */
    private int iSel_Search_Type3;//搜附近店铺 排序类型

    private SearchAdapter searchAdapter;

    /**
     * initRecyclerView hands this same list object to the adapter, and addData changes it in
     * place. Assigning a new list afterwards would leave the adapter showing the old one.
     */
    List<QuerySimpleShop.ResultBean> nearbyItems = new ArrayList<QuerySimpleShop.ResultBean>();

    @Override
    protected int getContentView() {
        return R.layout.activity_nearby_shop;
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void initData() {
        // The user must be present in the data keeper, since initRecyclerView reads its id for the
        // adapter.
        user = (User) getDataKeeper().get("user");
        QueryShopHomeADSResp queryShopHomeADSResp= (QueryShopHomeADSResp) mIntent.getSerializableExtra("queryShopHomeADSResp");
        commodityTypes= queryShopHomeADSResp.getResult().get(0).getCommodityType();
        SEARCH_TYPE1 = null;
        // Coordinates arrive as strings. Double.valueOf throws if an extra is missing or not a
        // number.
        Latitude=Double.valueOf(mIntent.getStringExtra("lat"));
        Longitude=Double.valueOf(mIntent.getStringExtra("lng"));

        // The recycler view must be set up before the first getlistData, because a successful
        // response goes through addData into nearbyAdapter and nearbyItems.
        initRecyclerView();
        initSwipeRefreshLayout();
        getlistData();
    }

    @OnClick({R.id.title_back, R.id.search_type_1, R.id.search_type_2, R.id.search_type_3})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.search_type_1:
                showSearchList(1);
                break;
            case R.id.search_type_2:
                showSearchList(2);
                break;
            case R.id.search_type_3:
                showSearchList(3);
                break;

            default:
                break;
        }
    }

    //初始化下拉更新加载更多
    public void initSwipeRefreshLayout() {
        // Load-more fetches the next page and appends it. Refresh goes back to page 1, so addData
        // clears the list before adding.
        ssru = new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout, new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {
            @Override
            public void onLoad() {
                ILog.d("onLoad");
                pageIndex++;
                getlistData();
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                getlistData();
            }
        });

        ssru.initSwipeRefreshLayoutHeader();
        ssru.initSwipeRefreshLayoutFooter();

    }

    //初始化recyclerView
    public void initRecyclerView() {
        recycler_view_shop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        nearbyItems = new ArrayList<QuerySimpleShop.ResultBean>();
        // The adapter receives the user id as a string, built by concatenating it with an empty
        // string.
        nearbyAdapter = new NearbyShopAdapter(this, nearbyItems, user.getResult().get(0).getId() + "");
        recycler_view_shop.setAdapter(nearbyAdapter);

        recycler_view_search.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Enter is consumed on both key down and key up, so the field does not handle it itself.
        // Only key up triggers the search: it hides the keyboard, stores the trimmed text as
        // KeyWord and reloads from page 1.
        share_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER) {

                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        KeyWord=share_edit.getText().toString().trim();
                        pageIndex=1;
                        getlistData();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 没有数据
     */
    private void showNoDataNearbyShop() {
        recycler_view_shop.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    /**
     * 有数据
     */
    private void hideNoDataNearbyShop() {
        recycler_view_shop.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
    }

    /**
     * Any data hides the no-data view. Page 1 replaces the current items, and later pages are
     * appended to them.
     */
    public void addData(List<QuerySimpleShop.ResultBean> list) {
        hideNoDataNearbyShop();
        if (pageIndex == 1) {
            nearbyItems.clear();
        }
        nearbyItems.addAll(list);
        nearbyAdapter.notifyDataSetChanged();
    }

    //查询附近店铺
    public void getlistData() {
        // Every call sends range, coordinates, page and sort order. Keyword, category and the
        // nationwide flag are added only when they apply.
        RxRequestJsonObjectEntity re=RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_POIS_SHOP_FOR_SEARCH).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("range", rang==-1?0:rang)
                .addEntityParameter("lng", Longitude)
                .addEntityParameter("lat", Latitude)
                .addEntityParameter("pageNum", pageIndex)
                .addEntityParameter("orderType", iSel_Search_Type3);
        if(KeyWord!=null&&!KeyWord.isEmpty()){
            re.addEntityParameter("key", KeyWord);
        }
        if(iSel_Search_Type1>0){
            re.addEntityParameter("commodityTypeId", commodityTypes.get(iSel_Search_Type1-1).getId());
        }
        if(rang==-1){
            re.addEntityParameter("isShopIndex",0);
        }
        re.transitionToRequest(). builder(QuerySimpleShop.class, new OnIsRequestListener<QuerySimpleShop>() {

            @Override
            public void onNext(QuerySimpleShop response) {
                ILog.d("搜小区成功 " + response.getMsg());
                // A page counts as data only when code is "0" and the result is non-empty. An
                // empty or failed first page shows the no-data view. An empty later page leaves
                // the list unchanged and pageIndex where it is.
                if ("0".equals(response.getCode()) && response.getResult().size() > 0) {
                    addData(response.getResult());
                } else {
                    if (pageIndex == 1) {
                        showNoDataNearbyShop();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ILog.d("搜小区失败 " + e.toString());
                // A failed first page shows the no-data view. A failed later page leaves the
                // current list as is and steps pageIndex back.
                if (pageIndex == 1) {
                    showNoDataNearbyShop();
                } else {
                    pageIndex--;
                }
            }


        }).requestRxNoHttp();

    }

    /**
     * //初始化搜索列表数据
     */
    private void initSearchTypeList() {
        // Builds the category labels with the "all" entry first. Example: position 2 shows
        // commodityTypes.get(1) and sends that category's id.
        if (SEARCH_TYPE1 == null) {
            SEARCH_TYPE1 = new ArrayList<>();
            SEARCH_TYPE1.add("全部分类");
            for (int i = 0;i < commodityTypes.size();i++){

                SEARCH_TYPE1.add(commodityTypes.get(i).getName());
            }

        }
        if (SEARCH_TYPE2 == null) {
            SEARCH_TYPE2 = new ArrayList<>();
            SEARCH_TYPE2.add("全国");
            SEARCH_TYPE2.add("全市");
            SEARCH_TYPE2.add("1km");
            SEARCH_TYPE2.add("3km");
            SEARCH_TYPE2.add("5km");
            SEARCH_TYPE2.add("10km");

        }
        // Six sort labels; the position chosen here becomes orderType in the request.
        if (SEARCH_TYPE3 == null) {
            SEARCH_TYPE3 = new ArrayList<>();
            SEARCH_TYPE3.add("距离优先");
            SEARCH_TYPE3.add("好评优先");
            SEARCH_TYPE3.add("最新发布");
            SEARCH_TYPE3.add("销量优先");
            SEARCH_TYPE3.add("价格最低");
            SEARCH_TYPE3.add("价格最高");
        }
    }

    //显示搜索列表
    private void showSearchList(int type) {

        // Opening a tab highlights it and greys the other two. It puts a new SearchAdapter on the
        // shared dropdown, seeded with that tab's current selection.
        initSearchTypeList();
        bg_search.setVisibility(View.VISIBLE);
        recycler_view_search.setVisibility(View.VISIBLE);

        switch (type) {
            case 1:
                search_type_1.setTextColor(0xffff5d43);
                search_type_2.setTextColor(0xff333333);
                search_type_3.setTextColor(0xff333333);
                searchAdapter = new SearchAdapter(SEARCH_TYPE1, iSel_Search_Type1);
                recycler_view_search.setAdapter(searchAdapter);
                searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Picking the current option only closes the list. A new position is
                        // stored, the tab label is updated and the list reloads from page 1.
                        if (iSel_Search_Type1 != position) {
                            iSel_Search_Type1 = position;
                            search_type_1.setText(SEARCH_TYPE1.get(position));
                            pageIndex = 1;
                            getlistData();
                        }
                        hideSearchList();
                    }
                });
                break;
            case 2:
                search_type_2.setTextColor(0xffff5d43);
                search_type_1.setTextColor(0xff333333);
                search_type_3.setTextColor(0xff333333);
                searchAdapter = new SearchAdapter(SEARCH_TYPE2, iSel_Search_Type2);
                recycler_view_search.setAdapter(searchAdapter);
                searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (iSel_Search_Type2 != position) {
                           iSel_Search_Type2= position;
                            // Turns the chosen range position into metres. Example: position 4
                            // (5km) sets rang to 5000, and position 0 sets -1 for nationwide.
                            switch (iSel_Search_Type2) {
                                case SEARCH_TYPE2_NATIONWIDE:
                                    rang = -1;//全国
                                    break;
                                case SEARCH_TYPE2_NONE:
                                    rang = 0;//全市
                                    break;
                                case SEARCH_TYPE2_1KM:
                                    rang = 1000;
                                    break;
                                case SEARCH_TYPE2_3KM:
                                    rang = 3000;
                                    break;
                                case SEARCH_TYPE2_5KM:
                                    rang = 5000;
                                    break;
                                case SEARCH_TYPE2_10KM:
                                    rang = 10000;
                                    break;
                            }
                            pageIndex = 1;
                            getlistData();
                            search_type_2.setText(SEARCH_TYPE2.get(position));
                        }
                        hideSearchList();
                    }
                });
                break;
            case 3:
                search_type_3.setTextColor(0xffff5d43);
                search_type_1.setTextColor(0xff333333);
                search_type_2.setTextColor(0xff333333);
                searchAdapter = new SearchAdapter(SEARCH_TYPE3, iSel_Search_Type3);
                recycler_view_search.setAdapter(searchAdapter);
                searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (iSel_Search_Type3 != position) {
                            iSel_Search_Type3 = position;
                            pageIndex = 1;
                            getlistData();
                            search_type_3.setText(SEARCH_TYPE3.get(position));
                        }
                        hideSearchList();
                    }
                });
                break;
            default:
                break;
        }
    }

    //隐藏搜索列表
    private void hideSearchList() {
        // Closing the dropdown returns all three tabs to the default grey, whichever tab was open.
        bg_search.setVisibility(View.GONE);
        recycler_view_search.setVisibility(View.GONE);

        search_type_1.setTextColor(0xff333333);
        search_type_2.setTextColor(0xff333333);
        search_type_3.setTextColor(0xff333333);
    }
}
