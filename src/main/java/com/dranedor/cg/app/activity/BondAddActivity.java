/*
 * Lets the user choose a deposit amount, either the server's minimum or a custom sum at least that
 * large, then creates an order and opens the payment screen. initWidget reads the current user
 * from the data keeper and the bond record passed as "bond", and fills the labels with its minimum
 * amount. The two amount buttons set selectType and call setSelect, which restyles them and
 * updates the summary label. Submit calls addUserBond, which checks the choice, posts it and, on
 * success, hands the order to OrderPayActivity and closes.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryUserBond;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.addUserBond;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;

public class BondAddActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;

    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.bond_btn_update)
    Button bond_btn_update;
    @Bind(R.id.bond_btn_add)
    Button bond_btn_add;
    @Bind(R.id.input_price)
    LinearLayout input_price;
    @Bind(R.id.edit_price)
    EditText edit_price;
    @Bind(R.id.select_price)
    TextView select_price;

    /**
     * Bond record from the launching intent. When it is absent, the labels keep their layout text
     * and addUserBond returns without sending anything.
     */
    QueryUserBond.ResultBean resultBean;
    User user;
    User.ResultBean bean;

    @Override
    protected int getContentView() {
        return R.layout.activity_bond_add;
    }

    @Override
    protected void initWidget() {
        user = (User) getDataKeeper().get("user");
        bean=user.getResult().get(0);

        text_title.setText("缴纳保证金");
        // For example, a minimum of "100" makes the fixed-amount button and the summary read
        // "100元", and the input hint says the deposit can't be below 100 yuan.
        resultBean = (QueryUserBond.ResultBean) getIntent().getSerializableExtra("bond");
        if (resultBean != null) {
            bond_btn_update.setText(resultBean.getMinAmount() + "元");
            select_price.setText(resultBean.getMinAmount() + "元");
            edit_price.setHint("保证金不能低于" + resultBean.getMinAmount() + "元");
        }
        // Copies every edit into the summary label, so typing "250" shows "250元". The watcher runs
        // whatever selectType is.
        edit_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                select_price.setText(s.toString() + "元");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left, R.id.bond_btn_update, R.id.bond_btn_add, R.id.submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.submit:
                addUserBond();
                break;
            case R.id.bond_btn_update:
                selectType = 0;
                setSelect();
                break;
            case R.id.bond_btn_add:
                selectType = 1;
                setSelect();
                break;
            default:
                break;
        }
    }

    /**
     * 0 selects the fixed minimum (bond_btn_update) and 1 the custom amount (bond_btn_add). It
     * starts at 0, so submitting without tapping either button uses the minimum.
     */
    private int selectType;

    /**
     * Highlights the selected button and greys the other, and shows the input row only for a
     * custom amount. It also resets the summary: the fixed button's text for 0, or for 1 the
     * trimmed input plus "元", and "0元" when the input is empty.
     */
    private void setSelect() {
        if (selectType == 0) {
            bond_btn_update.setBackgroundResource(R.drawable.btn_lan_border_shape);
            bond_btn_update.setTextColor(getResources().getColor(R.color.list_select));
            bond_btn_add.setBackgroundResource(R.drawable.btn_hui_border_shape);
            bond_btn_add.setTextColor(getResources().getColor(R.color.t_1));

            input_price.setVisibility(View.GONE);
            select_price.setText(bond_btn_update.getText().toString());
        } else {
            bond_btn_update.setBackgroundResource(R.drawable.btn_hui_border_shape);
            bond_btn_update.setTextColor(getResources().getColor(R.color.t_1));
            bond_btn_add.setBackgroundResource(R.drawable.btn_lan_border_shape);
            bond_btn_add.setTextColor(getResources().getColor(R.color.list_select));

            input_price.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(edit_price.getText().toString().trim())) {
                select_price.setText("0元");
            } else
                select_price.setText(edit_price.getText().toString().trim() + "元");
        }
    }

    public void addUserBond() {
        String selectPrice;
        if (resultBean == null) {
            return;
        }
        // The fixed choice sends the minimum as it is. A custom amount must not be empty and,
        // compared as integers, must be at least the minimum. For example, input "50" against a
        // minimum of "100" shows a toast and sends nothing, while "150" is sent as "150".
        if (selectType == 0) {
            selectPrice = resultBean.getMinAmount();
        } else {
            if (TextUtils.isEmpty(edit_price.getText().toString().trim())) {
                ToastUtil.showToast(getApplicationContext(), "请输入金额");
                return;
            }
            if (Integer.parseInt(edit_price.getText().toString().trim()) < Integer.parseInt(resultBean.getMinAmount())) {
                ToastUtil.showToast(getApplicationContext(), "保证金不得低于" + resultBean.getMinAmount() + "元");
                return;
            }
            selectPrice = edit_price.getText().toString().trim();
        }


        // Posts userId and the chosen price, signed, with a loading dialog that can't be cancelled
        // while the request is pending.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_USER_BOND)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("price", selectPrice)
                .transitionToRequest().setDialogGetListener(new DialogGetListener() {
            @Override
            public Dialog getDialog() {
                LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                loadingDialog.setMessage("请稍等...");
                loadingDialog.setCancelable(false);
                return loadingDialog;
            }
        }).builder(addUserBond.class, new OnIsRequestListener<addUserBond>() {
            @Override
            public void onNext(addUserBond response) {
                // On code "0", the first result supplies the amount and order number for
                // OrderPayActivity, together with type 12, payNum "012" and a subject. This screen
                // then finishes, and BondActivity's onResume queries the balance again when it is
                // shown.
                if ("0".equals(response.getCode())) {
                    Intent intent = new Intent(mContext, OrderPayActivity.class);
                    intent.putExtra("money", response.getResult().get(0).getPrice() + "");
                    intent.putExtra("type", 12);
                    intent.putExtra("payNum", "012");
                    intent.putExtra("subject", "缴纳保证金");
                    intent.putExtra("orderNumber", response.getResult().get(0).getOrderNumber());
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }).requestRxNoHttp();
    }
}
