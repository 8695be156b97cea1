/*
 * Second step of publishing a task. The user picks a region, types a detailed address, head count
 * and price, optionally picks an industry, and chooses a validity date range. These are posted
 * together with the content and images passed in from the previous step, and the payment screen is
 * then opened for the returned order. getContentView loads the signed-in user and starts location
 * updates, and initWidget reads the intent extras. The region arrives through the AddressDialog
 * success callback and the industry through onActivityResult with request code 6. Submit validates
 * the fields in order and calls addTask, and a payment result under request code 1 is passed back
 * to the caller before this screen closes.
 */
package com.dranedor.cg.app.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.City;
import com.dranedor.cg.app.bean.TaskBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.AddressDialog;
import com.dranedor.cg.app.util.LocationMananger;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.yanzhenjie.nohttp.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 任务助手 发布 两
 */
public class SendRwzsTwoActivity extends BaseActivity implements View.OnClickListener, AddressDialog.DialogOnSuccess {

    /**
     * These four values come from the previous step's intent extras in initWidget and are sent
     * unchanged in addTask.
     */
    private String content;
    private int imgType;
    private String imgs;
    private String coverPath;
    /**
     * Holds the id of the region picked in the address dialog. Submit will not continue while it
     * is empty.
     */
    private String cityId;
    private String address;
    /**
     * Assigned only in submit when an industry has been picked, so it stays null otherwise. This
     * makes the industry the one optional field.
     */
    String strindustryId;
    private String num;
    private String price;
    private String validityStartDate;
    private String validityEndDate;
    /**
     * -1 means no industry has been chosen. onActivityResult overwrites it from the picker's
     * defaultId extra, which also falls back to -1.
     */
    private int industryId=-1;
    /**
     * First entry of the stored user's result list. Its id is sent as userId, and its industry
     * name is updated when an industry is picked.
     */
    private User.ResultBean bean;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.tv_address)
    TextView tv_address;

    @Bind(R.id.et_address)
    EditText et_address;

    @Bind(R.id.tv_industry)
    TextView tv_industry;
    @Bind(R.id.et_num)
    EditText et_num;

    @Bind(R.id.et_price)
    EditText et_price;

    @Bind(R.id.tv_validityStartDate)
    TextView tv_validityStartDate;
    @Bind(R.id.tv_validityEndDate)
    TextView tv_validityEndDate;


    @Override
    protected int getContentView() {
        // Runs before the layout is set. It requires a User stored under "user" with at least one
        // result; otherwise the cast or get(0) fails here.
        User user = (User)getDataKeeper().get("user");
        bean = user.getResult().get(0);

        LocationMananger.getInstance().setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix that reports a latitude or longitude of zero is skipped, so the stored
                // lat, lng, cityCode and cityName keep the last fix where both were non-zero.
                if(aMapLocation.getLatitude() != 0.0 && aMapLocation.getLongitude() != 0.0) {
                    getDataKeeper().put("lat", String.valueOf(aMapLocation.getLatitude()));
                    getDataKeeper().put("lng", String.valueOf(aMapLocation.getLongitude()));
                    getDataKeeper().put("cityCode", aMapLocation.getAdCode());
                    getDataKeeper().put("cityName", aMapLocation.getCity());
                    Logger.d("aMapLocation.getAdCode():" + aMapLocation.getAdCode());
                }
            }
        }).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)//设置定位模式
                .startLocation();//开启定位
        return R.layout.activity_send_rwzs_two;
    }

    @Override
    protected void initWidget() {
        // imgType defaults to 0 when the previous step did not supply it, and the string extras
        // are then null.
        content  = mIntent.getStringExtra("content");
        imgType  = mIntent.getIntExtra("imgType",0);
        imgs  = mIntent.getStringExtra("imgs");
        coverPath  = mIntent.getStringExtra("coverPath");

        text_title.setVisibility(View.GONE);
        title_right.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left, R.id.tv_industry,R.id.tv_address,
            R.id.tv_validityStartDate, R.id.tv_validityEndDate, R.id.submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.tv_industry:

                Intent mainIntent = new Intent(mContext, SelectIndustryActivity.class);
                // Request code 6 is the value onActivityResult matches to read the chosen industry
                // back.
                mainIntent.putExtra("type",6);
                mainIntent.putExtra("isUpdate", false);
                startActivityForResult(mainIntent, 6);
                break;
            case R.id.tv_address:
                // City data must already be stored under "city". The dialog reports the selection
                // by calling success on this activity.
                City tCity = (City) getDataKeeper().get("city");

                AddressDialog adialog = new AddressDialog(SendRwzsTwoActivity.this, tCity, SendRwzsTwoActivity.this);
                adialog.show();
                break;
            case R.id.tv_validityStartDate:

                Calendar c_start = Calendar.getInstance();
                DatePickerDialog startDatePickerDialog ;
                startDatePickerDialog = new DatePickerDialog(SendRwzsTwoActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0, hence month + 1. The text is not
                        // zero-padded: month index 2 and day 5 give year-3-5, which is the form
                        // the yyyy-M-d parser in submit reads.
                        String signDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                        tv_validityStartDate.setText(signDate);
                    }
                },
                        c_start.get(Calendar.YEAR), // 传入年份
                        c_start.get(Calendar.MONTH), // 传入月份
                        c_start.get(Calendar.DAY_OF_MONTH) // 传入天数
                );
                startDatePickerDialog.show();

                break;
            case R.id.tv_validityEndDate:

                Calendar endc = Calendar.getInstance();
                DatePickerDialog datePickerDialog;
                datePickerDialog = new DatePickerDialog(SendRwzsTwoActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Same format as the start date. submit checks it against the start date.
                        String signDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                        tv_validityEndDate.setText(signDate);
                    }
                },
                        endc.get(Calendar.YEAR), // 传入年份
                        endc.get(Calendar.MONTH), // 传入月份
                        endc.get(Calendar.DAY_OF_MONTH) // 传入天数
                );
                datePickerDialog.show();

                break;
            case R.id.submit:

                // Checks run in field order and stop at the first missing value with its own
                // toast, so each tap shows at most one message.
                if (StringUtil.isEmpty(cityId)) {
                    ToastUtil.showToast(getApplicationContext(), "请选择地区");
                    return;
                }
                // This replaces whatever success stored in address, so the typed detailed address
                // is what addTask sends.
                address = et_address.getText().toString().trim();
                if (StringUtil.isEmpty(address)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入详细地址");
                    return;
                }
                // Converts the picked id only when one was chosen; otherwise strindustryId keeps
                // its earlier value.
                if (industryId != -1) {
                    strindustryId = industryId + "";
                }

                // Head count and price are checked only for being non-empty, and their text is
                // sent as typed.
                num = et_num.getText().toString().trim();
                if (StringUtil.isEmpty(num)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入人数");
                    return;
                }
                price = et_price.getText().toString().trim();
                if (StringUtil.isEmpty(price)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入金额");
                    return;
                }
                validityStartDate = tv_validityStartDate.getText().toString().trim();
                if (StringUtil.isEmpty(validityStartDate)) {
                    ToastUtil.showToast(getApplicationContext(), "请选择开始日期");
                    return;
                }
                validityEndDate = tv_validityEndDate.getText().toString().trim();
                if (StringUtil.isEmpty(validityEndDate)) {
                    ToastUtil.showToast(getApplicationContext(), "请选择结束日期");
                    return;
                }
                try {
                    // The single-letter M and d patterns accept one- or two-digit month and day,
                    // which matches the picker text. The fixed locale keeps parsing independent of
                    // the device's locale.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.US);
                    // before is strict, so an end date equal to the start date passes. Only an end
                    // date earlier than the start is rejected.
                    if (dateFormat.parse(validityEndDate).before(dateFormat.parse(validityStartDate))) {
                        ToastUtil.showToast(getApplicationContext(), "结束日期不能早于开始日期");
                        return;
                    }
                } catch (ParseException e) {
                    // An unparsable date is only logged, and submission still goes on to addTask.
                    Logger.e(e);
                }

                addTask();
                break;
        }
    }

    private void addTask() {
        String lat = (String) getDataKeeper().get("lat");
        String lng = (String) getDataKeeper().get("lng");

        // Builds a POST with a JSON body holding every collected field plus the signature from
        // getNohttpSign. The response is parsed into TaskBean and delivered to either onNext or
        // onError.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_TASK)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("content", content)
                .addEntityParameter("imgType", imgType)
                .addEntityParameter("img", imgs)
                .addEntityParameter("coverPath", coverPath)
                .addEntityParameter("cityId", cityId)
                .addEntityParameter("address", address)
                .addEntityParameter("industryId", strindustryId)
                .addEntityParameter("num", num)
                .addEntityParameter("price", price)
                .addEntityParameter("validityStartDate", validityStartDate)
                .addEntityParameter("validityEndDate", validityEndDate)
                .transitionToRequest()
                .builder(TaskBean.class, new OnIsRequestListener<TaskBean>() {
                    @Override
                    public void onNext(TaskBean response) {

                        // Code "0" means the task was created. The first result item supplies the
                        // amount and order number for payment. Request code 1 lets
                        // onActivityResult close this screen once payment returns OK. Any other
                        // code shows the server's message instead.
                        if (response.getCode().equals("0")) {
                            Intent mainIntent = new Intent(mContext, OrderPayActivity.class);
                            mainIntent.putExtra("money",""+response.getResult().get(0).getPrice());
                            mainIntent.putExtra("type",5);
                            mainIntent.putExtra("payNum","011");
                            mainIntent.putExtra("subject","任务助手支付");
                            mainIntent.putExtra("orderNumber",response.getResult().get(0).getOrderNumber());

                            startActivityForResult(mainIntent, 1);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every request failure shows the same network message. The entered values
                        // stay on screen, so tapping submit again resends them.
                        ToastUtil.showToast(getApplicationContext(), "提交失败，请检查网络");
                    }
                }).requestRxNoHttp();

    }

    @Override
    public void success(City.ResultBean.DataBean Province, City.ResultBean.DataBean city, City.ResultBean.DataBean region) {
        // The selection is updated only when city is non-null. cityId then takes the region's id
        // rather than the city's, and the label joins the three names with three spaces.
        if(city!=null) {
            address = city.getCityCode();
            cityId = String.valueOf(region.getId());
            tv_address.setText(Province.getName()+"   "+city.getName()+"   "+region.getName());
        }

    }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    //判断操作是否成功
    if(resultCode != RESULT_OK){
        return;
    }
    switch (requestCode) {
        case 6:
            // The picker returns the industry name in defaultValue and its id in defaultId. The
            // name is shown on screen and also written onto the cached user bean.
            String industryCodehValue = data.getStringExtra("defaultValue");
            industryId = data.getIntExtra("defaultId", -1);
            tv_industry.setText(industryCodehValue);
            bean.setIndustryName(industryCodehValue);
            break;
        case 1:
            // Passes the payment screen's result data on to whichever screen started this
            // activity, then closes this one so both steps end together.
            setResult(RESULT_OK,data);
            finish();
            break;
    }
    //调用父类
    super.onActivityResult(requestCode,resultCode,data);
}
}
