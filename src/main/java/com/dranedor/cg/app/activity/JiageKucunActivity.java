/*
 * Shows a form for one item's price, original price, unit, stock quantity, import duty and
 * country, and hands the filled-in item back to the calling screen. initData reads the country
 * list from the data keeper and, when editing, an existing PriceKuCunBean from the "kc_item"
 * extra, which it uses to prefill the form. Unit and country are picked from dialogs; each stores
 * its display text as the view's text and its integer id as the view's tag. On save, processData
 * validates the fields, builds a new bean from the text and tags, returns it under "kc_item" with
 * RESULT_OK and closes the screen.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SelectCountryAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.Category;
import com.dranedor.cg.app.bean.Country;
import com.dranedor.cg.app.bean.PriceKuCunBean;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.List;

/**
 * 价格库存
 */
public class JiageKucunActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;

    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.country_name)
    TextView country_name;

    @Bind(R.id.kc_price)
    EditText kc_price;

    @Bind(R.id.kc_oldprice)
    EditText kc_oldprice;

    @Bind(R.id.kc_unit)
    TextView kc_unit;

    @Bind(R.id.kc_number)
    EditText kc_number;

    @Bind(R.id.kc_jinkoushui)
    EditText kc_jinkoushui;

    /**
     * Holds the country categories used by the country picker; it may be null, in which case
     * tapping the country row does nothing.
     */
    private Country mCountry = null;

    /**
     * Non-null only when the screen was opened to edit an existing item, and then used only to
     * prefill the fields.
     */
    private PriceKuCunBean mUpdateKuCunItem = null;

    public static final int KC_WHOLE_ITEM = 6;

    @Override
    protected int getContentView() {
        return R.layout.activity_jiage_kucun;
    }

    @Override
    protected void initWidget() {
        text_title.setText("价格库存");
    }

    @Override
    protected void initData() {

        // The cast assumes whatever was stored under "country" is a Country or null.
        mCountry = (Country) getDataKeeper().get("country");

        //获取编辑的时候传递过来的值
        Intent intent = getIntent();
        // Both the intent and its extras are null-checked, so opening the screen without extras
        // simply leaves the form empty for a new item.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mUpdateKuCunItem = (PriceKuCunBean) bundle.getSerializable("kc_item");
            }
        }

        //限制小数 ，只能两位小数
        kc_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Keeps the price to at most two decimal places while typing; the import-duty and
        // original-price fields below use the same rule.
        kc_price.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Typing "." into an empty field inserts "0." instead, so a value can't start with
                // the point.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String tempString = dest.toString().substring(index);
                    // The substring runs from the point to the end, so a length of 3 means two
                    // digits already follow it (for "12.34" it is ".34"); returning "" then
                    // rejects the insertion whatever it is.
                    if (tempString.length() == 3) {
                        return "";
                    }
                }

                // Returning null tells the framework to accept the input unchanged.
                return null;
            }
        }});

        //限制小数 ，只能两位小数
        kc_oldprice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Same two-decimal rule as the price field, applied to the original price.
        kc_oldprice.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String tempString = dest.toString().substring(index);
                    if (tempString.length() == 3) {
                        return "";
                    }
                }

                return null;
            }
        }});

        //限制小数 ，只能两位小数
        kc_jinkoushui.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Same two-decimal rule again, applied to the import duty.
        kc_jinkoushui.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String tempString = dest.toString().substring(index);
                    if (tempString.length() == 3) {
                        return "";
                    }
                }

                return null;
            }
        }});


        //初始化显示
        if (mUpdateKuCunItem != null) {
            // The price is a number, so it is concatenated into a string before display, while the
            // original price is already stored as text.
            kc_price.setText("" + mUpdateKuCunItem.getPrice());
            kc_oldprice.setText(mUpdateKuCunItem.getOldPrice());

            // The tag carries the unit id read back on save; ids 0, 1 and 2 map to the same three
            // names the unit dialog offers, and any other id leaves the text empty, so save then
            // asks for a unit.
            kc_unit.setTag(mUpdateKuCunItem.getUnitId());
            String unitName = "";
            if (mUpdateKuCunItem.getUnitId() == 0) {
                unitName = "台";
            } else if (mUpdateKuCunItem.getUnitId() == 1) {
                unitName = "套";
            } else if (mUpdateKuCunItem.getUnitId() == 2) {
                unitName = "件";
            }
            kc_unit.setText(unitName);
            kc_number.setText(mUpdateKuCunItem.getStockNum() + "");
            // An import duty of zero or less is left blank rather than shown as "0.0", and save
            // then treats the blank field as no duty.
            if (mUpdateKuCunItem.getImportDuty() > 0) {
                kc_jinkoushui.setText(mUpdateKuCunItem.getImportDuty() + "");
            }

            // Country text and id tag are set together so that save can read the id whenever the
            // name is present.
            if (mUpdateKuCunItem.getCountryName() != null) {
                country_name.setText(mUpdateKuCunItem.getCountryName());
                country_name.setTag(mUpdateKuCunItem.getCountryId());
            }
        }
    }

    @OnClick({R.id.button_title_left, R.id.kc_danwei, R.id.save, R.id.guojia_guan})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                //返回
                finish();
                break;
            case R.id.save:
                processData();

                break;
            case R.id.kc_danwei:
                //显示单位的dialog
                showOperationDialog(R.array.kc_danwei);
                break;
            case R.id.guojia_guan:
                // The picker opens only when the first result group has a non-empty data list;
                // otherwise the tap is ignored with no message.
                if (mCountry == null || mCountry.getResult() == null
                        || mCountry.getResult().size() <= 0 || mCountry.getResult().get(0).getData() == null || mCountry.getResult().get(0).getData().size() <= 0) {
                } else {
                    final List<Category.ChildsBean> items = mCountry.getResult().get(0).getData();
                    showCountryTypeDialog(items);
                }
                break;
        }
    }

    private void processData() {
        String price = kc_price.getText().toString();
        // Each required field is checked in turn, and the first failure shows a toast and stops
        // the save with the screen still open.
        if (price == null || price.trim().length() <= 0) {
            ToastUtil.showToast(this, "产品价格不能为空");
            return;
        } else {
            //判断价格的格式
            if (price.trim().trim().startsWith(".")) {
                ToastUtil.showToast(this, "产品价格格式不正确");
                return;
            }

            price = price.trim();
        }

        // The unit text is non-empty only after a unit was chosen or prefilled, and both paths
        // also set the integer tag that save later reads.
        String danwei = kc_unit.getText().toString();
        if (danwei == null || danwei.trim().length() <= 0) {
            ToastUtil.showToast(this, "产品单位不能为空");
            return;
        }

        String number = kc_number.getText().toString();
        if (number == null || number.trim().length() <= 0) {
            ToastUtil.showToast(this, "库存数量不能为空");
            return;
        }
        int stockNum;
        // Non-numeric text or a value outside the int range, such as "99999999999", throws
        // NumberFormatException and is reported as a bad stock number.
        try {
            stockNum = Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            ToastUtil.showToast(this, "库存数量格式不正确");
            return;
        }

        String jinkoushui = kc_jinkoushui.getText().toString();
        // Import duty is optional: an empty field skips validation here and is left unset on the
        // bean below.
        if (jinkoushui == null || jinkoushui.trim().length() <= 0) {
        } else {
            //判断进口税的格式
            if (jinkoushui.trim().trim().startsWith(".")) {
                ToastUtil.showToast(this, "进口税格式不正确");
                return;
            }
        }

        String oldPrice = kc_oldprice.getText().toString();


        PriceKuCunBean tempItem = new PriceKuCunBean();
        // The country is copied only when a name is shown, since its tag is set only alongside a
        // chosen or prefilled name.
        if (country_name.getText().toString() != null && country_name.getText().toString().trim().length() > 0) {
            tempItem.setCountryId((Integer) country_name.getTag());
            tempItem.setCountryName(country_name.getText().toString().trim());
        }

        if (jinkoushui == null || jinkoushui.trim().length() <= 0) {
        } else {
            // The untrimmed text is parsed here, unlike the price, which was trimmed before
            // parsing.
            tempItem.setImportDuty(Float.parseFloat(jinkoushui));
        }
        tempItem.setPrice(Float.parseFloat(price));
        // Original price stays a string on the bean, and a blank field becomes null rather than an
        // empty string.
        tempItem.setOldPrice((oldPrice == null || oldPrice.trim().length() <= 0) ? null : oldPrice.trim());
        tempItem.setStockNum(stockNum);
        // The unit id comes from the tag set by the unit dialog or prefill, not from the displayed
        // name.
        tempItem.setUnitId((Integer) kc_unit.getTag());
        tempItem.setUnitName(danwei.trim());

        // The caller receives a new bean under the same "kc_item" key used for editing, so it must
        // replace its old item rather than expect the passed-in object to change.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("kc_item", tempItem);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);

        finish();
    }


    private void showOperationDialog(int arrayOpertion) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
        // The dialog rows come from the given array resource, and their positions 0 to 2 map to
        // the units 台, 套 and 件 with the same ids used in prefill; any other position is ignored.
        alertBuilder.setItems(arrayOpertion, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        kc_unit.setText("台");
                        kc_unit.setTag(0);
                        break;
                    case 1:
                        kc_unit.setText("套");
                        kc_unit.setTag(1);
                        break;
                    case 2:
                        kc_unit.setText("件");
                        kc_unit.setTag(2);
                        break;
                    default:
                        break;
                }
            }
        });
        // show() returns the created dialog, so tapping outside it can dismiss it without choosing
        // a unit.
        alertBuilder.show().setCanceledOnTouchOutside(true);
    }


    /***
     * 选择国家
     */
    private void showCountryTypeDialog(final List<Category.ChildsBean> countries) {

        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is shown before its window content and size are set, so the window exists
        // when its attributes are changed.
        dialog.show();

        View view = getLayoutInflater().inflate(R.layout.company_type_dialog, null);

        Window window = dialog.getWindow(); // 得到对话框
        window.setContentView(view);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is 80% of the display width in pixels, for example 864 on a 1080-pixel-wide
        // screen; the height keeps the window's default.
        wl.width = (int) (display.getWidth() * 0.8); // 宽度为屏幕80%
        window.setAttributes(wl);

        ListView company_listview = (ListView) view.findViewById(R.id.company_listview);

        SelectCountryAdapter adapter = new SelectCountryAdapter(this, countries);
        company_listview.setAdapter(adapter);


        company_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same list the adapter shows, and its name and id
                // are stored together as the country text and tag that save reads.
                Category.ChildsBean temp = countries.get(position);
                country_name.setText(temp.getName());
                country_name.setTag(temp.getId());
                dialog.dismiss();
            }
        });

    }
}
