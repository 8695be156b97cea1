package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.welmevio.highlibs.activity.AbsBaseActivity;

/**
 * 审核中: shown after the franchise payment voucher is uploaded (UPLoadDialog) and when
 * DipanFragment finds the application under audit (statuses "2" to "4"). Both pass type 0, the
 * only type there is: the application has been submitted and waits for the audit.
 */
public class IsHaveAuditActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_TYPE = "type";

    public static void start(AbsBaseActivity activity, int type) {
        Intent intent = new Intent(activity, IsHaveAuditActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_is_have_audit;
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.button_title_left).setOnClickListener(this);
        findViewById(R.id.audit_done).setOnClickListener(this);
        TextView state = findView(R.id.audit_state);
        TextView hint = findView(R.id.audit_hint);
        if (mIntent.getIntExtra(EXTRA_TYPE, 0) == 0) {
            state.setText("申请已提交，正在审核");
            hint.setText("您的加盟申请及凭证已提交，请耐心等待平台审核。");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
