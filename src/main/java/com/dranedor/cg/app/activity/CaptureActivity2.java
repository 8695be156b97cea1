package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.core.util.ToastUtil;

/**
 * 扫一扫: returns a scanned code to its caller (NewMainActivity, ScanCodeRegisterActivity) as the
 * "CaptureIsbn" extra with RESULT_OK. This build decodes no camera images: the camera area is a
 * placeholder, and the code is typed into the field and confirmed, or handed in with the
 * {@link #EXTRA_SCAN_CODE} extra, which is returned at once.
 */
public class CaptureActivity2 extends BaseActivity implements View.OnClickListener {
    /** The extra the result is returned in; both callers read it. */
    public static final String RESULT_EXTRA = "CaptureIsbn";
    /** A code handed in by the starter; it is returned as the scan result without showing the screen. */
    public static final String EXTRA_SCAN_CODE = "scan_code";

    private EditText input;

    @Override
    protected int getContentView() {
        return R.layout.activity_capture2;
    }

    @Override
    protected void initWidget() {
        input = findView(R.id.capture_input);
        findView(R.id.capture_back).setOnClickListener(this);
        findView(R.id.capture_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both callers pass use_defualt_isbn_activity=true: the result goes back to the caller
        // (there is no separate result screen).
        String handedIn = mIntent.getStringExtra(EXTRA_SCAN_CODE);
        if (!TextUtils.isEmpty(handedIn)) {
            returnResult(handedIn);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_back:
                finish();
                break;
            case R.id.capture_confirm:
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(mContext, "请输入二维码内容");
                    return;
                }
                returnResult(text);
                break;
        }
    }

    private void returnResult(String code) {
        Intent data = new Intent();
        data.putExtra(RESULT_EXTRA, code);
        setResult(RESULT_OK, data);
        finish();
    }
}
