package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.JoinCityBean;
import com.dranedor.cg.app.dialog.UPLoadDialog;
import com.welmevio.highlibs.activity.AbsBaseActivity;

/**
 * 上传凭证: the step after a franchise application (JoinApplyActivity) and the page DipanFragment
 * opens while the application waits for its payment voucher (status "1"). It shows the applied
 * area that JoinApplyActivity stored ("ChildsBean", or "JoinCityBean.ResultBean.ChildsBean" on
 * the custom-estate path) and opens UPLoadDialog, which uploads the voucher (UPLOADE_VIDENCE),
 * opens IsHaveAuditActivity and finishes this screen.
 */
public class JoinApplyUploadActivity extends BaseActivity implements View.OnClickListener {

    public static void start(AbsBaseActivity activity) {
        activity.startActivity(new Intent(activity, JoinApplyUploadActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_join_apply_upload;
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.button_title_left).setOnClickListener(this);
        findViewById(R.id.join_upload_submit).setOnClickListener(this);
        Object stored = getDataKeeper().get("ChildsBean");
        if (stored == null) {
            stored = getDataKeeper().get("JoinCityBean.ResultBean.ChildsBean");
        }
        if (stored instanceof JoinCityBean.ResultBean.ChildsBean) {
            TextView city = findView(R.id.join_upload_city);
            city.setText(((JoinCityBean.ResultBean.ChildsBean) stored).getName());
        } else {
            findViewById(R.id.join_upload_city_row).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.join_upload_submit) {
            showDialog(new UPLoadDialog(), "upload");
        } else {
            finish();
        }
    }
}
