/*
 * Shows the details of one bill entry. A caller opens it through start() with an entry id and a
 * balance type. init() reads the first stored user, collects the seven row layouts and posts the
 * id and user id to one of two query endpoints chosen by the balance type. On a success code,
 * showView() fills the header and as many label/value rows as the entry's kind needs, using
 * getType() for the kind label and setViewsVisiblity() to show the first n rows. Any other code,
 * or a request error, is shown as a toast.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.img.ImageHelper;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;
import com.dranedor.cg.app.bean.BillResponseData;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 账单详情
 */
public class BillActivity extends BaseActivity {

    /**
     * Header views: the image receives the entry's head-portrait path through ImageHelper, and the
     * two text views hold the description line and the signed price.
     */
    @Bind(R.id.bill_touxiang)
    ImageView bill_touxiang;
    @Bind(R.id.bill_content)
    TextView bill_content;
    @Bind(R.id.bill_price)
    TextView bill_price;

    /**
     * Label column of the seven detail rows; row N's label sits in tv_N_name and its value in the
     * matching tv_N_value.
     */
    @Bind(R.id.tv_1_name)
    TextView tv_1_name;
    @Bind(R.id.tv_2_name)
    TextView tv_2_name;
    @Bind(R.id.tv_3_name)
    TextView tv_3_name;
    @Bind(R.id.tv_4_name)
    TextView tv_4_name;
    @Bind(R.id.tv_5_name)
    TextView tv_5_name;
    @Bind(R.id.tv_6_name)
    TextView tv_6_name;
    @Bind(R.id.tv_7_name)
    TextView tv_7_name;

    /**
     * Containers of the seven detail rows; showView makes only the first few visible through
     * mViewList, so their index order matters.
     */
    @Bind(R.id.relat_1)
    RelativeLayout relat_1;
    @Bind(R.id.relat_2)
    RelativeLayout relat_2;
    @Bind(R.id.relat_3)
    RelativeLayout relat_3;
    @Bind(R.id.relat_4)
    RelativeLayout relat_4;
    @Bind(R.id.relat_5)
    RelativeLayout relat_5;
    @Bind(R.id.relat_6)
    RelativeLayout relat_6;
    @Bind(R.id.relat_7)
    RelativeLayout relat_7;

    @Bind(R.id.tv_1_value)
    TextView tv_1_value;
    @Bind(R.id.tv_2_value)
    TextView tv_2_value;
    @Bind(R.id.tv_3_value)
    TextView tv_3_value;
    @Bind(R.id.tv_4_value)
    TextView tv_4_value;
    @Bind(R.id.tv_5_value)
    TextView tv_5_value;
    @Bind(R.id.tv_6_value)
    TextView tv_6_value;
    @Bind(R.id.tv_7_value)
    TextView tv_7_value;

    /**
     * Holds relat_1 to relat_7 in that order, so index i of this list is detail row i+1.
     */
    private List<RelativeLayout> mViewList;
    private String mId;
    /**
     * Taken from the "type" extra. 0 selects the personal transaction endpoint and the personal
     * layout in showView; any other value selects the shop endpoint and the seven-row shop layout.
     */
    private int balanceType;
    User user;
    User.ResultBean bean;

    @Override
    protected int getLayoutID() {
        return R.layout.bill_activity_layout;
    }

