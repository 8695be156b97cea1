/*
 * Lets the user add a new delivery address or edit an existing one. initData reads an optional
 * serialized address from the intent extras, and whether one is present decides edit mode (fields
 * prefilled, community looked up) or add mode. Picking a location opens a map screen whose result
 * fills the region and detail text and starts a community lookup by coordinates. The save button
 * validates the form and posts either an update or an add request, closing the screen when the
 * server answers with code "0". All three network calls share one loading dialog and read the
 * location from the map result first, falling back to the edited address.
 */
package com.dranedor.cg.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.map.selection.MapSelectionActivity;
import com.dranedor.cg.app.activity.map.selection.MapSelectionResultData;
import com.dranedor.cg.app.adapter.CitySelectAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.City;
import com.dranedor.cg.app.bean.CommunityBean;
import com.dranedor.cg.app.bean.QuerySHAddressBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.UserAddressUpdateBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.AddressDialog;
import com.dranedor.cg.app.dialog.LoadingDialog;

import java.util.List;

public class UserAddressEditActivity extends BaseActivity implements View.OnClickListener, AddressDialog.DialogOnSuccess {

    @Bind(R.id.button_title_left) ImageButton button_title_left;
    @Bind(R.id.text_title) TextView text_title;
    @Bind(R.id.title_right) TextView title_right;
    @Bind(R.id.address_ed_name) EditText address_ed_name;
    @Bind(R.id.address_ed_phone) EditText address_ed_phone;
    @Bind(R.id.address_ed_diqu_name) TextView address_ed_diqu_name;
    @Bind(R.id.belonging_to_community) TextView belongingCommunity;
    @Bind(R.id.address_ed_detail) EditText address_ed_detail;
    @Bind(R.id.check_box) CheckBox check_box;
    @Bind(R.id.address_ed_diqu) View   address_ed_diqu;
    /**
     * Null in add mode; when set, it selects edit mode in initData and onClick and supplies the id
     * and fallback location for requests.
     */
    private QuerySHAddressBean.ResultBean mItem                      = null;
    private LoadingDialog                 mDialog                    = null;
    /**
     * Every request that sends a userId takes it from the first entry of this user's result list.
     */
    private User                          mLoginUser                 = null;
    private AlertDialog                   mCityDialog                = null;
    private View                          mCityRoot                  = null;
    private ListView                      mCityListView              = null;
    private CitySelectAdapter             mAdapter                   = null;
    private List<City.ResultBean.DataBean> mCitySItems                = null;
    /**
     * Stays null until the map screen returns a result; once set, its coordinates replace mItem's
     * in getCommunity and updateAddress.
     */
    MapSelectionResultData currentMapSelectionResultData;

    @Override
    protected int getContentView() {
        return R.layout.activity_user_address_edit;
    }

