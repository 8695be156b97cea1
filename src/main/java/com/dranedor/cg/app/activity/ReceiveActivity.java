/*
 * Runs the phone-claim screen: on start it loads the logged-in user and asks the server which
 * product is offered, then fills the image, name, price, shop and quantity views. The user enters
 * a recipient name and phone, picks province, city and region in AddressDialog, types a street
 * address and submits. onClick validates the form and calls addReceivePhone, which posts it with
 * the user id and the picked region's id. Both requests show a non-cancelable loading dialog, and
 * a network-level failure in either one shows the error and closes the screen.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.City;
import com.dranedor.cg.app.bean.QueryReceivePhoneConfig;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.AddressDialog;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.dialog.SuccessDialog;

public class ReceiveActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.good_image)
    ImageView good_image;
    @Bind(R.id.good_name)
    TextView good_name;
    @Bind(R.id.good_price)
    TextView good_price;
    @Bind(R.id.shop_name)
    TextView shop_name;
    @Bind(R.id.edit_name)
    EditText edit_name;
    @Bind(R.id.edit_phon)
    EditText edit_phon;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.edit_address)
    EditText edit_address;
    @Bind(R.id.good_number)
    TextView good_number;
    @Bind(R.id.submit)
    TextView submit;
    /**
     * user is the User kept under "user" in the data keeper. bean, its first result, supplies the
     * id sent with both requests.
     */
    User user;
    User.ResultBean bean;//当前用户
    /**
     * The AddressDialog callback sets all three picks together, and only selectregion's id is
     * sent, as cityId.
     */
    City.ResultBean.DataBean selectCity;
    City.ResultBean.DataBean selectProvince;
    City.ResultBean.DataBean selectregion;

    @Override
    protected int getContentView() {
        return R.layout.activity_receive;
    }

    @Override
    protected void initWidget() {
        // The user has to be read before queryReceivePhoneConfig runs, because that request reads
        // bean.getId(). A missing "user" entry or an empty result list throws here.
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        text_title.setText("领取手机");
        queryReceivePhoneConfig();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left, R.id.address, R.id.submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit:
                // The checks run in form order and stop at the first empty field with a toast.
                // Because the text is trimmed, whitespace-only input counts as empty.
                if(TextUtils.isEmpty(edit_name.getText().toString().trim())){
                    ToastUtil.showToast(getApplicationContext(), "请输入收货人姓名");
                    return;
                }
                if(TextUtils.isEmpty(edit_phon.getText().toString().trim())){
                    ToastUtil.showToast(getApplicationContext(), "请输入收货人电话");
                    return;
                }
                // In this class, address text is set only by the region dialog's success callback,
                // which sets selectregion at the same time. addReceivePhone reads selectregion's
                // id.
                if(TextUtils.isEmpty(address.getText().toString().trim())){
                    ToastUtil.showToast(getApplicationContext(), "请选择收货人地区");
                    return;
                }
                if(TextUtils.isEmpty(edit_address.getText().toString().trim())){
                    ToastUtil.showToast(getApplicationContext(), "请输入收货详细地址");
                    return;
                }
                addReceivePhone();
                break;
            case R.id.button_title_left:
                finish();
                break;
            case R.id.address:
                // The city data is taken from the data keeper under "city" and passed to the
                // dialog as is.
                City  tCity = (City)getDataKeeper().get("city");
                AddressDialog   ad = new AddressDialog(mContext, tCity, new AddressDialog.DialogOnSuccess() {
                    @Override
                    public void success(City.ResultBean.DataBean Province, City.ResultBean.DataBean city, City.ResultBean.DataBean region) {
                        selectProvince = Province;
                        selectCity = city;
                        selectregion = region;
                        // The label joins the three names with single spaces. For example,
                        // province A, city B and region C show as "A B C".
                        address.setText(Province.getName()+" "+city.getName()+" "+region.getName());
                    }
                });
                ad.show();
                break;
        }
    }

    /*
    * 领取手机页面请求
    * */
    public void queryReceivePhoneConfig() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_RECEIVE_PHONECONFIG)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等...");
                        // The dialog is non-cancelable, so the back key can't dismiss it while the
                        // request is pending.
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                })
                .builder(QueryReceivePhoneConfig.class, new OnIsRequestListener<QueryReceivePhoneConfig>() {
                    @Override
                    public void onNext(QueryReceivePhoneConfig response) {
                        // Putting the literal first means a null code falls through to the message
                        // toast instead of throwing.
                        if ("0".equals(response.getCode())) {
                            // Only the first result item is used. Glide shows the placeholder
                            // until the image loads, then center-crops the image into good_image.
                            Glide.with(mContext)
                                    .load(response.getResult().get(0).getPath())
                                    .placeholder(R.mipmap.chengtitong)
                                    .centerCrop()
                                    .into(good_image);
                            good_name.setText(response.getResult().get(0).getName());
                            good_price.setText("¥"+response.getResult().get(0).getPrice());
                            shop_name.setText(response.getResult().get(0).getShopName());
                            // Appending an empty string passes a String, so setText never reads a
                            // numeric count as a string-resource id.
                            good_number.setText(response.getResult().get(0).getNum()+"");
                        } else {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // A failed load shows the error and closes the screen, leaving no empty
                        // product views behind.
                        finish();
                    }
                })
                .requestRxNoHttp();
    }
    /**
     * 领取手机
     */
    public void addReceivePhone() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_RECEIVE_PHONE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("name", edit_name.getText().toString().trim())
                .addEntityParameter("contactPhone", edit_phon.getText().toString().trim())
                .addEntityParameter("cityId", selectregion.getId())
                .addEntityParameter("address", edit_address.getText().toString().trim())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等...");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // On success a SuccessDialog with the message is created and given a
                        // dismiss listener, so the screen finishes when that dialog is dismissed.
                        if ("0".equals(response.getCode())) {
                            SuccessDialog sd = new SuccessDialog(mContext,1);
                            sd.setMessage("领取成功");
                            sd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    finish();
                                }
                            });
                        } else {
                            // A non-zero code keeps the screen open, shows the server's message,
                            // and leaves the form as entered.
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // Unlike a server-reported error, a request failure closes the screen and
                        // discards the entered form data.
                        finish();
                    }
                })
                .requestRxNoHttp();
    }

}
