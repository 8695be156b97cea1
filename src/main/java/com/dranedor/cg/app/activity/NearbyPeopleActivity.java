/*
 * Shows people near the user's stored location and lets the user narrow the list by sex, distance
 * and industry. initData puts the activity in the static NewMainActivity.nearbyPeopleListener slot
 * and then starts an asynchronous AMap nearby search. Results come back through getList, which
 * keeps the full list in peopleList and displays it. The options button opens
 * NearbyPeopleSearchConditionActivity, and filtrationPeopleList applies the conditions it returns
 * to peopleList, so each new set of conditions refilters the full list rather than the last
 * result. onDestroy clears the static slot again.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchFunctionType;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NearbyPeopleAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.NearbyPeople;
import com.dranedor.cg.app.listener.NearbyPeopleListener;
import com.dranedor.cg.app.util.ILog;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;

public class NearbyPeopleActivity extends BaseActivity implements View.OnClickListener, NearbyPeopleListener {
    @Bind(R.id.title_back)
    ImageView title_back;

    @Bind(R.id.title_opts)
    ImageView title_opts;    //搜索

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    @Bind(R.id.tv_no_people)
    TextView tv_no_people;     //没有人

    /**
     * Replaced with a new adapter each time a non-empty list is shown, rather than updated in
     * place.
     */
    private NearbyPeopleAdapter adapter;

    /**
     * Unfiltered result of the last search; filtering copies matches out of it and never changes
     * it.
     */
    ArrayList<NearbyPeople> peopleList;   //附近的人列表


    /**
     * search_sex holds a SEX_ constant, search_distance is in kilometres and search_pro_id is an
     * industry id, negative for any industry; in this class all three are set only in
     * onActivityResult.
     */
    int search_sex;       //搜索条件的性别
    int search_distance;           //搜索条件的距离
    int search_pro_id;              //搜索条件的行业

    ArrayList<NearbyPeople> beans;

    @Override
    protected int getContentView() {
        return R.layout.activity_nearby_people;
    }

    /**
     * Both the list and the empty notice stay hidden until a search result arrives.
     */
    @Override
    protected void initWidget() {
        recyclerview.setVisibility(View.GONE);
        tv_no_people.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Registering comes before starting the search, so the activity is already in the listener
        // slot when the asynchronous result is delivered.
        setListener();
        // The first search uses a radius of 50 * 1000, the same 50 that the condition screen
        // starts its distance slider at.
        queryNearby(50 * 1000);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
    }

    @Override
    @OnClick({R.id.title_back,R.id.title_opts})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Request code 1 is the one onActivityResult checks for the returned conditions.
            case R.id.title_opts:
                Intent intent = new Intent().setClass(NearbyPeopleActivity.this,NearbyPeopleSearchConditionActivity.class);
                startActivityForResult(intent,1);
                break;
            default:
                break;
        }
    }

    /**
     *显示周围无人界面
     */

    private void show_none(){
        recyclerview.setVisibility(View.GONE);
        tv_no_people.setVisibility(View.VISIBLE);
    }

    /**
     * 显示人员列表
     */

    private void show_list(ArrayList<NearbyPeople> beans){
        LogUtil.e("myservice","show_list");
        // A null or empty list shows the no-people notice instead of an empty list.
        if (beans == null || beans.size() == 0) {
            show_none();
        }else {
            recyclerview.setVisibility(View.VISIBLE);
            tv_no_people.setVisibility(View.GONE);
            adapter = new NearbyPeopleAdapter(NearbyPeopleActivity.this,beans);
            recyclerview.setAdapter(adapter);
            recyclerview.refreshDrawableState();
        }
    }

    private void queryNearby(int distance){
        double lati = -1;
        double longi = -1;
        // Both coordinates are read from the data keeper as strings under lat and lng and are
        // parsed before the range check.
        String latistr = (String)getDataKeeper().get("lat");
        lati = Double.parseDouble(latistr);
        String longstr = (String)getDataKeeper().get("lng");
        longi = Double.parseDouble(longstr);

        // The search is skipped only when a coordinate is below its valid range.
        if(lati < -90 || longi < -180){
            LogUtil.e("myservice","查询附近的人失败，未获取到我的当前位置");
            return;
        }
        NearbySearch.NearbyQuery nearbyQuery_y = new NearbySearch.NearbyQuery();
        nearbyQuery_y.setCenterPoint(new LatLonPoint(lati, longi));
        nearbyQuery_y.setCoordType(1);
        nearbyQuery_y.setRadius(distance);
        nearbyQuery_y.setTimeRange(60 * 1000);
        nearbyQuery_y.setType(NearbySearchFunctionType.DISTANCE_SEARCH);// 设置附近搜索的类型
        // The search runs asynchronously; this method returns before any result, and nothing here
        // calls getList directly.
        NearbySearch.getInstance(getApplicationContext()).searchNearbyInfoAsyn(nearbyQuery_y);
    }

    @Override
    public void getList(ArrayList<NearbyPeople> list) {
        this.peopleList = list;

        // A new result is shown as it is; conditions chosen earlier are not applied to it again.
        show_list(peopleList);
    }


    private void showPeopleList(ArrayList<NearbyPeople> list){
        if(list == null || list.size() == 0){
            show_none();
        }else {
            show_list(list);
        }

    }

    /**
     * 在自己的附近名单里除去我自己
     * @param peopleList
     * @param mySelfId
     */
    private ArrayList<NearbyPeople> deleteSelf(ArrayList<NearbyPeople> peopleList , String mySelfId){
        if(peopleList == null || peopleList.size() == 0){
            return null;
        }
        for(int i = 0; i < peopleList.size();i++){
            if(peopleList.get(i).getId().equals(mySelfId)){
                peopleList.remove(i);
                break;
            }
        }
        return peopleList;
    }

    private void setListener() {
        NewMainActivity.nearbyPeopleListener = this;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The condition screen finishes with result code 1 rather than RESULT_OK, so both the
        // request code and the result code must be 1 here.
        if(requestCode == 1 && resultCode == 1){
            Bundle bundle = data.getBundleExtra("bundle");
            search_sex = bundle.getInt("sex");
            search_distance = bundle.getInt("distance");
            search_pro_id = bundle.getInt("pro_id");

            // Each change of conditions filters the full peopleList, so loosening a condition
            // brings people back into the list.
            ArrayList<NearbyPeople> list = filtrationPeopleList();
            showPeopleList(list);
        }
    }

    /**
     * 根据 性别 距离 行业条件 过滤人员列表
     * 所有同时满足 性别 距离 行业 条件的列表
     */
    private ArrayList<NearbyPeople> filtrationPeopleList() {
        //筛选列表
        ILog.d("过滤前列表长度" + ((peopleList == null || peopleList.size() == 0)?0:peopleList.size()));

        // With no search result yet, null is returned and showPeopleList shows the no-people
        // notice.
        if(peopleList == null){
            return null;
        }

        ArrayList<NearbyPeople> _peopleList = new ArrayList<NearbyPeople>();
        NearbyPeople people;
        for(int i = 0;i < peopleList.size();i++){
            people = peopleList.get(i);
            // A person is kept only when all three checks pass.
            if(sexOK(people) && distanceOK(people) && proOK(people)){
                _peopleList.add(people);
            }
        }
        return _peopleList;
    }

    /**
     * 筛选列表条件
     * 性别
     */
    private boolean sexOK(NearbyPeople people) {
        switch (search_sex){
            case NearbyPeopleSearchConditionActivity.SEX_ALL:
                return true;
            case NearbyPeopleSearchConditionActivity.SEX_WOMAN:
                return people.getSex() == 1;
            case NearbyPeopleSearchConditionActivity.SEX_MAN:
                return people.getSex() == 0;
        }
        // A search_sex value outside the three constants rejects every person.
        return false;
    }

    /**
     * 距离刷选
     * @param people 其距离单位:m
     */
    private boolean distanceOK(NearbyPeople people) {
        // Metres are cut down to whole kilometres before a strict comparison: with search_distance
        // 3, 2999 m gives 2 and passes, while 3000 m gives 3 and fails.
        int distance_m = people.getDistance();
        int distance_km = distance_m / 1000;
        return distance_km < search_distance;
    }

    /**
     * 看行业是否符合条件
     * @param people
     */
    private boolean proOK(NearbyPeople people) {
        ILog.d("people getIndustryId=" + people.getIndustryId() + " , search_pro_id=" + search_pro_id);
        // A negative id, such as the condition screen's default of -1, turns the industry filter
        // off.
        if(search_pro_id < 0){
            return true;
        }else{
            return people.getIndustryId() == search_pro_id;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static slot stops it from holding this destroyed activity.
        NewMainActivity.nearbyPeopleListener = null;
    }

}
