/*
 * Screen for publishing a product in one of three modes chosen by the integer extra mType. Mode 1
 * takes an original price plus a tier price picked on another screen, mode 2 a directly typed
 * price, and mode 3 a group offer with a member count and group price. init shows or hides the
 * input rows for the mode. selectPro and selectPrice open picker screens whose results return
 * through onActivityResult into commodityId and the price label. submit validates the input, picks
 * the endpoint for the mode and posts the form; a server code of "0" finishes the screen with
 * RESULT_OK.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;
import com.dranedor.cg.app.bean.SelectPriceResponseData;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.EditPriceInputFilter;

import java.util.regex.Pattern;

public class PublishVIPActivity extends BaseActivity {

    @Bind(R.id.et_publish_count)
    EditText et_publish_count;
    @Bind(R.id.et_publish_oldprice)
    EditText et_publish_oldprice;
    @Bind(R.id.tv_publish_newprice)
    TextView tv_publish_newprice;
    @Bind(R.id.iv_goods_image)
    ImageView iv_goods_image;
    @Bind(R.id.ll_changeprice)
    LinearLayout ll_changeprice;
    @Bind(R.id.ll_oldprice)
    LinearLayout ll_oldprice;
    @Bind(R.id.ll_newprice)
    LinearLayout ll_newprice;

    @Bind(R.id.et_publish_changeprice)
    EditText et_publish_changeprice;

    @Bind(R.id.title_tip)
    TextView textView;
    @Bind(R.id.ll_groupPeople)
    LinearLayout ll_groupPeople;
    @Bind(R.id.et_publish_groupPeople)
    EditText et_publish_groupPeople;
    @Bind(R.id.ll_fightPrice)
    LinearLayout ll_fightPrice;
    @Bind(R.id.et_publish_fightPrice)
    EditText et_publish_fightPrice;

    private TitleFragment titleFragment;
    /**
     * Mode read once in init from the launching intent; the layout setup and submit both branch on
     * it.
     */
    private int mType;
    /**
     * Id of the goods chosen in the picker. It stays 0 until a pick returns, and the current value
     * is passed to the picker each time it opens.
     */
    private int commodityId;
    /**
     * Endpoint chosen in submit from mType just before the request is built.
     */
    private String url;

    @OnClick(R.id.ll_newprice)
    public void selectPrice() {
        // onActivityResult treats any request code other than 1 as this picker's result and writes
        // its price into tv_publish_newprice.
        SelectPriceActivity.startForResult(this);
    }

    @OnClick(R.id.components_title_titlefragment_imageview_back)
    public void close() {
        finish();
    }

    @OnClick(R.id.ll_select_goods)
    public void selectPro() {
        Intent i = new Intent(this, PromotionSelectGoodsActivity.class);
        i.putExtra("commodityId",commodityId);
        // Request code 1 marks the goods picker, so onActivityResult can tell its result apart
        // from the price picker's.
        startActivityForResult(i, 1);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.publish_vip_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        // A missing extra falls back to mode 1.
        mType = getIntent().getIntExtra("mType", 1);
        if (mType == 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.publish_vip_tip);
            titleFragment.setTitle("VIP商品发布");
            ll_changeprice.setVisibility(View.GONE);
            ll_oldprice.setVisibility(View.VISIBLE);
            ll_newprice.setVisibility(View.VISIBLE);
            ll_groupPeople.setVisibility(View.GONE);
            ll_fightPrice.setVisibility(View.GONE);
            // Only mode 1 puts the price input filter on a price field; the mode 2 and mode 3
            // price fields accept free text here.
            et_publish_oldprice.setFilters(new InputFilter[]{new EditPriceInputFilter()});
        } else if (mType == 2) {
            textView.setVisibility(View.GONE);
            titleFragment.setTitle("直播商品发布");
            ll_changeprice.setVisibility(View.VISIBLE);
            ll_oldprice.setVisibility(View.GONE);
            ll_newprice.setVisibility(View.GONE);
            ll_groupPeople.setVisibility(View.GONE);
            ll_fightPrice.setVisibility(View.GONE);
        } else if (mType == 3) {
            // Mode 3 keeps the tip visible with the group text and shows only the member-count and
            // group-price rows.
            titleFragment.setTitle("发布拼团产品");
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.publish_fight_tip);
            ll_changeprice.setVisibility(View.GONE);
            ll_oldprice.setVisibility(View.GONE);
            ll_newprice.setVisibility(View.GONE);
            ll_groupPeople.setVisibility(View.VISIBLE);
            ll_fightPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The picker returns the whole goods record. Its image is loaded
                    // center-cropped into the preview and its id is kept for submit; a null extra
                    // leaves the earlier choice in place.
                    QueryShopGoodSimpleMessage.ResultBean publishGoods = (QueryShopGoodSimpleMessage.ResultBean) data.getSerializableExtra("selectedGoods");
                    if (publishGoods != null) {
                        Glide.with(this).load(publishGoods.getImgUrl()).centerCrop().into(iv_goods_image);
                        commodityId = publishGoods.getId();
                    }
                }
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    SelectPriceResponseData.SelectPrice selectPrice = (SelectPriceResponseData.SelectPrice) data.getSerializableExtra("selectedData");
                    if (selectPrice != null) {
                        // The chosen tier's price string is shown unchanged; submit later parses
                        // this label back into a float for the mode 1 comparison.
                        tv_publish_newprice.setText(selectPrice.getPrice());
                    }
                }
            }
        }
    }

    /**
     * Launches the screen in the given mode with startActivity, so the RESULT_OK set by submit is
     * not delivered to this caller.
     */
    public static void start(AbsBaseActivity context, int mType) {
        Intent intent = new Intent(context, PublishVIPActivity.class);
        intent.putExtra("mType", mType);
        context.startActivity(intent);
    }

    @OnClick(R.id.submit)
    public void submit() {
        if (mType == 1) {
            String oldprice = et_publish_oldprice.getText().toString().trim();
            String newprice = tv_publish_newprice.getText().toString().trim();
            // Mode 1 compares the prices only when both are filled; if either is empty, the
            // request is still sent with that empty value. Example: original 100 and tier 99.9
            // passes, while original 50 and tier 50 is rejected because the original must be
            // strictly higher.
            if (!TextUtils.isEmpty(oldprice) && !TextUtils.isEmpty(newprice)) {
                float old = Float.valueOf(oldprice);
                float price = Float.valueOf(newprice);
                if (old <= price) {
                    ToastUtil.showToast(this, "请您选择符合接近价格梯度的产品，且原价的设置高于您所选择的价格梯度");
                    return;
                }
            }
            url = HttpConstant.ADD_VIPCOMMODITY;
        } else if (mType == 2) {
            url = HttpConstant.ADD_DIRECTSEEDING_COM;
        } else if (mType == 3) {
            url = HttpConstant.ADDASSEMBLE;
        }
        // The stored user is read again on every submit; the first entry of its result list
        // supplies the userId sent in every mode.
        User user = (User) new DataKeeper(this.getContext(), "aiduren", new Base64Cipher()).get("user");
        // The common part is built first: the request is queued, signed, and carries userId,
        // commodityId and the raw count text. Mode-specific fields are appended below before it is
        // sent.
        RxRequestJsonObjectEntity requestJsonObjectEntity = RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(url)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", user.getResult().get(0).getId())
                .addEntityParameter("commodityId", commodityId)
                .addEntityParameter("cons", et_publish_count.getText().toString());
        if (mType == 1) {
            requestJsonObjectEntity.addEntityParameter("oldPrice", et_publish_oldprice.getText().toString())
                    .addEntityParameter("price", tv_publish_newprice.getText().toString());
        } else if (mType == 2) {
            requestJsonObjectEntity.addEntityParameter("price", et_publish_changeprice.getText().toString());
        } else if (mType == 3) {
            String pepoles = et_publish_groupPeople.getText().toString();
            if (!TextUtils.isEmpty(pepoles)) {
                Float peopleCount = Float.valueOf(pepoles);
                // A count above 5 stops the submit here with no message. An empty count skips this
                // check and is sent as an empty groupNum.
                if (peopleCount > 5) {
                    return;
                }
            }
            requestJsonObjectEntity.addEntityParameter("groupNum", pepoles);
            String fightPrice = et_publish_fightPrice.getText().toString().trim();
            // Unlike modes 1 and 2, mode 3 sends nothing until the group price passes
            // checkPriceIsMatch; an empty field fails the pattern.
            if (!checkPriceIsMatch(fightPrice)) {
                ToastUtil.showToast(this, "请输入正确的拼团价格");
                return;
            }
            requestJsonObjectEntity.addEntityParameter("groupPrice", fightPrice);
        }
        // The request helper receives a loading dialog the user cannot cancel, and the listener
        // then receives the parsed BaseResponse.
        requestJsonObjectEntity.transitionToRequest().
                setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(PublishVIPActivity.this, R.style.dialog);
                        loadingDialog.setMessage("请稍等...");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                }).builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse bean) {
                String code = bean.getCode();
                // Code "0" counts as success. The result is set before finish so that a caller
                // waiting for a result sees RESULT_OK. Any other code shows the server's message
                // and keeps the form open.
                if ("0".equals(code)) {
                    ToastUtil.showToast(getContext(), "发布成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(getContext(), bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the exception text is shown, and the form stays filled in so the
                // user can submit again.
                ToastUtil.showToast(getContext(), e.getMessage());
            }
        }).requestRxNoHttp();

    }

    private boolean checkPriceIsMatch(String code) {
        // Accepts a non-negative amount with at most two decimals and no leading zero. For
        // example, "12", "12.5" and "0.05" pass, while "012", "1.234" and "5." fail.
        String regex = "(^[1-9]\\d*(\\.\\d{1,2})?$)|(^0(\\.\\d{1,2})?$)";
        return Pattern.matches(regex, code);
    }
}
