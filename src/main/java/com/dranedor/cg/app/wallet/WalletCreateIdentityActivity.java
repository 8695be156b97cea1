/*
 * Form for creating a wallet identity from a name, a password, a repeated password and a hint.
 * init shows WalletTermsDialog unless one is already present, masks both password fields and hooks
 * both checkboxes to one shared visibility listener. Tapping create reads the four fields, checks
 * them in verifyInfo and opens WalletBackupMnemonicHintActivity only when every check passes.
 */
package com.dranedor.cg.app.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;
import com.dranedor.cg.app.util.ToastUtil;

/**
 * 创建身份
 */
public class WalletCreateIdentityActivity extends BaseActivity {
    @Bind(R.id.passwardIcon)
    CheckBox passwardIcon;
    @Bind(R.id.passwardAgainIcon)
    CheckBox passwardAgainIcon;
    @Bind(R.id.accountNumber)
    EditText accountNumber;
    @Bind(R.id.passward)
    EditText passward;
    @Bind(R.id.passwardAgain)
    EditText passwardAgain;
    @Bind(R.id.passwordHint)
    EditText passwordHint;

    /**
     * One listener serves both checkboxes and picks the EditText by the checkbox's view id; a
     * checkbox with any other id is ignored.
     */
    private CompoundButton.OnCheckedChangeListener pawCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.passwardIcon) {
                setSeePassword(passward, isChecked);
            } else if (id == R.id.passwardAgainIcon) {
                setSeePassword(passwardAgain, isChecked);
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wallet_create_identity;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The tag lookup stops a second terms dialog from being added when the fragment manager
        // already holds one, for example after recreation restores it.
        if (supportFragmentManager.findFragmentByTag("terms") == null) {
            WalletTermsDialog walletTermsDialog = WalletTermsDialog.newInstance();
            walletTermsDialog.show(supportFragmentManager, "terms");
        }
        // Both fields start masked whatever state the checkboxes start in. The listeners are
        // attached afterwards, so only later toggles change visibility.
        setSeePassword(passward, false);
        setSeePassword(passwardAgain, false);
        passwardIcon.setOnCheckedChangeListener(pawCheckedChangeListener);
        passwardAgainIcon.setOnCheckedChangeListener(pawCheckedChangeListener);
    }

    public void setSeePassword(EditText view, boolean show) {
        // A checked box shows the characters as typed; unchecked masks them.
        view.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, WalletCreateIdentityActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.createIdentity)
    public void clickCreateIdentity() {
        String accountNumberStr = accountNumber.getText().toString();
        String passwardStr = passward.getText().toString();
        String passwardAgainStr = passwardAgain.getText().toString();
        String passwordHint = this.passwordHint.getText().toString();
        boolean verifyInfo = verifyInfo(accountNumberStr, passwardStr, passwardAgainStr, passwordHint);
        // On false, the toast already shown by verifyInfo is the only feedback.
        if (verifyInfo) {
            WalletBackupMnemonicHintActivity.start(this);
        }
    }

    /**
     * Checks run in order and stop at the first failure, so at most one toast appears: empty name,
     * then empty password, then an empty or different repeat. For example, name "a", password
     * "123" and repeat "124" pass the first two checks and fail the third.
     */
    private boolean verifyInfo(String accountNumberStr, String passwardStr, String passwardAgainStr, String passwordHint) {
        if (TextUtils.isEmpty(accountNumberStr)) {
            ToastUtil.show(this, "请输入钱包名");
            return false;
        }
        if (TextUtils.isEmpty(passwardStr)) {
            ToastUtil.show(this, "密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(passwardAgainStr) || !TextUtils.equals(passwardStr, passwardAgainStr)) {
            ToastUtil.show(this, "密码不一致，请重新输入");
            return false;
        }
        return true;
    }
}
