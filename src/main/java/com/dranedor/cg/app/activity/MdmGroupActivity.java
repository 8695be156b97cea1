/*
 * Runs the face-to-face group screen: the user types a code into the NumIn view, and when input
 * finishes with a stored location, the code, user id and coordinates are posted to the team-friend
 * query. A successful reply hides the top message, shows the grid and start button, and fills
 * beans with the returned users, while MdmReceiver appends users announced by local broadcast.
 * Both paths refresh the grid through freshData, which builds the adapter over beans. Pressing
 * start posts ADD_TEAM with the code from the stored reply, then opens the new team's chat and
 * finishes.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.MdmGroupAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.base.MdmTeamFriend;
import com.dranedor.cg.app.bean.GroupAdd;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.LocationMananger;
import com.dranedor.cg.app.view.NumIn;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;

/**
 * @description:面对面建群页面
 */

public class MdmGroupActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.ll_top_message)
    LinearLayout ll_top_message;
    @Bind(R.id.numIn)
    NumIn munIn;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.startgroup)
    Button startgroup;
    /**
     * First result entry of the logged-in user, read from the data keeper in getContentView; its
     * id goes into both requests and into the adapter.
     */
    private User.ResultBean userBean;
    private MdmReceiver mdmReceiver;
    
    private MdmGroupAdapter adapter;
    
    /**
     * Used both as the broadcast action and as the key of the string extra that carries the
     * joining user's JSON.
     */
    public static final String ACTION_MDMGROUP = "action_mdmgroup";
    
    /**
     * Backing list for the grid: cleared and refilled by getList, appended to by MdmReceiver, and
     * handed to the adapter when it is first created.
     */
    private ArrayList<User.ResultBean> beans = new ArrayList<>();
    /**
     * Coordinates kept as the strings stored in the data keeper; a value of "0.0" counts as having
     * no fix.
     */
    private String lat;
    private String lng;
    /**
     * Code from the last completed NumIn input, sent as mdmCode by getList.
     */
    private String code;
    /**
     * Last reply with code "0" from the team-friend query; groupAdd reads the team code from it.
     */
    private MdmTeamFriend mdmTeamFriend;

    @Override
    protected int getContentView() {
        // Assumes the data keeper holds a "user" with at least one result; get(0) throws on an
        // empty list.
        User user = (User) getDataKeeper().get("user");
        userBean = user.getResult().get(0);
        return R.layout.activity_mdmgroup;
    }
    
    @Override
    protected void initWidget() {
        text_title.setText("面对面建群");
        munIn.setInputCallback(new NumIn.InputCallBack() {
            @Override
            public void onTextChanged(int in) {

            }

            @Override
            public void onInputFinish(String input) {
                munIn.onTouchEvent(null);
                code=input;
                lat = (String) getDataKeeper().get("lat");
                lng = (String) getDataKeeper().get("lng");
                // Location counts as missing when either value is null, empty or exactly "0.0";
                // for example lat "31.2" with lng "0.0" still takes this branch.
                if (StringUtil.isEmpty(lng) || StringUtil.isEmpty(lat) || "0.0".equals(lng) || "0.0".equals(lat)) {
                    ToastUtil.showToast(getApplicationContext(), "位置获取失败，请开启位置后重试");
                    // This branch only starts a high-accuracy location request that stores a
                    // nonzero fix in the data keeper; it never calls getList, so the query runs on
                    // the next completed input.
                    LocationMananger.getInstance().setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            // These log the lat and lng fields read before the request, not the
                            // new fix.
                            Logger.e("lat" + lat);
                            Logger.e("lng" + lng);
                            // A fix with either coordinate exactly 0.0 is not stored, so the next
                            // input takes the missing-location branch again.
                            if (aMapLocation.getLatitude() != 0.0 && aMapLocation.getLongitude() != 0.0) {
                                getDataKeeper().put("lat", String.valueOf(aMapLocation.getLatitude()));
                                getDataKeeper().put("lng", String.valueOf(aMapLocation.getLongitude()));
                            }
                        }
                    }).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).startLocation();
                } else {
                    getList();
                }
            }
        });
    }
    
    @Override
    protected void initData() {
        //接受有人加入群的广播
        mdmReceiver = new MdmReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION_MDMGROUP);
        // Registered here and unregistered in onDestroy, so joiners are only added while this
        // screen exists.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mdmReceiver, intentFilter);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mdmReceiver);
    }
    
    @OnClick({R.id.button_title_left, R.id.startgroup})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left://返回
                finish();
                break;
            case R.id.startgroup:
                groupCreate();
                break;
        }
    }
    
    private void getList() {
        // Sends the typed code with the user id and coordinates; a reply code of "0" switches the
        // screen from code entry to the member grid, and any other code shows the server message.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_MDM_TEAM_FRIEND)
                .setQueue(true)// 列队请求
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
                .addEntityParameter("mdmCode", code)
                .addEntityParameter("lng", lng)
                .addEntityParameter("lat", lat)
                .transitionToRequest()
                .builder(MdmTeamFriend.class, new OnIsRequestListener<MdmTeamFriend>() {
                    @Override
                    public void onNext(MdmTeamFriend mdmTeamFriend) {
                        if ("0".equals(mdmTeamFriend.getCode())) {
                            //显示gridView
                            ll_bottom.setVisibility(View.VISIBLE);
                            startgroup.setVisibility(View.VISIBLE);
                            //隐藏顶部信息
                            ll_top_message.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.VISIBLE);
                            // Hides the soft keyboard now that code entry is done.
                            BaseUtil.hintKeyboard(MdmGroupActivity.this);
                            //得到好友列表
                            MdmGroupActivity.this.mdmTeamFriend = mdmTeamFriend;
                            // Clearing before refilling makes a repeated query replace the grid
                            // contents instead of appending; only the first result's user list is
                            // used.
                            beans.clear();
                            // If the result is null or empty, or its user list is null, the grid is shown empty.
                            if (MdmGroupActivity.this.mdmTeamFriend.getResult() != null && !MdmGroupActivity.this.mdmTeamFriend.getResult().isEmpty() && MdmGroupActivity.this.mdmTeamFriend.getResult().get(0).getUser() != null)
                                beans.addAll(MdmGroupActivity.this.mdmTeamFriend.getResult().get(0).getUser());
                            freshData();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), mdmTeamFriend.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                })
                .requestRxNoHttp();
    }
    
    /**
     * Builds the adapter on the first call and afterwards only notifies it, so later changes must
     * be made to the same beans list in place, as getList and MdmReceiver do.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new MdmGroupAdapter(mContext, beans, userBean);
            gridview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Entry point for the start button; it delegates straight to groupAdd.
     */
    private void groupCreate() {
        groupAdd();
    }
    
    private void groupAdd() {
        // Without a result from a successful query there is no team code, so the click does
        // nothing.
        if (mdmTeamFriend.getResult() == null || mdmTeamFriend.getResult().isEmpty()) {
            return;
        }
        // Creates the team under a fixed name, sending the code from the query result rather than
        // the typed one, with a loading dialog shown while the request runs.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_TEAM)
                .setQueue(true)// 列队请求
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
                .addEntityParameter("name", "群聊")
                .addEntityParameter("mdmCode", mdmTeamFriend.getResult().get(0).getCode())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(GroupAdd.class, new OnIsRequestListener<GroupAdd>() {
                    @Override
                    public void onNext(final GroupAdd groupAdd) {
                        if ("0".equals(groupAdd.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), "创建成功");
                            // Waits 500 ms after the success toast, then opens the team session
                            // from the first result's tid and id and closes this screen;
                            // title_right only serves to post the delayed task onto the UI thread.
                            title_right.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GroupAdd.ResultBean bean = groupAdd.getResult().get(0);
                                    NewTeamMessageActivity.start(mContext, String.valueOf(bean.getTid()), String.valueOf(bean.getId()), NimUIKit.getCommonTeamSessionCustomization(), null, null);
                                    finish();
                                }
                            }, 500);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), groupAdd.getMsg());
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                })
                .requestRxNoHttp();
    }
    
    /**
     * Receives local broadcasts announcing that someone joined and adds that user to the grid.
     */
    class MdmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_MDMGROUP)) {
                String string = null;
                try {
                    // Parses the extra as a User.ResultBean and appends it with no duplicate
                    // check, so the same user sent twice appears twice; any exception, such as
                    // malformed JSON, is swallowed and the broadcast is ignored.
                    string = intent.getStringExtra(ACTION_MDMGROUP);
                    User.ResultBean resultBean = JSON.parseObject(string, User.ResultBean.class);
                    beans.add(resultBean);
                    freshData();
                } catch (Exception e) {
                    
                }
            }
        }
    }
}
