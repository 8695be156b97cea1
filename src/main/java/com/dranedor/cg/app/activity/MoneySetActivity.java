/*
 * Lets the user enter an amount and remarks, prefilled from the launch intent's "defaultValue" and
 * "remarks" extras. On confirm it checks the amount and returns both, under the same keys, with
 * RESULT_OK. Back closes the screen without setting a result. Because the keys match in both
 * directions, a caller can pass the returned values straight back in to reopen the screen with
 * them.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.StringUtils;

/**
 * 金额设置
 */

public class MoneySetActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left; //返回
    User.ResultBean bean;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    @Bind(R.id.et_value) //金额
    EditText et_value;

    @Bind(R.id.et_remarks)
    EditText et_remarks; //备注

    private String value;
    private String remarks;
    private String defaultValue;
    @Override
    protected int getContentView() {
        // Runs when the layout id is requested and needs a stored "user" with at least one result
        // entry, whose first entry is kept in bean.
        User user = (User) getDataKeeper().get("user");
        bean =  user.getResult().get(0);
        return R.layout.activity_money_set;
    }

    @Override
    protected void initWidget() {
        defaultValue = mIntent.getStringExtra("defaultValue");
        remarks = mIntent.getStringExtra("remarks");
        text_title.setText("设置金额");
        if (!TextUtils.isEmpty(remarks)) {
            et_remarks.setText(remarks);
        }
        // A null extra leaves the field empty. Otherwise the cursor goes after the prefilled text,
        // for example at index 5 for "12.50".
        if (defaultValue!=null) {
            et_value.setText(defaultValue);
            et_value.setSelection(defaultValue.length());
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.button_title_left,R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.tv_confirm:
                value = et_value.getText().toString().trim();
                if (StringUtils.isBlank(value)) {
                    ToastUtil.showToast(getApplicationContext(),"请输入收款金额");
                    return;
                }
                Double price;
                try {
                    // Double.valueOf also accepts forms such as "1e3". That value passes the range
                    // checks as 1000, but the raw text, not the parsed number, is what gets
                    // returned.
                    price = Double.valueOf(value);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(getApplicationContext(),"请输入正确的金额");
                    return;
                }
                // The accepted range is 0.01 to 50000 inclusive. Zero or negatives get the same
                // toast as unparsable text, and 50000.01 is refused.
                if (price < 0.01) {
                    ToastUtil.showToast(getApplicationContext(),"请输入正确的金额");
                    return;
                }

                if (price > 50000) {
                    ToastUtil.showToast(getApplicationContext(),"暂只支持最高50000元");
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("defaultValue",value);
                intent.putExtra("remarks",et_remarks.getText().toString().trim());
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }


}
