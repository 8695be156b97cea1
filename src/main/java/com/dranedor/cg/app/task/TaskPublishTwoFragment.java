/*
 * Builds a paid task order from a form of location, detailed address, industry, price and a date
 * range, then hands it to OrderPayActivity. init starts a high-accuracy location request whose
 * callback fills the address text and the city, area and coordinate fields that onClickSubmit
 * later copies into the bean. The industry picker and the payment screen both reply through
 * onActivityResult, told apart by their request codes. A successful payment marks the hosting
 * activity RESULT_OK and finishes it. putResultBean must supply the bean before submit, since
 * onClickSubmit writes into it.
 */
package com.dranedor.cg.app.task;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.OrderPayActivity;
import com.dranedor.cg.app.activity.SelectIndustryActivity;
import com.dranedor.cg.app.baseapp.uapp.BaseFragment;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.LocationMananger;
import com.dranedor.cg.app.util.LogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TaskPublishTwoFragment extends BaseFragment {

    private static final String TAG = TaskPublishTwoFragment.class.getSimpleName();

    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.location)
    EditText location;
    @Bind(R.id.professional)
    TextView professional;
    @Bind(R.id.persion)
    EditText persion;
    @Bind(R.id.price)
    EditText price;
    @Bind(R.id.timeStart)
    TextView timeStart;
    @Bind(R.id.timeEnd)
    TextView timeEnd;
    @Bind(R.id.submit)
    Button submit;

    /**
     * cityCode, adCode, latitude and longitude are written only by the location callback in init
     * and read only by onClickSubmit.
     */
    private String cityCode, adCode;
    /**
     * Stays at the int default 0 until the industry picker returns; it becomes -1 if that result
     * carries no defaultId.
     */
    private int industryId;
    /**
     * Supplied by the host through putResultBean; onClickSubmit fills its fields and passes it on
     * to the payment screen.
     */
    private TaskBean.ResultBean resultBean;
    private double latitude;
    private double longitude;


    @Override
    protected void init(Bundle paramBundle, View rootView) {

        //获取位置信息回调
        LocationMananger.getInstance().setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Once this text is non-empty, onClickSubmit treats the location fields set below
                // as available.
                address.setText("" + aMapLocation.getAddress());
                cityCode = aMapLocation.getCityCode();
                adCode = aMapLocation.getAdCode();
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
            }
        }).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).startLocation();

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_task_publish_two;
    }

    /**
     * Request code for the industry picker, matched in onActivityResult to read the chosen name
     * and id.
     */
    private final static int REQUESTCODE_zhiye = 30;

    @OnClick(R.id.professional)
    public void onClickProfessional() {
        Intent intent = new Intent(getActivity(), SelectIndustryActivity.class);
        intent.putExtra("isUpdate", false);
        startActivityForResult(intent, REQUESTCODE_zhiye);
    }

    @OnClick(R.id.timeStart)
    public void onClickTimeStart() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so 1 is added, with no zero padding: month
                // index 2 and day 7 give a text ending in -3-7, the form onClickSubmit parses with
                // pattern yyyy-M-d.
                timeStart.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.timeEnd)
    public void onClickTimeEnd() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                timeEnd.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Request code for OrderPayActivity; a RESULT_OK reply to it closes the hosting activity.
     */
    private final static int REQUESTCODE_zhifu = 31;

    @OnClick(R.id.submit)
    public void onClickSubmit() {
        // Checks run in on-screen order, and the first failure shows a toast and returns, so each
        // tap shows at most one message.
        String addressStr = address.getText().toString().trim();
        if (TextUtils.isEmpty(addressStr)) {
            ToastUtil.showToast(getActivity(), "正在获取位置，请稍后");
            return;
        }

        String locationStr = location.getText().toString().trim();
        if (TextUtils.isEmpty(locationStr)) {
            ToastUtil.showToast(getActivity(), "请输入详细地址");
            return;
        }

        String professionalStr = professional.getText().toString().trim();
        if (TextUtils.isEmpty(professionalStr)) {
            ToastUtil.showToast(getActivity(), "请选择职业");
            return;
        }

        Double priceDouble;
        String priceStr = price.getText().toString().trim();
        if (TextUtils.isEmpty(priceStr)) {
            ToastUtil.showToast(getActivity(), "请输入金额");
            return;
        } else {
            // Double.valueOf throws on text such as abc, which is caught below, and values of zero
            // or less such as 0 or -3 are rejected, while 12.5 passes.
            try {
                priceDouble = Double.valueOf(priceStr);
                if (priceDouble <= 0) {
                    ToastUtil.showToast(getActivity(), "请输正确的金额");
                    return;
                }
            } catch (Exception e) {
                ToastUtil.showToast(getActivity(), "请输正确的金额");
                return;
            }
        }

        String timeStartStr = timeStart.getText().toString().trim();
        if (TextUtils.isEmpty(timeStartStr)) {
            ToastUtil.showToast(getActivity(), "请选择开始时间");
            return;
        }
        String timeEndStr = timeEnd.getText().toString().trim();
        if (TextUtils.isEmpty(timeEndStr)) {
            ToastUtil.showToast(getActivity(), "请选择结束时间");
            return;
        }
        // Because before is strict, equal start and end dates pass; a parse failure is only
        // logged, and submission continues.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.US);
            if (dateFormat.parse(timeEndStr).before(dateFormat.parse(timeStartStr))) {
                ToastUtil.showToast(getActivity(), "结束时间不能早于开始时间");
                return;
            }
        } catch (ParseException e) {
            LogHelper.e(TAG, "日期解析失败：" + e.getMessage());
        }

        // adCode is parsed into the integer region id, and the count and identityId are fixed at 1
        // and 0.
        resultBean.setCityId(cityCode);
        resultBean.setRegionId(Integer.parseInt(adCode));
        resultBean.setAddress(addressStr);
        resultBean.setIndustryId(industryId);
        resultBean.setNum(1);
        resultBean.setPrice(priceDouble);
        resultBean.setValidityStartDate(timeStartStr);
        resultBean.setValidityEndDate(timeEndStr);
        resultBean.setLatitude(latitude);
        resultBean.setLongitude(longitude);
        resultBean.setRoomAddress(locationStr);
        resultBean.setIdentityId(0);


        Intent intent = new Intent(getActivity(), OrderPayActivity.class);
        // The amount is sent as the string form of the parsed Double, so an entry of 12 arrives as
        // 12.0.
        intent.putExtra("money", "" + priceDouble);
        intent.putExtra("type", 7);
        intent.putExtra("payNum", "011");
        intent.putExtra("subject", "任务助手支付");
        intent.putExtra("taskResultBean", resultBean);

        startActivityForResult(intent, REQUESTCODE_zhifu);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUESTCODE_zhiye) {
                String industryCodehValue = data.getStringExtra("defaultValue");
                industryId = data.getIntExtra("defaultId", -1);
                professional.setText("" + industryCodehValue);
            } else if (requestCode == REQUESTCODE_zhifu) {
                // The host must be TaskPublishTwoActivity for this cast; its RESULT_OK passes
                // success back to whatever started that activity before it closes.
                TaskPublishTwoActivity baseActivity = (TaskPublishTwoActivity) getBaseActivity();
                baseActivity.setResult(Activity.RESULT_OK);
                LogHelper.e(TAG, "发布第二个页面finish");
                getActivity().finish();
            }
        }

    }

    /**
     * Logs the incoming bean as JSON through Gson, then keeps it for onClickSubmit.
     */
    public void putResultBean(TaskBean.ResultBean data) {
        LogHelper.e(TAG, "收到的数据为：" + new Gson().toJson(data));
        this.resultBean = data;
    }
}
