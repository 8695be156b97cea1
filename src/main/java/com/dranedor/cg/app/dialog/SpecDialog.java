/*
 * Builds a full-width option sheet anchored to the bottom of the screen for choosing a product's
 * specs, quantity and payment choice. The constructor inflates dialog_spec into a Dialog and wires
 * its buttons. setData fills in the name, price, stock and image, styles the submit button by
 * type, and passes the spec groups to a new DialogSpecAdapter through initSepc. While the sheet is
 * open, add and reduce change the quantity field through setNumbers, and the two pay buttons set
 * payTypeNo. The caller attaches its submit action with setSubmit and reads the choices back
 * through getNums, getPayType, getSpec and getSpecName, which read mAdapter and so work only after
 * setData.
 */
package com.dranedor.cg.app.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.DialogSpecAdapter;
import com.dranedor.cg.app.bean.SpecAddBean;

import java.util.List;
import java.util.Map;

public class SpecDialog implements View.OnClickListener {
    private Dialog mShareDialog;
    private Context context;
    private ImageView colose;
    private ImageView good_image;
    TextView good_name;
    TextView good_price;
    TextView good_stock;
    LinearLayout tvNumber;
    TextView submit;
    RecyclerView spec_item;
    TextView reduce;
    TextView add;
    EditText numbers;
    DialogSpecAdapter mAdapter;
private String imageUrl;
    private String price;
    private String stock;
    private String name;
    private int type;
    private List<SpecAddBean.ResultBean> spec;
    private final TextView payMoney;
    private final TextView payJiFen;
    /**
     * Holds 0 (the starting value and the value after a payMoney tap) or 1 after a payJiFen tap;
     * getPayType reports it.
     */
    private int payTypeNo = 0;
    private final RelativeLayout payType;

