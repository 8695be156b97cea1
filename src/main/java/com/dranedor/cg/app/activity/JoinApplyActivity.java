/*
 * Drives the franchise application screen: the user picks an application type, then a location, an
 * estate when the type needs one, accepts the agreement and enters a code before the application
 * is posted. initData loads the franchise city list into joinCityBean, which the city picker and
 * the region callback both read later. Choices live in view tags and fields: join_type's tag holds
 * the numeric type, join_estate's tag the chosen estate id or custom coordinates, and selectCity
 * or areaID holds the location. The submit button only validates and reveals the join_relative
 * panel; join_button then reads the code and calls addApplyFranchise, whose request body depends
 * on the type tag and on isCustomEstate.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.City;
import com.dranedor.cg.app.bean.JoinCityBean;
import com.dranedor.cg.app.bean.QueryPoisByCityId;
import com.dranedor.cg.app.bean.QueryUserCytStatus;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.AddressDialog;
import com.dranedor.cg.app.dialog.AddressTowDialog;
import com.dranedor.cg.app.dialog.BottomListDialog;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.dialog.SuccessDialog;
import com.dranedor.cg.app.util.ILog;
import com.dranedor.cg.app.util.LogHelper;

public class JoinApplyActivity extends BaseActivity implements View.OnClickListener, AddressDialog.DialogOnSuccess {
    /**
     * City chosen through AddressTowDialog; its prices fill join_price, and its id becomes cityId
     * unless the type tag is "1". It is reset to null whenever the type menu is opened.
     */
    private JoinCityBean.ResultBean.ChildsBean selectCity;
    /**
     * Estate returned by SelectEstateActivity with result code 1; only its name and id are copied
     * into join_estate.
     */
    private QueryPoisByCityId.ResultBean selectEstate;
    /**
     * Intent extra "type", default 0; 0 offers all three types, while 1 adds 社区总经理 to 投资管理人 only
     * when resultBean's identity is 6.
     */
    private int initType;
    /**
     * Taken from editText when join_button is pressed, just before the request is built, and sent
     * as idCode.
     */
    private String idCode;
    /**
     * Set by getAddres only on response code "0"; it stays null if that request fails or has not
     * returned yet, and both address pickers read it.
     */
    private JoinCityBean joinCityBean;
    /**
     * Intent extra "join"; only read when initType is 1.
     */
    private QueryUserCytStatus.ResultBean resultBean;
    /**
     * First entry of the cached user's result list; its id is sent as userId.
     */
    private User.ResultBean bean;
    /**
     * Custom estate data from result code 2 of SelectEstateActivity; cleared together with
     * isCustomEstate whenever the address picker is opened.
     */
    private String custom_estate_name;
    private String custom_address;
    private Double custom_lat;
    private Double custom_lng;
    /**
     * True only after result code 2; it selects the request branch that sends poisName and
     * coordinates instead of poisIdList.
     */
    private boolean isCustomEstate;
    private String TAG = JoinApplyActivity.class.getSimpleName();
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.join_type)
    TextView join_type;
    @Bind(R.id.join_price)
    TextView join_price;
    @Bind(R.id.join_addres)
    TextView join_addres;
    @Bind(R.id.join_estate)
    TextView join_estate;

    @Bind(R.id.ll_join_estate)
    LinearLayout ll_join_estate;

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.zsjm_pro_cb)
    CheckBox zsjm_pro_cb;
    @Bind(R.id.join_relative)
    RelativeLayout relative;
    @Bind(R.id.join_button)
    Button join_Button;
    @Bind(R.id.join_edittext)
    EditText editText;

    @Override
    protected int getContentView() {
        return R.layout.activity_join_apply;
    }

    /**
     * Agreement checkbox state, mirrored by the listener in initWidget; it starts true, so submit
     * passes this check until the box is unchecked.
     */
    private boolean proChecke = true;
    /**
     * Region id from the AddressDialog callback; 0 means no region, which submit combines with
     * selectCity == null to reject the form.
     */
    private int areaID = 0;

    @Override
    protected void initWidget() {
        text_title.setText("申请加盟");
        // Assumes a User is cached under "user" with a non-empty result list.
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        initType = getIntent().getIntExtra("type", 0);
        resultBean = (QueryUserCytStatus.ResultBean) getIntent().getSerializableExtra("join");
        zsjm_pro_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                proChecke = isChecked;
            }
        });
        // The estate row stays hidden until type 6 or 5 is picked, and submit only demands an
        // estate while the row is visible.
        ll_join_estate.setVisibility(View.GONE);
    }

    @Override
    protected String getTag() {
        return "join";
    }

    @Override
    protected void initData() {
        getAddres();
    }

    /**
     * 初始化地址
     */
    private void getAddres() {
        // Queued POST behind a non-cancelable loading dialog; the result is stored, not shown, so
        // pickers opened later work from it.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_APPLY_FRANCHISE)
                .setQueue(true).setSign(getNohttpSign()).setDialogGetListener(new DialogGetListener() {
            @Override
            public Dialog getDialog() {
                LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                loadingDialog.setMessage("请稍等....");
                loadingDialog.setCancelable(false);
                return loadingDialog;
            }
        }).builder(JoinCityBean.class,new OnIsRequestListener<JoinCityBean>() {
            @Override
            public void onNext(JoinCityBean response) {

                // Only code "0" stores the list; otherwise joinCityBean keeps its earlier value
                // and the server message is toasted.
                if ("0".equals(response.getCode())) {
                    joinCityBean = response;

                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(getApplicationContext(), "初始化地区失败");
            }
        }).requestRxNoHttp();
    }

    /**
     * 创建申请加盟
     */
    private void addApplyFranchise() {
        // The cast needs join_type's tag to be an Integer. Nonzero tags end in a success dialog on
        // code "0", while tag 0 instead caches selectCity and opens JoinApplyUploadActivity.
        if (((Integer) join_type.getTag()).intValue() != 0) {
            if (isCustomEstate) { // 自定义小区
                // Custom estate: the body carries poisName and coordinates, and no poisIdList.
                RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_APPLY_FRANCHISE)
                        .setQueue(true).setSign(getNohttpSign())
                        .requestJsonObjectEntity()
                        .addEntityParameter("userId", bean.getId())
                        .addEntityParameter("type", join_type.getTag().toString().trim())
                        .addEntityParameter("cityId", (join_type.getTag().toString().trim().equals("1") ? areaID : selectCity.getId()))
                        .addEntityParameter("poisName", custom_estate_name)
                        .addEntityParameter("poisLat", custom_lat)
                        .addEntityParameter("poisLng", custom_lng)
                        .addEntityParameter("idCode", idCode)
                        .transitionToRequest().setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等....");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                }).builder(BaseResponse.class,new OnIsRequestListener<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {

                                if ("0".equals(response.getCode())) {
                                    // On code "0" a non-cancelable SuccessDialog is prepared whose
                                    // dismiss listener toasts success; any other code toasts the
                                    // server message.
                                    SuccessDialog successDialog = new SuccessDialog(mContext, 2);
                                    successDialog.setCancelable(false);
                                    successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            ToastUtil.showToast(getApplicationContext(), "申请加盟成功");
                                        }
                                    });
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(getApplicationContext(), "提交申请失败");
                            }
                        }).requestRxNoHttp();
            } else {
                // Listed estate: poisIdList carries join_estate's tag, and whatever custom fields
                // are still set are sent alongside it.
                RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_APPLY_FRANCHISE)
                        .setQueue(true).setSign(getNohttpSign())
                        .requestJsonObjectEntity()
                        .addEntityParameter("userId", bean.getId())
                        .addEntityParameter("type", join_type.getTag().toString().trim())
                        .addEntityParameter("cityId", (join_type.getTag().toString().trim().equals("1") ? areaID : selectCity.getId()))
                        .addEntityParameter("poisIdList", join_estate.getTag())
                        .addEntityParameter("poisName", custom_estate_name)
                        .addEntityParameter("poisLat", custom_lat)
                        .addEntityParameter("poisLng", custom_lng)
                        .addEntityParameter("idCode", idCode)
                        .transitionToRequest().setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等....");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                }).builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                if ("0".equals(response.getCode())) {
                                    SuccessDialog successDialog = new SuccessDialog(mContext, 2);
                                    successDialog.setCancelable(false);
                                    successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            ToastUtil.showToast(getApplicationContext(), "申请加盟成功");
                                        }
                                    });
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                                ToastUtil.showToast(getApplicationContext(), "提交申请失败");
                            }
                        }).requestRxNoHttp();

            }
        } else {
            if (isCustomEstate) { // 自定义小区
                // Same custom-estate body as the branch above; on success the flow moves to the
                // upload step instead of a dialog.
                RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_APPLY_FRANCHISE)
                        .setQueue(true).setSign(getNohttpSign())
                        .requestJsonObjectEntity()
                        .addEntityParameter("userId", bean.getId())
                        .addEntityParameter("type", join_type.getTag().toString().trim())
                        .addEntityParameter("cityId", (join_type.getTag().toString().trim().equals("1") ? areaID : selectCity.getId()))
                        .addEntityParameter("poisName", custom_estate_name)
                        .addEntityParameter("poisLat", custom_lat)
                        .addEntityParameter("poisLng", custom_lng)
                        .addEntityParameter("idCode", idCode)
                        .transitionToRequest().setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等....");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                }).builder(BaseResponse.class,new OnIsRequestListener<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {

                                if ("0".equals(response.getCode())) {
                                    // This branch stores selectCity under the key
                                    // "JoinCityBean.ResultBean.ChildsBean", while the
                                    // listed-estate branch below uses "ChildsBean".
                                    getDataKeeper().put("JoinCityBean.ResultBean.ChildsBean", selectCity);
                                    JoinApplyUploadActivity.start(JoinApplyActivity.this);
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                                ToastUtil.showToast(getApplicationContext(), "提交申请失败");
                            }
                        }).requestRxNoHttp();
            } else {
                // Built in steps so that poisIdList is added only when an estate tag exists;
                // unlike the other branches, no custom fields are sent.
                RxRequestJsonObjectEntity rxRequestJsonObjectEntity = RxNoHttpUtils.rxNoHttpRequest().post()
                        .url(HttpConstant.ADD_APPLY_FRANCHISE)
                        .setQueue(true).setSign(getNohttpSign())
                        .requestJsonObjectEntity()
                        .addEntityParameter("userId", bean.getId())
                        .addEntityParameter("type", join_type.getTag().toString().trim())
                        .addEntityParameter("idCode", idCode)
                        .addEntityParameter("cityId", (join_type.getTag().toString().trim().equals("1") ? areaID : selectCity.getId()));
                // 已选择的小区
                if (join_estate.getTag() != null) {
                    rxRequestJsonObjectEntity.addEntityParameter("poisIdList", join_estate.getTag().toString());
                }
                rxRequestJsonObjectEntity.transitionToRequest().setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等....");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                }).builder(BaseResponse.class,new OnIsRequestListener<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {

                                if ("0".equals(response.getCode())) {
                                    // Logs selectCity as JSON before caching it, so the stored
                                    // value can be checked in the log.
                                    LogHelper.e(TAG, "保存的值为：" + new Gson().toJson(selectCity));
                                    getDataKeeper().put("ChildsBean", selectCity);
                                    JoinApplyUploadActivity.start(JoinApplyActivity.this);
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {


                                ToastUtil.showToast(getApplicationContext(), "提交申请失败");
                            }
                        }).requestRxNoHttp();
            }
        }
    }

    /**
     * 跳转支付
     *
     * @param result
     */
    private void topay(String result) {

        // Packs the order number, the price text and every application field into the
        // OrderPayActivity intent, then finishes this screen right after starting it.
        Intent intent = new Intent(mContext, OrderPayActivity.class);

        intent.putExtra("type", 3);
        intent.putExtra("from", 999);
        intent.putExtra("packet_id", 0);
        intent.putExtra("payNum", "010");
        intent.putExtra("money", join_price.getText().toString());
        intent.putExtra("orderNumber", result);
        intent.putExtra("subject", "");
        intent.putExtra("remark", "");
        intent.putExtra("poisLng",custom_lng);
        intent.putExtra("isCustomEstate",isCustomEstate);
        intent.putExtra("userId",bean.getId());
        // Same cityId rule as in the requests: areaID for type "1", otherwise selectCity's id.
        intent.putExtra("cityId", (join_type.getTag().toString().trim().equals("1") ? areaID : selectCity.getId()));
        intent.putExtra("poisName", custom_estate_name);
        intent.putExtra("poisLat",custom_lat);
        intent.putExtra("poisLng",custom_lng);
        intent.putExtra("mtype", join_type.getTag().toString().trim());
        intent.putExtra("idCode", idCode);
        // poisIdList is added only when an estate was picked, so OrderPayActivity gets no such
        // extra otherwise.
        if (join_estate.getTag() != null) {
            intent.putExtra("poisIdList", join_estate.getTag().toString());
        }
        startActivityForResult(intent, 1);
        finish();
    }

    /**
     * 加盟成功
     */
    private void joinSuccess() {
        // Sets result code 1 for the caller before leaving; this pay intent carries only the price
        // and fixed fields, with no order number.
        setResult(1);
        Intent intent = new Intent(mContext, OrderPayActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("packet_id", 0);
        intent.putExtra("payNum", "010");
        intent.putExtra("money", join_price.getText().toString());
        intent.putExtra("subject", "");
        startActivityForResult(intent, 1);
        finish();


    }

    @OnClick(R.id.join_dimss)
    public void close(){
        // Hides the panel that submit reveals, without sending anything.
        relative.setVisibility(View.GONE);
    }

    @OnClick({R.id.join_button, R.id.join_type, R.id.join_addres,R.id.join_estate, R.id.submit, R.id.button_title_left,R.id.zsjm_pro})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.submit:
                // Checks run in this order: type, location, agreement, then estate; each failure
                // toasts and stops.
                if (join_type.getTag() == null) {
                    ToastUtil.showToast(getApplicationContext(), "请选择申请类型");
                    return;
                }
                // Either location source passes: selectCity from the city picker or a nonzero
                // areaID from the region picker.
                if (selectCity == null && areaID == 0) {
                    ToastUtil.showToast(getApplicationContext(), "请选择申请地区");
                    return;
                }
                if (!proChecke) {
                    ToastUtil.showToast(getApplicationContext(), "请同意《招商加盟协议》");
                    return;
                }

                    // An estate is required only while the estate row is visible, that is for tags
                    // 6 and 5; tag 7 hides the row.
                    if (ll_join_estate.getVisibility()!=View.GONE&&join_estate.getTag()==null){
                        ToastUtil.showToast(getApplicationContext(),
                                "请选择申请小区");
                        return;
                    }
                // Passing every check only reveals the panel; the request is sent later from
                // join_button.
                relative.setVisibility(View.VISIBLE);

                break;
            case R.id.button_title_left:
                this.finish();
                break;
            case R.id.join_button:
                // The code is taken exactly as typed, with no trimming or empty check, and the
                // panel is hidden before the request starts.
                idCode=editText.getText().toString();
                LogHelper.e(TAG, "idCode==" + idCode);
                relative.setVisibility(View.GONE);
                addApplyFranchise();
                break;
            case R.id.join_type:
                // Opening the type menu wipes location and price first, because the shown price
                // depends on both the type and the city.
                join_addres.setHint("选择地区");
                join_addres.setText("");
                join_addres.setTag(null);
                selectCity = null;
                join_price.setText("");
                final BottomListDialog dialog = new BottomListDialog(mContext, 1);

                dialog.addMenu("投资管理人", Gravity.CENTER, R.color.t_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //字段为0 标示改城市已经被申请
                        if (selectCity != null && selectCity.getIsHavePartner() == 0) {
                            ToastUtil.showToast(getApplicationContext(), "该投资管理人已被申请，您可以选择区域代理商或者其他城市。");
                            join_price.setText("");
                            join_type.setText("");
                            join_type.setTag(null);
                            return;
                        }
                        join_type.setText("投资管理人");
                        // Tag 7 uses the partner price and hides the estate row, so submit will
                        // not ask for an estate.
                        join_type.setTag(7);
                        ll_join_estate.setVisibility(View.GONE);
                        if (selectCity != null) {
                            join_price.setText("" + selectCity.getPartnerPrice());
                        } else {
                            join_price.setText("");
                        }
                    }
                });
                // With initType 0, 社区总经理 (tag 6, agent price) and 社区合伙人 (tag 5, service price) are
                // both offered and both show the estate row.
                if (initType == 0) {
                    dialog.addMenu("社区总经理", Gravity.CENTER, R.color.t_1 , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            join_type.setText("社区总经理");
                            ll_join_estate.setVisibility(View.VISIBLE);

                            join_type.setTag(6);
                            if (selectCity != null) {
                                join_price.setText("" + selectCity.getAgentPrice());
                            } else {
                                join_price.setText("");
                            }
                        }
                    });
                    dialog.addMenu("社区合伙人", Gravity.CENTER, R.color.t_1 , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            join_type.setText("社区合伙人");
                            ll_join_estate.setVisibility(View.VISIBLE);
                            join_type.setTag(5);
                            if (selectCity != null) {
                                join_price.setText("" + selectCity.getServicePrice());
                            } else {
                                join_price.setText("");
                            }

                        }
                    });

                }
                // The && keeps resultBean from being read unless initType is 1, so the "join"
                // extra is only needed in that case.
                if (initType == 1 && resultBean.getIdentity() == 6) {
                    dialog.addMenu("社区总经理", Gravity.CENTER, R.color.t_1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            join_type.setText("社区总经理");
                            ll_join_estate.setVisibility(View.VISIBLE);
                            join_type.setTag(6);
                            if (selectCity != null) {
                                join_price.setText("" + selectCity.getAgentPrice());
                            } else {
                                join_price.setText("");
                            }
                        }
                    });
                }

                dialog.show();
                break;
            case R.id.join_addres:
                click_Join_Address();
                break;

            case R.id.join_estate://申请小区的选择
                clickJoinEstate();
                break;
            case R.id.zsjm_pro:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("keytype", "22");
                startActivity(intent);
                break;
        }

    }

    /**
     * 点击选择地址
     */
    private void click_Join_Address() {
        // A type is required first because both the picker choice and the price set afterwards
        // depend on it.
        if (join_type.getTag() == null) {
            ToastUtil.showToast(this, "请选择申请类型");
            return;
        }
        // Type tag "1" uses the region picker fed by the cached "city" data, with this activity's
        // success method as callback; every other tag uses the franchise city list from getAddres.
        if (join_type.getTag().toString().trim().equals("1")) {
            City tCity = (City) getDataKeeper().get("city");
            AddressDialog ad = new AddressDialog(this, tCity, this);
            ad.show();
        } else {
            AddressTowDialog addressTowDialog = new AddressTowDialog(mContext, joinCityBean, new AddressTowDialog.DialogOnSuccess() {
                @Override
                public void success(JoinCityBean.ResultBean Province, JoinCityBean.ResultBean.ChildsBean City) {
                    selectCity = City;
                    join_addres.setText(City.getName());
                    // A city with isHavePartner 0 under type 7 clears both type and price, so the
                    // user must pick another type or city; join_addres keeps the city name.
                    if (selectCity.getIsHavePartner() == 0 && join_type.getTag() != null && Integer.parseInt(join_type.getTag().toString()) == 7) {
                        ToastUtil.showToast(getApplicationContext(), "该投资管理人已被申请，您可以选择区域代理商或者其他城市。");
                        join_price.setText("");
                        join_type.setText("");
                        join_type.setTag(null);
                        return;
                    }
                    // Example: tag 6 with a chosen city sets join_price to that city's agent
                    // price; a tag other than 7, 6 or 5 leaves the price unchanged.
                    int type = Integer.parseInt(join_type.getTag().toString());
                    if (type == 7) {
                        join_price.setText("" + selectCity.getPartnerPrice());
                    } else if (type == 6) {
                        join_price.setText("" + selectCity.getAgentPrice());
                    } else if (type == 5) {
                        join_price.setText("" + selectCity.getServicePrice());
                    }
                }
            });
            addressTowDialog.show();
        }
        // This reset runs as soon as the picker is shown, not after a choice is made, so any
        // earlier estate, custom or listed, is dropped even if the picker is dismissed.
        join_estate.setText("");
        join_estate.setHint("选择小区");
        join_estate.setTag(null);
        isCustomEstate = false;
        custom_estate_name = null;
        custom_address = null;
        custom_lat = null;
        custom_lng = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 marks a listed estate and result 2 a custom one; any other result code leaves
        // the form unchanged.
        if (requestCode == 1) {
            switch (resultCode) {
                case 1: //选择了列表中的小区
                    selectEstate = (QueryPoisByCityId.ResultBean) data.getSerializableExtra("bean");
                    if (selectEstate != null) {
                        join_estate.setText(selectEstate.getName());
                        // The tag holds the id as a string, for example id 42 becomes "42", which
                        // is later sent as poisIdList.
                        join_estate.setTag("" + selectEstate.getId());
                    }
                    // If the bean is missing, the previous estate text and tag stay, but the
                    // custom flag is still cleared.
                    isCustomEstate=false;
                    break;
                case 2: //自定义小区申请
                    isCustomEstate=true;
                    custom_estate_name = data.getStringExtra("estate_name");
                    custom_address = data.getStringExtra("address");
                    // Missing coordinates default to 0, giving the tag "0.0,0.0"; lat 30.5 and lng
                    // 114.3 give "30.5,114.3". The tag marks the estate as chosen for submit,
                    // while the custom branches send the coordinate fields instead.
                    custom_lat = data.getDoubleExtra("lat", 0);
                    custom_lng = data.getDoubleExtra("lng", 0);
                    join_estate.setTag(custom_lat+","+custom_lng);
                    join_estate.setText(custom_estate_name);
                    ILog.d("自定义小区  " + custom_estate_name + "  " + custom_address + "  " + custom_lat + "  " + custom_lng);
                    break;
            }
        }

    }

    /**
     * 点击申请小区
     */
    private void clickJoinEstate() {
        // Needs selectCity, which only the franchise city picker sets, so a region picked through
        // AddressDialog leaves this blocked.
        if (selectCity==null){
            ToastUtil.showLongToast(this,"请先选择地区");
            return;
        }
        Intent intent = new Intent();
        // Ids are passed as strings; the chosen estate comes back through onActivityResult with
        // request code 1.
        intent.putExtra("userId", "" + bean.getId());
        intent.putExtra("cityId", "" + selectCity.getId());
        intent.putExtra("city_name", selectCity.getName());
        intent.putExtra("type_from", 0);
        intent.setClass(this, SelectEstateActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * 弹框选择地址
     *
     * @param Province
     * @param City1
     * @param region
     */
    @Override
    public void success(City.ResultBean.DataBean Province, City.ResultBean.DataBean City1, City.ResultBean.DataBean region) {
        // The region's id becomes both join_addres's tag and areaID, which submit checks and the
        // cityId rule uses for type "1".
        join_addres.setText(region.getName());
        join_addres.setTag(region.getId());
        areaID = region.getId();
        // Scans every franchise city for one whose id equals the chosen city's id, logging each
        // comparison, and returns at the first match; the scan changes no state and needs
        // joinCityBean to have loaded.
        for (int i = 0; i < joinCityBean.getResult().size(); i++) {
            for (int j = 0; j < joinCityBean.getResult().get(i).getChilds().size(); j++) {
                ILog.d("joincity = " + joinCityBean.getResult().get(i).getChilds().get(j).getName() + " ,joincity id = " + joinCityBean.getResult().get(i).getChilds().get(j).getId() + " ，City city name=" + City1.getName() + " , City.getId()=" + City1.getId());
                if (joinCityBean.getResult().get(i).getChilds().get(j).getId() == City1.getId()) {
                    return;
                }
            }
        }


    }
}