    /**
     * The order matters here: bean must be set before getContentData because it supplies the
     * userId parameter, and mViewList must be filled before any response reaches showView.
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        TitleFragment fragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        fragment.setTitle("账单详情");
        DataKeeper keeper = new DataKeeper(getContext(), "aiduren", new Base64Cipher());
        user = (User) keeper.get("user");
        // Only the first element of the stored user's result list is used, and its id is sent as
        // userId.
        bean = user.getResult().get(0);
        mId = getIntent().getStringExtra("id");
        // A caller that omits "type" gets 0, which is the personal transaction view.
        balanceType = getIntent().getIntExtra("type",0);
        // Adding the rows in numeric order is what lets setViewsVisiblity(n) reveal rows 1 to n.
        mViewList = new ArrayList<>();
        mViewList.add(relat_1);
        mViewList.add(relat_2);
        mViewList.add(relat_3);
        mViewList.add(relat_4);
        mViewList.add(relat_5);
        mViewList.add(relat_6);
        mViewList.add(relat_7);
        getContentData(mId);
    }

    /**
     * Builds a queued, signed JSON POST carrying the entry id and user id and parses the reply as
     * BillResponseData. onNext renders only the first result item; onError toasts the exception
     * message after a fixed prefix.
     */
    private void getContentData(String mId) {
        String url;
        // Example: start(..., id, 0) queries QUERY_TRANSACTION_LOGINFO, and start(..., id, 1)
        // queries QUERY_SHOPTRANSACTION_LOGINFO.
        if (balanceType == 0)
            url = HttpConstant.QUERY_TRANSACTION_LOGINFO;
        else
            url = HttpConstant.QUERY_SHOPTRANSACTION_LOGINFO;
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(url)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", mId)
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .builder(BillResponseData.class, new OnIsRequestListener<BillResponseData>() {
                    @Override
                    public void onNext(BillResponseData response) {
                        // The code is compared as a string, with the literal on the left, so a
                        // null code falls into the toast branch instead of throwing.
                        if ("0".equals(response.getCode())) {
                            showView(response.getResult().get(0));
                        } else {
                            ToastUtil.showToast(BillActivity.this, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(BillActivity.this, "请求失败:" + e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Type 0 means income, shown with a "+" before the price; any other type is an outgoing
     * payment, shown with "-". For the personal view, objType picks the description text and the
     * row layout: 13 uses 5 rows, 3 or 10 use 6 rows, and anything else uses 4 rows.
     */
    private void showView(BillResponseData.ResultItem resultItem) {
        ImageHelper.getInstance().get(resultItem.getUserHeadPortraitPath(), bill_touxiang);
        if (balanceType == 0) {
            if (resultItem.getType() == 0) {//收入
                bill_price.setText("+" + resultItem.getPrice());
                if (resultItem.getObjType() == 6) {//红包
                    bill_content.setText("来自-" + resultItem.getUserNickName() + "的红包");
                } else if (resultItem.getObjType() == 7) {//群红包
                    bill_content.setText("来自-" + resultItem.getUserNickName() + "的群红包");
                } else if (resultItem.getObjType() == 2) {//转账
                    // A transfer's own reason replaces the default text only when it is longer
                    // than two characters. For example, a reason of "abc" is shown as is, while
                    // "ab" gives the generated "来自-<nickname>的转账" line.
                    if ((resultItem.getReason()).length() > 2) {
                        bill_content.setText(resultItem.getReason());
                    } else {
                        bill_content.setText("来自-" + resultItem.getUserNickName() + "的转账");
                    }
                } else {
                    bill_content.setText(resultItem.getReason());
                }

            } else {//支出
                bill_price.setText("-" + resultItem.getPrice());
                if (resultItem.getObjType() == 6) {//红包
                    bill_content.setText("发给-" + resultItem.getUserNickName() + "的红包");
                } else if (resultItem.getObjType() == 7) {//群红包
                    bill_content.setText("发给-" + resultItem.getUserNickName() + "的群红包");
                } else if (resultItem.getObjType() == 2) {//转账
                    // Same length rule as for incoming transfers, but the fallback text names the
                    // recipient after "转账-".
                    if ((resultItem.getReason()).length() > 2) {
                        bill_content.setText(resultItem.getReason());
                    } else {
                        bill_content.setText("转账-" + resultItem.getUserNickName());
                    }
                } else {
                    bill_content.setText(resultItem.getReason());
                }
            }

            // A referral entry adds a payer row between the kind row and the time row. The row 1
            // and row 2 labels switch on type exactly as in the other two layouts.
            if (resultItem.getObjType() == 13) {//推荐
                setViewsVisiblity(5);
                tv_1_name.setText("当前状态");
                if (resultItem.getType() == 0) {
                    tv_1_value.setText("已存入零钱");
                } else {
                    tv_1_value.setText("支付成功");
                }

                if (resultItem.getType() == 0) {
                    tv_2_name.setText("收款类型");
                } else {
                    tv_2_name.setText("付款类型");
                }
                tv_2_value.setText(getType(resultItem.getObjType()));

                tv_3_name.setText("付款方");
                tv_3_value.setText(resultItem.getPayerName());

                if (resultItem.getType() == 0) {
                    tv_4_name.setText("收款时间");
                } else {
                    tv_4_name.setText("付款时间");
                }
                tv_4_value.setText(resultItem.getCreateTime());

                tv_5_name.setText("交易订单");
                tv_5_value.setText(resultItem.getOrderNumber());

            } else if (resultItem.getObjType() == 3 || resultItem.getObjType() == 10) {//购物
                setViewsVisiblity(6);
                tv_1_name.setText("当前状态");
                if (resultItem.getType() == 0) {
                    tv_1_value.setText("已存入零钱");
                } else {
                    tv_1_value.setText("支付成功");
                }

                if (resultItem.getType() == 0) {
                    tv_2_name.setText("收款类型");
                } else {
                    tv_2_name.setText("付款类型");
                }
                tv_2_value.setText(getType(resultItem.getObjType()));

                tv_3_name.setText("商品");
                tv_3_value.setText(resultItem.getCommodityName());

                tv_4_name.setText("商户名称");
                tv_4_value.setText(resultItem.getShopName());

                if (resultItem.getType() == 0) {
                    tv_5_name.setText("收款时间");
                } else {
                    tv_5_name.setText("付款时间");
                }
                tv_5_value.setText(resultItem.getCreateTime());

                tv_6_name.setText("交易订单");
                tv_6_value.setText(resultItem.getOrderNumber());

            } else {//其他
                // Other kinds show only status, kind, time and order number. For example, objType
                // 1 with type 1 shows "支付成功", "付款类型", "提现", the payment time and the order number.
                setViewsVisiblity(4);
                tv_1_name.setText("当前状态");
                if (resultItem.getType() == 0) {
                    tv_1_value.setText("已存入零钱");
                } else {
                    tv_1_value.setText("支付成功");
                }

                if (resultItem.getType() == 0) {
                    tv_2_name.setText("收款类型");
                } else {
                    tv_2_name.setText("付款类型");
                }
                tv_2_value.setText(getType(resultItem.getObjType()));

                if (resultItem.getType() == 0) {
                    tv_3_name.setText("收款时间");
                } else {
                    tv_3_name.setText("付款时间");
                }
                tv_3_value.setText(resultItem.getCreateTime());

                tv_4_name.setText("交易订单");
                tv_4_value.setText(resultItem.getOrderNumber());
            }
        } else {
            // The shop balance always reveals all seven rows and does not set the description
            // line. The price sign still comes from type, and row 3 shows the entry's reason under
            // the "平台抽成" label.
            setViewsVisiblity(7);
            if (resultItem.getType() == 0) {
                bill_price.setText("+" + resultItem.getPrice());
            } else {
                bill_price.setText("-" + resultItem.getPrice());
            }

            tv_1_name.setText("当前状态");
            if (resultItem.getType() == 0) {
                tv_1_value.setText("已存入零钱");
            } else {
                tv_1_value.setText("支付成功");
            }

            // Only objType 3 gets the "购买商品" label; any other objType, such as 10, gets the refund
            // label. Row 2's value still comes from getType, so 10 shows "购买商品退款" on both sides.
            if(resultItem.getObjType()==3)
                tv_2_name.setText("购买商品");
            else
                tv_2_name.setText("购买商品退款");
            tv_2_value.setText(getType(resultItem.getObjType()));

            tv_3_name.setText("平台抽成");
            tv_3_value.setText(resultItem.getReason());
            tv_4_name.setText("商品");
            tv_4_value.setText(resultItem.getCommodityName());
            tv_5_name.setText("商品全称");
            tv_5_value.setText(resultItem.getShopName());
            tv_6_name.setText("付款时间");
            tv_6_value.setText(resultItem.getCreateTime());
            tv_7_name.setText("交易订单");
            tv_7_value.setText(resultItem.getOrderNumber());
        }
    }

    /**
     * Maps an entry's objType to the kind label shown in row 2. Several codes share a label: 3, 4
     * and 5 all give "购物", 6 and 18 both give "红包", and 20 as well as any unlisted value, such as
     * 21 or -1, gives "其他".
     */
    public String getType(int type) {
        String title = "";
        switch (type) {
            case 0:
                title = "充值";
                break;
            case 1:
                title = "提现";
                break;
            case 2:
                title = "转账";
                break;
            case 3:
                title = "购物";
                break;
            case 4:
                title = "购物";
                break;
            case 5:
                title = "购物";
                break;
            case 6:
                title = "红包";
                break;
            case 7:
                title = "群红包";
                break;
            case 8:
                title = "群收款";
                break;
            case 9:
                title = "开通VIP";
                break;
            case 10:
                title = "购买商品退款";
                break;
            case 11:
                title = "发布任务";
                break;
            case 12:
                title = "任务退款";
                break;
            case 13:
                title = "推荐";
                break;
            case 14:
                title = "保证金退款";
                break;
            case 15:
                title = "提现退款";
                break;
            case 16:
                title = "用户注册费用";
                break;
            case 17:
                title = "店铺线下支付";
                break;
            case 18:
                title = "红包";
                break;
            case 19:
                title = "任务赏金";
                break;
            case 20:
                title = "其他";
                break;
            default:
                title = "其他";
                break;
        }
        return title;
    }


    /**
     * Sets rows 1 to n to VISIBLE and never touches the rest, so the remaining rows keep the
     * visibility the layout gave them. n must be between 0 and 7, the size of mViewList; for
     * example, 5 reveals relat_1 to relat_5.
     */
    public void setViewsVisiblity(int n) {
        for (int i = 0; i < n; i++) {
            mViewList.get(i).setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.components_title_titlefragment_imageview_back)
    public void back() {
        finish();
    }

    /**
     * Puts the "id" and "type" extras that init() reads back, so both keys must stay in step with
     * init. The type value becomes balanceType and chooses both the endpoint and the layout.
     */
    public static void start(AbsBaseActivity absBaseActivity, String id, int type) {
        Intent intent = new Intent(absBaseActivity, BillActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        absBaseActivity.startActivity(intent);
    }
}
