/*
 * Collects a custom estate's name, map position and address, and hands them back to the starting
 * screen as activity-result extras without writing anything itself. The map pick arrives in
 * onActivityResult and is kept in mLocation. submit needs mLocation before it builds the result. A
 * map pick can also prefill the address field, which the user may still edit before confirming.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.map.selection.MapSelectionActivity;
import com.dranedor.cg.app.activity.map.selection.MapSelectionResultData;
import com.dranedor.cg.app.base.BaseActivity;

/**
 * 添加自定义小区: an estate the list of SelectEstateActivity lacks. Started for a result with the
 * city under "city_name". The user names the estate, picks its position on the map
 * (MapSelectionActivity) and may correct the address; 确定 returns result code 1 with
 * "estate_name", "address", "lat" and "lng" (doubles). Nothing is stored on the server here: the
 * callers send the custom estate along with their own request.
 */
public class AddCustemEstateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the map screen; onActivityResult ignores results carrying any other code.
     */
    private static final int REQ_MAP = 8233;

    private EditText et_estate_name;
    private EditText et_address;
    private TextView tv_location;
    /**
     * Stays null until a map pick succeeds, and each later pick replaces it whole; submit refuses
     * to finish while it is null.
     */
    private MapSelectionResultData mLocation;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_custem_estate;
    }

    @Override
    protected void initWidget() {
        et_estate_name = findView(R.id.et_estate_name);
        et_address = findView(R.id.et_address);
        tv_location = findView(R.id.tv_location);
        findView(R.id.button_title_left).setOnClickListener(this);
        findView(R.id.btn_ok).setOnClickListener(this);
        tv_location.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The city is only shown here and never returned; "未选择" stands in when the extra is
        // missing or empty.
        String cityName = getIntent().getStringExtra("city_name");
        ((TextView) findView(R.id.tv_city)).setText("所在城市：" + (TextUtils.isEmpty(cityName) ? "未选择" : cityName));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.tv_location:
                MapSelectionActivity.start(this, REQ_MAP);
                break;
            case R.id.btn_ok:
                submit();
                break;
        }
    }

    /**
     * Checks run in order (name, then location, then address) and the first failure toasts and
     * returns, so one message shows at a time; both fields are trimmed, so whitespace alone counts
     * as empty.
     */
    private void submit() {
        String name = et_estate_name.getText().toString().trim();
        if (name.length() == 0) {
            showToast("请输入小区名称");
            return;
        }
        if (mLocation == null) {
            showToast("请在地图上选择小区位置");
            return;
        }
        String address = et_address.getText().toString().trim();
        if (address.length() == 0) {
            showToast("请输入详细地址");
            return;
        }
        Intent data = new Intent();
        data.putExtra("estate_name", name);
        data.putExtra("address", address);
        data.putExtra("lat", mLocation.getLatitude());
        data.putExtra("lng", mLocation.getLongitude());
        // Result code 1, not RESULT_OK (-1), so callers must test for 1 to read the extras.
        setResult(1, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without data leaves the previous location and text as they were.
        if (requestCode == REQ_MAP && resultCode == MapSelectionActivity.RESULT_SUCCESS_CODE && data != null) {
            MapSelectionResultData location = data.getParcelableExtra(MapSelectionActivity.RESULT_SUCCESS_DATA_KEY);
            if (location == null) {
                return;
            }
            mLocation = location;
            tv_location.setText(join(location.getProvince(), location.getCity(), location.getAdName()));
            // The typed address is overwritten only when the map supplies a formatted one.
            if (!TextUtils.isEmpty(location.getFormatAddress())) {
                et_address.setText(location.getFormatAddress());
            }
        }
    }

    /**
     * Appends the non-empty parts with no separator and skips any part already contained in the
     * text built so far; e.g. "北京市", "北京市", "朝阳区" gives "北京市朝阳区". When every part is empty it
     * falls back to "已选择位置".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part) && sb.indexOf(part) < 0) {
                sb.append(part);
            }
        }
        return sb.length() > 0 ? sb.toString() : "已选择位置";
    }
}