    @Override
    protected void initWidget() {
        // Placeholder title; initData replaces it with the add or edit title.
        text_title.setText("地址");
        title_right.setVisibility(View.VISIBLE);
        title_right.setText("保存");
        title_right.setClickable(true);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // The extra must hold a serialized address item under this key; any other content
                // fails the cast.
                mItem = (QuerySHAddressBean.ResultBean) b.getSerializable("addressitem");
            }
        }
        mLoginUser = (User) getDataKeeper().get("user");
        if (mItem != null) {
            text_title.setText("编辑地址");
            filleWholeMessage();
        } else {
            text_title.setText("添加地址");
        }
    }
    /**
     * Copies the saved address into the form, storing the city id as an Integer tag on the region
     * text, then runs a community lookup that uses mItem's coordinates because no map result
     * exists yet.
     */
    private void filleWholeMessage(){
        address_ed_name.setText(mItem.getConsignee());
        address_ed_phone.setText(mItem.getTelNum());
        address_ed_diqu_name.setText(mItem.getCityComName());
        address_ed_diqu_name.setTag(Integer.valueOf(mItem.getCityId()));
        address_ed_detail.setText(mItem.getDetailedAddress());
        // isDefault == 0 marks the default address
        check_box.setChecked(mItem.getIsDefault() == 0);
        getCommunity();
    }
    /**
     * Checks each field in turn and stops at the first failure with a toast, sending nothing;
     * lengths are measured after trimming, so "  Li  " passes as 2 characters while "A" fails the
     * 2-20 rule.
     */
    private void updateAddress(){
        String consignee = address_ed_name.getText().toString();
        if (consignee == null || consignee.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "收货人名称不能为空");
            return;
        }
        if (consignee.trim().length() < 2 || consignee.trim().length() > 20) {
            ToastUtil.showToast(getApplicationContext(), "收货人名称长度2-20位");
            return;
        }
        consignee = consignee.trim();
        String telPhone = address_ed_phone.getText().toString();
        if (telPhone == null || telPhone.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "联系方式不能为空");
            return;
        }
        String quName = address_ed_diqu_name.getText().toString();
        if (quName == null || quName.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "地区不能为空");
            return;
        }
        String detail = address_ed_detail.getText().toString();
        if (detail == null || detail.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "详细地址不能为空");
            return;
        }
        if (detail.trim().length() < 3 || detail.trim().length() > 50) {
            ToastUtil.showToast(getApplicationContext(), "详细地址长度3-50");
            return;
        }
        // The message is set again because getCommunity may have replaced it on the shared dialog.
        getLoadingDialog().setMessage("请稍后...");
        getLoadingDialog().show();
        // If the user picked a new location since opening, the map result's adcode and coordinates
        // are sent with a fixed cityId; otherwise the item's own cityId and coordinates are sent
        // with an empty cityCode.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_RECEIVING_ADDRESS)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", mItem.getId())
                .addEntityParameter("cityId", currentMapSelectionResultData==null?Integer.valueOf(mItem.getCityId()):"99999")
                .addEntityParameter("cityCode", currentMapSelectionResultData==null?"":currentMapSelectionResultData.getAdCode())
                .addEntityParameter("lng", currentMapSelectionResultData==null?mItem.getLng():currentMapSelectionResultData.getLongitude())
                .addEntityParameter("lat", currentMapSelectionResultData==null?mItem.getLat():currentMapSelectionResultData.getLatitude())
                .addEntityParameter("consignee", consignee)
                .addEntityParameter("telNum", telPhone.trim())
                .addEntityParameter("detailedAddress", detail.trim())
                .addEntityParameter("isDefault", check_box.isChecked() ? 0 : 1)
                .transitionToRequest()
                .builder(UserAddressUpdateBean.class, new OnIsRequestListener<UserAddressUpdateBean>() {
                    @Override
                    public void onNext(UserAddressUpdateBean bean) {
                        getLoadingDialog().dismiss();
                        // A code of "0" is success; the toast uses the application context, so it
                        // still shows after finish closes the screen.
                        if ("0".equals(bean.getCode())) {
                            finish();
                            ToastUtil.showToast(getApplicationContext(), bean.getMsg());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }
    /**
     * Runs the same checks as updateAddress, but the region check also requires a map result,
     * because this request reads the adcode and coordinates only from it and has no saved item to
     * fall back on.
     */
    private void addNewAddress(){
        String consignee = address_ed_name.getText().toString();
        if (consignee == null || consignee.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "收货人名称不能为空");
            return;
        }
        if (consignee.trim().length() < 2 || consignee.trim().length() > 20) {
            ToastUtil.showToast(getApplicationContext(), "收货人名称长度2-20位");
            return;
        }
        consignee = consignee.trim();
        String telPhone = address_ed_phone.getText().toString();
        if (telPhone == null || telPhone.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "联系方式不能为空");
            return;
        }
        String quName = address_ed_diqu_name.getText().toString();
        if (quName == null || quName.trim().length() <= 0 ||currentMapSelectionResultData==null) {
            ToastUtil.showToast(getApplicationContext(), "地区不能为空");
            return;
        }

        String detail = address_ed_detail.getText().toString();
        if (detail == null || detail.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "详细地址不能为空");
            return;
        }
        if (detail.trim().length() < 3 || detail.trim().length() > 50) {
            ToastUtil.showToast(getApplicationContext(), "详细地址长度3-50");
            return;
        }

        getLoadingDialog().setMessage("请稍后...");
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_RECEIVING_ADDRESS)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("cityId", "99999")
                .addEntityParameter("cityCode", currentMapSelectionResultData.getAdCode())
                .addEntityParameter("consignee", consignee)
                .addEntityParameter("telNum", telPhone)
                .addEntityParameter("lng", currentMapSelectionResultData.getLongitude())
                .addEntityParameter("lat", currentMapSelectionResultData.getLatitude())
                .addEntityParameter("detailedAddress", detail.trim())
                .addEntityParameter("isDefault", check_box.isChecked() ? 0 : 1)
                .transitionToRequest()
                .builder(UserAddressUpdateBean.class, new OnIsRequestListener<UserAddressUpdateBean>() {
                    @Override
                    public void onNext(UserAddressUpdateBean bean) {
                        getLoadingDialog().dismiss();
                        if ("0".equals(bean.getCode())) {
                            finish();
                            ToastUtil.showToast(getApplicationContext(), bean.getMsg());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }
    @Override
    @OnClick({R.id.button_title_left, R.id.title_right, R.id.address_ed_diqu,R.id.belonging_to_community})
    public void onClick(View v) {
        // Only the four ids bound to this handler reach the switch; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                // Whether an address was passed in decides between the update and add requests.
                if(mItem!=null){
                    updateAddress();
                }else{
                    addNewAddress();
                }

                break;
            case R.id.address_ed_diqu:
                // The request code must match the one checked in onActivityResult, or the chosen
                // location is ignored.
                MapSelectionActivity.start(this,8232);
                break;
            case R.id.belonging_to_community:
                // Lets the user retry the community lookup; without any location, getCommunity
                // only shows a toast.
                getCommunity();
                break;
        }
    }

    /**
     * Creates the dialog lazily and shares it across all requests. getCommunity replaces its
     * message, and the save requests set the wait message again before showing it.
     */
    private LoadingDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }

    @Override
    public void success(City.ResultBean.DataBean shengBean, City.ResultBean.DataBean shiBean, City.ResultBean.DataBean quBean) {
        address_ed_diqu_name.setText(quBean.getName());
        address_ed_diqu_name.setTag(Integer.valueOf(quBean.getId()));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8232 && resultCode == 1021&&data!=null) {
            currentMapSelectionResultData = data.getParcelableExtra("MapSelectionActivity.result.data");
            // Region text is the province, city and area names joined by tabs.
            address_ed_diqu_name.setText(currentMapSelectionResultData.getProvince() + "\t" + currentMapSelectionResultData.getCity() + "\t" + currentMapSelectionResultData.getAdName());
            // keep only the part of the address after the district / county
            if (currentMapSelectionResultData.getFormatAddress().contains("区")) {
                // The first "区" found wins and is checked before "县", so "X区Y路1号" becomes "Y路1号";
                // an address with neither character is kept whole.
                currentMapSelectionResultData.setFormatAddress(currentMapSelectionResultData.getFormatAddress().substring(currentMapSelectionResultData.getFormatAddress().indexOf("区") + 1));
            } else if (currentMapSelectionResultData.getFormatAddress().contains("县")) {
                currentMapSelectionResultData.setFormatAddress(currentMapSelectionResultData.getFormatAddress().substring(currentMapSelectionResultData.getFormatAddress().indexOf("县") + 1));
            }
            // Overwrites whatever detail the user had typed with the trimmed map address.
            address_ed_detail.setText(currentMapSelectionResultData.getFormatAddress());
            // A new location always triggers a fresh community lookup for its coordinates.
            getCommunity();
        }
    }
    /**
     * Needs either a map result or a saved address to supply coordinates, preferring the map
     * result when both exist.
     */
    private void getCommunity(){
        if(currentMapSelectionResultData==null&&mItem==null){
            ToastUtil.showToast(getApplicationContext(), "请先选择所在地址");
            return;
        }
        // Replaces the shared dialog's message, which is why the save methods set their own
        // message before showing it.
        getLoadingDialog().setMessage("智能识别社区中···");
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.GET_COMMUNITY_BY_LAG_LNG)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("lng", currentMapSelectionResultData!=null?currentMapSelectionResultData.getLongitude():mItem.getLng())
                .addEntityParameter("lat", currentMapSelectionResultData!=null?currentMapSelectionResultData.getLatitude():mItem.getLat())
                .transitionToRequest()
                .builder(CommunityBean.class, new OnIsRequestListener<CommunityBean>() {
                    @Override
                    public void onNext(CommunityBean bean) {
                        getLoadingDialog().dismiss();
                        // Success needs code "0" and a non-empty result list; only the first
                        // community returned is shown.
                        if ("0".equals(bean.getCode())&&!bean.getResult().isEmpty()) {
                            belongingCommunity.setText(bean.getResult().get(0).communityName);
                        } else {
                            // Text is cleared before the hint is set, because a hint shows only
                            // while the text is empty.
                            belongingCommunity.setText("");
                            belongingCommunity.setHint("智能识别所在社区失败");
                            ToastUtil.showToast(getApplicationContext(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error resets the community field the same way as a failed
                        // server response.
                        getLoadingDialog().dismiss();
                        belongingCommunity.setText("");
                        belongingCommunity.setHint("智能识别所在社区失败");
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }
}