    public SpecDialog(Context context) {

        this.context = context;
        // Gravity BOTTOM and the MATCH_PARENT width set at the end of the constructor keep the
        // dialog full-width at the bottom; a back press or an outside touch closes it.
        mShareDialog = new Dialog(context, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View view = View.inflate(context, R.layout.dialog_spec, null);
        colose = view.findViewById(R.id.colose);
        good_image = view.findViewById(R.id.good_image);
        good_name = view.findViewById(R.id.good_name);
        good_price = view.findViewById(R.id.good_price);
        good_stock = view.findViewById(R.id.good_stock);
        tvNumber = view.findViewById(R.id.tv_number);
        submit = view.findViewById(R.id.submit);
        payJiFen = view.findViewById(R.id.dialog_pay_jifen);
        payMoney = view.findViewById(R.id.daolog_pay_money);
        colose = view.findViewById(R.id.colose);
        spec_item = view.findViewById(R.id.spec_item);
        reduce = view.findViewById(R.id.reduce);
        add = view.findViewById(R.id.add);
        payType = view.findViewById(R.id.dialog_choose_paytype);
        numbers = view.findViewById(R.id.numbers);
        reduce.setOnClickListener(this);
        add.setOnClickListener(this);
        colose.setOnClickListener(this);
        // onClick has no case for submit, so tapping it does nothing until setSubmit replaces this
        // listener.
        submit.setOnClickListener(this);
        payJiFen.setOnClickListener(this);
        payMoney.setOnClickListener(this);
        window.setContentView(view);
        // The window size is applied after the content is set, so the sheet fills the screen width
        // and its height wraps the inflated layout.
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Stores the values, styles the sheet for the given type and rebuilds the spec list. Hidden
     * rows are never made visible again, so a later call with a different type keeps every row an
     * earlier call hid.
     */
    public void setData(int type, String name, String price, String stock, String imageUrl, List<SpecAddBean.ResultBean> spec) {
        this.type = type;
        this.name = name;
        this.price = price;
        this.stock = stock;
        this.imageUrl = imageUrl;
        this.spec = spec;
        // Types 0 to 4 hide the pay-type row, types 2 and 3 also hide the quantity row, and only
        // types 0 to 3 change the submit background. Any type outside 0 to 5 leaves the button and
        // rows as the layout defines them.
        if (type == 0) {
            payType.setVisibility(View.GONE);
            submit.setText("加入购物车");
            submit.setBackgroundResource(R.drawable.dialog_background_checked);
        } else if (type == 1) {
            payType.setVisibility(View.GONE);
            submit.setText("立即购买");
            submit.setBackgroundResource(R.drawable.dialog_background_checked);

        } else if (type == 2) {
            tvNumber.setVisibility(View.GONE);
            payType.setVisibility(View.GONE);
            submit.setText("立即兑换");
            submit.setBackgroundResource(R.mipmap.lijigoumai);
        } else if (type == 3) {
            tvNumber.setVisibility(View.GONE);
            payType.setVisibility(View.GONE);
            submit.setText("立即抢购");
            submit.setBackgroundResource(R.mipmap.lijigoumai);
        } else if (type == 4) {
            payType.setVisibility(View.GONE);
            submit.setText("立即购买");
        }else if (type == 5){
            submit.setText("立即购买");
        }

        good_name.setText(name);
        good_price.setText(price);
        // The stock value is shown between the two fixed text pieces, so the caller passes only
        // the count.
        good_stock.setText("库存" + stock + "件");
        Glide.with(context).load(imageUrl).into(good_image);
        // initSepc creates a new adapter on every call, so the selections made in the previous
        // list are discarded.
        initSepc();
    }

    public void initSepc() {
        spec_item.setFocusableInTouchMode(false);
        spec_item.requestFocus();
        spec_item.setNestedScrollingEnabled(false);
        spec_item.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        spec_item.setHasFixedSize(true);
        // The adapter is given the same list instance kept in spec, and getSpec compares the
        // number of selections against that list's size.
        mAdapter = new DialogSpecAdapter(spec, context);
        spec_item.setAdapter(mAdapter);
    }

    public void show() {
        mShareDialog.show();
    }

    public boolean isShowing() {
        return mShareDialog.isShowing();
    }

    public void dismiss() {
        mShareDialog.dismiss();
    }

    /**
     * This replaces the dialog's own listener on submit, so the dialog no longer receives submit
     * clicks.
     */
    public void setSubmit(View.OnClickListener l) {
        submit.setOnClickListener(l);
    }

    /**
     * Returns the adapter's map of selected children; mAdapter is null until setData has run.
     */
    public Map<String, SpecAddBean.ResultBean.ChildsBean> getChick() {
        return mAdapter.getCheck();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                setNumbers(1);
                break;
            case R.id.reduce:
                setNumbers(0);
                break;
            case R.id.colose:
                mShareDialog.dismiss();

                break;

            // The two pay buttons swap the checked and unchecked backgrounds and text colours, so
            // exactly one of them looks selected.
            case R.id.daolog_pay_money:
                payMoney.setTextColor(context.getResources().getColor(R.color.half_transparent_white));
                payMoney.setBackground(context.getResources().getDrawable(R.drawable.dialog_background_checked));
                payJiFen.setBackground(context.getResources().getDrawable(R.drawable.dialog_background_unchecked));
                payJiFen.setTextColor(context.getResources().getColor(R.color.rushbuy_title));
                payTypeNo = 0;
                break;

            case R.id.dialog_pay_jifen:
                payMoney.setTextColor(context.getResources().getColor(R.color.rushbuy_title));
                payMoney.setBackground(context.getResources().getDrawable(R.drawable.dialog_background_unchecked));
                payJiFen.setBackground(context.getResources().getDrawable(R.drawable.dialog_background_checked));
                payJiFen.setTextColor(context.getResources().getColor(R.color.half_transparent_white));
                payTypeNo = 1;
                break;
            default:
                break;
        }

    }

    /**
     * clicktype 0 decrements and any other value increments. An empty field is reset to "1" with
     * reduce disabled, and no step is applied. Example: from 3, reduce gives 2; from 2, reduce
     * gives 1 and disables reduce; from 1, add gives 2 and enables reduce again.
     */
    public void setNumbers(int clicktype) {
        if (TextUtils.isEmpty(numbers.getText().toString().trim())) {
            numbers.setText("1");
            reduce.setEnabled(false);
            return;
        }
        // The text is trimmed before parsing, so surrounding spaces typed into the field don't
        // affect the count.
        int num = Integer.parseInt(numbers.getText().toString().trim());
        if (clicktype == 0) {
            if (num == 0) {
                num = 1;
                reduce.setEnabled(false);
            }
            num--;
            if (num == 1) {
                reduce.setEnabled(false);
            }
        } else {
            num++;
            reduce.setEnabled(true);
        }
        numbers.setText(num + "");
    }

    /**
     * Returns the trimmed field text, which can be empty if the user cleared the field and didn't
     * tap add or reduce afterwards.
     */
    public String getNums() {
        return numbers.getText().toString().trim();
    }

    public int getPayType() {
        return payTypeNo;
    }

    /**
     * Joins each selected group key with its chosen child's id as "key,id,key,id", in the map's
     * iteration order. For example, keys A and B with ids 3 and 7 give "A,3,B,7".
     */
    public String getSpec() {
        String specStr = "";
        Map<String, SpecAddBean.ResultBean.ChildsBean> map = mAdapter.getCheck();
        // The string is built only when the map has at least as many entries as there are spec
        // groups; if fewer groups were chosen, an empty string is returned.
        if (map.size() >= spec.size()) {
            for (String key : map.keySet()) {
                if (specStr.equals("")) {
                    specStr = specStr + key;
                } else {
                    specStr = specStr + "," + key;
                }

                specStr = specStr + "," + map.get(key).getId();
            }
        }

        return specStr;
    }

    /**
     * Joins the names of the chosen children with three spaces. Unlike getSpec, it doesn't check
     * that every group was chosen, so a partial choice still gives a non-empty result.
     */
    public String getSpecName() {
        String specStr = "";
        Map<String, SpecAddBean.ResultBean.ChildsBean> map = mAdapter.getCheck();

        for (String key : map.keySet()) {
            if (specStr.equals("")) {
                specStr = specStr + map.get(key).getName();
            } else {
                specStr = specStr + "   " + map.get(key).getName();
            }

        }
        return specStr;
    }
}
