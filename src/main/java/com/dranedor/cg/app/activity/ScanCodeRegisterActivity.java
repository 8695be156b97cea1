/*
 * Entry screen for registering with an invitation code, either scanned or typed. The scan button
 * checks permissions, then opens CaptureActivity2. Its result is parsed as a URL, and the "code"
 * parameter is passed to SecondCheckLoginOrRegisterActivity.startRegister, after which this screen
 * finishes. A missing, empty or unparseable scan, and the manual button, fall back to
 * InputInvitationCodeDialog, whose callback takes the same register-and-finish path.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.circle.UrlUtils;
import com.dranedor.cg.app.dialog.InputInvitationCodeDialog;

import java.util.List;

public class ScanCodeRegisterActivity extends BaseActivity {
    /**
     * Request code that matches the capture activity's result in onActivityResult.
     */
    private static final int CAPTURE_ISBN_CODE = 102;

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_code_register;
    }

    @Override
    protected void initWidget() {
        findView(R.id.go_scan_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any permission is still denied the scanner is not opened. Permissions are
                // requested only while isNeedCheck holds; otherwise the click does nothing.
                List<String> needRequestPermissionList = findDeniedPermissions(needPermissions);
                if (needRequestPermissionList.isEmpty()) {
                    Intent CaptureIntent = new Intent(mContext, CaptureActivity2.class);
                    CaptureIntent.putExtra("use_defualt_isbn_activity", true);
                    startActivityForResult(CaptureIntent, CAPTURE_ISBN_CODE);
                } else if (isNeedCheck) {
                    checkPermissions(needPermissions);
                }
            }
        });
        findView(R.id.back_pager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findView(R.id.manualControl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputCodeDialog();
            }
        });

        ((NestedScrollView) findView(R.id.nsv)).fullScroll(View.FOCUS_DOWN);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a capture that returns data is processed whatever its
        // status. A null intent means nothing happens.
        if (requestCode == CAPTURE_ISBN_CODE && data != null) {
            try {
                String result = data.getStringExtra("CaptureIsbn");
                UrlUtils.UrlEntity urlEntity = UrlUtils.parse(result);
                String code = urlEntity.params.get("code");
                // result is tested only after parsing, so a null or malformed scan may surface as
                // an exception instead. Either way, the catch or this branch shows the input
                // dialog.
                if (result == null || result.isEmpty() || code == null || code.isEmpty()) {
                    showInputCodeDialog();
                } else {
                    SecondCheckLoginOrRegisterActivity.startRegister(this, code);
                    finish();
                }
            } catch (Exception e) {
                showInputCodeDialog();
            }

        }
    }

    private void showInputCodeDialog() {
        // The dialog's callback receives the typed code and, like a successful scan, starts
        // registration and closes this screen.
        new InputInvitationCodeDialog(this, new InputInvitationCodeDialog.OnClickGoRegister() {
            @Override
            public void onGoRegister(String code) {
                SecondCheckLoginOrRegisterActivity.startRegister(ScanCodeRegisterActivity.this, code);
                finish();
            }
        });
    }
}
