/*
 * Lets the user choose who pays the freight and hands that choice back to the caller as a result
 * intent. A checked-change listener shows the amount field only while the buyer option is
 * selected. On 确定, submit() reads the checked radio id, checks the amount, then calls setResult
 * and finish.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

/**
 * 运费设置 for a goods being published (ProductAddActivity, request 5). The seller either pays the
 * freight (freightType 0) or the buyer pays a fixed amount (freightType 1 with "freight" in
 * yuan). 确定 returns both under "freightType" (int) and "freight" (float) with RESULT_OK.
 */
public class FreightSetActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rg_freight;
    private EditText et_freight;

    @Override
    protected int getContentView() {
        return R.layout.activity_freight_set;
    }

    @Override
    protected void initWidget() {
        rg_freight = findView(R.id.rg_freight);
        et_freight = findView(R.id.et_freight);
        findView(R.id.button_title_left).setOnClickListener(this);
        findView(R.id.btn_ok).setOnClickListener(this);
        rg_freight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hiding the field only changes what is shown: submit() goes by the checked radio
                // id, so an amount typed before switching to seller-pays is ignored.
                et_freight.setVisibility(checkedId == R.id.rb_buyer ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                // Leaving by the title back button never calls setResult, so the caller gets
                // RESULT_CANCELED and no data.
                finish();
                break;
            case R.id.btn_ok:
                submit();
                break;
        }
    }

    private void submit() {
        Intent data = new Intent();
        if (rg_freight.getCheckedRadioButtonId() == R.id.rb_buyer) {
            String text = et_freight.getText().toString().trim();
            float freight;
            try {
                // Empty text and text that cannot be parsed both become -1, so the one check below
                // rejects both: "abc" gives -1 and a toast, and "0" gives 0, which is also
                // rejected.
                freight = TextUtils.isEmpty(text) ? -1 : Float.parseFloat(text);
            } catch (NumberFormatException e) {
                freight = -1;
            }
            if (freight <= 0) {
                showToast("请输入正确的运费金额");
                return;
            }
            data.putExtra("freightType", 1);
            data.putExtra("freight", freight);
        } else {
            data.putExtra("freightType", 0);
            // Seller-pays still sends "freight", as 0f, so a caller reading it always finds a
            // value.
            data.putExtra("freight", 0f);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
