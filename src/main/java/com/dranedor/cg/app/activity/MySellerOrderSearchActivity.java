/*
 * Lets a seller look up one order by its number and shows it as sections of item rows grouped by
 * status, each with its own buttons. A search starts from the title button, or by itself on every
 * resume while a number is stored. The first order of the response goes through fillData to
 * getGoods, which splits a paid order by item status into copied order beans, and statusJsutShow
 * builds one view per section. Item checkboxes set ui_choused on the beans, and the bottom buttons
 * read that flag to pick the item to act on before opening another screen or sending a request.
 * Leaving by back or after a successful request returns RESULT_OK with a tab index under
 * "nowcurrent".
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryOrderShopOrCommodityShop;
import com.dranedor.cg.app.bean.QuerySHAddressBean;
import com.dranedor.cg.app.bean.UpdateCommodityRefundStatus;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen state lives in the fields below and in the ui_choused and ui_clickthisSingle flags on the
 * item beans of the current result; each search drops the rows and the checkbox map and rebuilds
 * them from the response.
 */
public class MySellerOrderSearchActivity extends BaseActivity implements View.OnClickListener
{

    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.search_result_lay)
    LinearLayout search_result_lay;
    /**
     * First user entry from the shared data keeper; its id is sent as userId in the search and
     * refund-status requests, while closeOrder sends the order's own userId instead.
     */
    private User.ResultBean userbean;
    /**
     * Created lazily by getLoadingDialog and reused, so every request shows and dismisses the same
     * instance.
     */
    private QUMITipDialog mDialog = null;
    /**
     * Index from the launching intent, returned in the result when leaving; a successful
     * refund-status update returns 4 instead.
     */
    private int nowcurrent = 0;
    /**
     * Last searched number; while it is non-blank each onResume repeats the search, which is how
     * the list refreshes after returning from the detail, shipping, reply or refund screens.
     */
    private String orderNumber = null;
    /**
     * Links each shown item bean to its checkbox so a click can resync boxes from the bean flags;
     * it is cleared together with the result layout before every search.
     */
    private HashMap<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean, CheckBox> mMap = new HashMap<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean, CheckBox>();

    @Override
    protected int getContentView()
    {
        // Requires the data keeper to hold a User with at least one result entry; the cast and
        // get(0) run before the layout id is returned.
        User user = (User) getDataKeeper().get("user");
        userbean = user.getResult().get(0);
        return R.layout.activity_seller_order_search;
    }

    @Override
    protected void initWidget()
    {
        // Both extras are optional: without orderNumber nothing is searched until the user types
        // one, and nowcurrent defaults to 0.
        nowcurrent =  mIntent.getIntExtra("nowcurrent", 0);
        orderNumber =  mIntent.getStringExtra("orderNumber");
    }

    @Override
    protected void initData()
    {
        // Limits the keyboard to digits; the text is still checked for blankness and trimmed
        // before searching.
        et_search.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on first display and after every return from a child screen, so the sections are
        // fetched again from the server each time.
        if(orderNumber!=null&&orderNumber.trim().length()>0)
        {
            // Old rows and checkbox links are dropped first; otherwise the new result would be
            // appended below the previous one.
            mMap.clear();
            search_result_lay.removeAllViews();
            et_search.setText(orderNumber);
            searchOrderId(orderNumber);
        }
    }

    @OnClick({R.id.button_title_left, R.id.title_right})
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button_title_left:
                // The back arrow and the system back key both finish with the index the caller
                // passed in.
                finishForResult(nowcurrent);
                break;
            case R.id.title_right:
                // Cleared before validation, so a blank entry also stops onResume from repeating
                // the previous search.
                orderNumber = null;
                String orderId = et_search.getText().toString();
                if (orderId == null || orderId.trim().length() <= 0)
                {
                    ToastUtil.showToast(MySellerOrderSearchActivity.this, "搜索订单号不能为空");
                    return;
                }
                mMap.clear();
                search_result_lay.removeAllViews();
                // Stored trimmed so onResume repeats exactly the query just sent; typing " 123 "
                // searches, and later re-searches, "123".
                orderNumber = orderId.trim();
                searchOrderId(orderId.trim());
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        finishForResult(nowcurrent);
    }

    /**
     * Puts the given index under the same "nowcurrent" key the intent used, sets RESULT_OK and
     * closes; callers pass either the stored index or a fixed one.
     */
    private void finishForResult(int nowcurrent)
    {
        Intent data = new Intent();
        data.putExtra("nowcurrent", nowcurrent);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Posts the logged-in user's id and the number as a signed JSON body; the shared loading
     * dialog stays up until onNext or onError dismisses it. A code of "0" with a non-empty result
     * reaches fillData, an empty result shows a not-found toast, and any other code shows the
     * server message.
     */
    private void searchOrderId(String orderNumber)
    {
        //商家订单查询
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_COMMODITY_ORDER_BYNUMBER)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userbean.getId())
                .addEntityParameter("orderNumber", orderNumber)
                .transitionToRequest()
                .builder(QueryOrderShopOrCommodityShop.class, new OnIsRequestListener<QueryOrderShopOrCommodityShop>()
                {
                    @Override
                    public void onNext(QueryOrderShopOrCommodityShop response)
                    {
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode()))
                        {
                            // The first element must be non-null as well; a list holding only null
                            // counts as not found.
                            if(response.getResult()!=null&&response.getResult().size()>0&&response.getResult().get(0)!=null)
                            {
                                fillData(response.getResult());
                            }else
                            {
                                ToastUtil.showToast(MySellerOrderSearchActivity.this, "查无此订单信息");
                            }
                        }else
                        {
                            ToastUtil.showToast(MySellerOrderSearchActivity.this, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(MySellerOrderSearchActivity.this, e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Only the first order of the result is rendered; its item list is cast to ArrayList because
     * getGoods takes that type, so the parsed list must be one.
     */
    private void fillData(List<QueryOrderShopOrCommodityShop.ResultBean> result)
    {
        QueryOrderShopOrCommodityShop.ResultBean beanItem = result.get(0);
        getGoods(beanItem, (ArrayList<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean>) beanItem.getShopOrCommodity(),beanItem.getPayStatus());
    }

    /**
     * Chooses sections by the order's payStatus: 0 gives one type "1" section, 1 splits the items
     * by their own status, and any other value gives one type "7" section. Paid sections are added
     * in the fixed order "2" to "6", so an order whose items have status 0, 0, 1 and 5 shows a
     * type "2" section with two rows, a type "3" with one and a type "6" with one.
     */
    private  void getGoods(QueryOrderShopOrCommodityShop.ResultBean beanItem,ArrayList<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean> goods,int payStatus)
    {
        String type = null;
        if(payStatus==0)//待付款
        {
            type ="1";
            search_result_lay.addView(statusJsutShow(beanItem, goods,type,"待付款"));
        }else if(payStatus==1)
        {

            //待发货
            ArrayList<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean> daiFaHuo = new ArrayList<>();;
            //待收货
            ArrayList<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean> daiShouHuo = new ArrayList<>();;
            //待评价
            ArrayList<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean> daiPingJia = new ArrayList<>();;
            //退款售后
            ArrayList<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean> tuikuan = new ArrayList<>();;
            //交易成功
            ArrayList<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean> success = new ArrayList<>();;

            // Item status 0 goes to type "2", 1 to "3", 3 to "4", 4, 6, 7 or 8 to "5", and 2 or 5
            // to "6"; any other status matches no branch, so that item is not shown in a paid
            // order.
            for (QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean bean:goods)
            {
                if(bean.getStatus()==0)
                {
                    daiFaHuo.add(bean);
                }else if(bean.getStatus()==1)
                {
                    daiShouHuo.add(bean);
                }else if(bean.getStatus()==3)
                {
                    daiPingJia.add(bean);
                }else if(bean.getStatus()==4||bean.getStatus()==6||bean.getStatus()==7||bean.getStatus()==8)
                {
                    tuikuan.add(bean);
                }else if(bean.getStatus()==2||bean.getStatus()==5)
                {
                    success.add(bean);
                }
            }

            // Each non-empty group gets a new order bean carrying the parent's order-level fields
            // but only this group's items, so buttons and detail screens opened from a section see
            // just its items; fields not set here are not carried over.
            if(daiFaHuo.size()>0)
            {
                type ="2";
                QueryOrderShopOrCommodityShop.ResultBean innerBean = new QueryOrderShopOrCommodityShop.ResultBean();
                innerBean.setShopOrCommodity(daiFaHuo);
                innerBean.setId(beanItem.getId());
                innerBean.setCreateTime(beanItem.getCreateTime());
                innerBean.setOrderNumber(beanItem.getOrderNumber());
                innerBean.setOrderPrice(beanItem.getOrderPrice());
                innerBean.setPayStatus(beanItem.getPayStatus());
                innerBean.setReceivingAddressConsignee(beanItem.getReceivingAddressConsignee());
                innerBean.setReceivingAddressTelNumber(beanItem.getReceivingAddressTelNumber());
                innerBean.setReceivingAddressDistrict(beanItem.getReceivingAddressDistrict());
                innerBean.setReceivingDetailedAddress(beanItem.getReceivingDetailedAddress());
                innerBean.setTotalPrice(beanItem.getTotalPrice());
                innerBean.setTotalFreight(beanItem.getTotalFreight());
                innerBean.setTotalImportDuty(beanItem.getTotalImportDuty());
                innerBean.setUser(beanItem.getUser());
                innerBean.setUserId(beanItem.getUserId());
                innerBean.setDistancePayTime(beanItem.getDistancePayTime());
                innerBean.setPayType(beanItem.getPayType());
                innerBean.setPayNumber(beanItem.getPayNumber());
                innerBean.setPayTime(beanItem.getPayTime());
                search_result_lay.addView(statusJsutShow(innerBean, daiFaHuo,type,"待发货"));
            }
            if(daiShouHuo.size()>0)
            {
                type ="3";
                QueryOrderShopOrCommodityShop.ResultBean innerBean = new QueryOrderShopOrCommodityShop.ResultBean();
                innerBean.setShopOrCommodity(daiShouHuo);
                innerBean.setId(beanItem.getId());
                innerBean.setCreateTime(beanItem.getCreateTime());
                innerBean.setOrderNumber(beanItem.getOrderNumber());
                innerBean.setOrderPrice(beanItem.getOrderPrice());
                innerBean.setPayStatus(beanItem.getPayStatus());
                innerBean.setReceivingAddressConsignee(beanItem.getReceivingAddressConsignee());
                innerBean.setReceivingAddressTelNumber(beanItem.getReceivingAddressTelNumber());
                innerBean.setReceivingAddressDistrict(beanItem.getReceivingAddressDistrict());
                innerBean.setReceivingDetailedAddress(beanItem.getReceivingDetailedAddress());
                innerBean.setTotalPrice(beanItem.getTotalPrice());
                innerBean.setTotalFreight(beanItem.getTotalFreight());
                innerBean.setTotalImportDuty(beanItem.getTotalImportDuty());
                innerBean.setUser(beanItem.getUser());
                innerBean.setUserId(beanItem.getUserId());
                innerBean.setDistancePayTime(beanItem.getDistancePayTime());
                innerBean.setPayType(beanItem.getPayType());
                innerBean.setPayNumber(beanItem.getPayNumber());
                innerBean.setPayTime(beanItem.getPayTime());
                search_result_lay.addView(statusJsutShow(innerBean, daiShouHuo,type,"待收货"));
            }
            if(daiPingJia.size()>0)
            {
                type ="4";
                QueryOrderShopOrCommodityShop.ResultBean innerBean = new QueryOrderShopOrCommodityShop.ResultBean();
                innerBean.setShopOrCommodity(daiPingJia);
                innerBean.setId(beanItem.getId());
                innerBean.setCreateTime(beanItem.getCreateTime());
                innerBean.setOrderNumber(beanItem.getOrderNumber());
                innerBean.setOrderPrice(beanItem.getOrderPrice());
                innerBean.setPayStatus(beanItem.getPayStatus());
                innerBean.setReceivingAddressConsignee(beanItem.getReceivingAddressConsignee());
                innerBean.setReceivingAddressTelNumber(beanItem.getReceivingAddressTelNumber());
                innerBean.setReceivingAddressDistrict(beanItem.getReceivingAddressDistrict());
                innerBean.setReceivingDetailedAddress(beanItem.getReceivingDetailedAddress());
                innerBean.setTotalPrice(beanItem.getTotalPrice());
                innerBean.setTotalFreight(beanItem.getTotalFreight());
                innerBean.setTotalImportDuty(beanItem.getTotalImportDuty());
                innerBean.setUser(beanItem.getUser());
                innerBean.setUserId(beanItem.getUserId());
                innerBean.setDistancePayTime(beanItem.getDistancePayTime());
                innerBean.setPayType(beanItem.getPayType());
                innerBean.setPayNumber(beanItem.getPayNumber());
                innerBean.setPayTime(beanItem.getPayTime());
                // The label passed here is "待回复", but statusJsutShow overwrites the status text
                // for types "1" to "6", so this section shows "待评价".
                search_result_lay.addView(statusJsutShow(innerBean, daiPingJia,type,"待回复"));
            }
            if(tuikuan.size()>0) {
                type = "5";
                QueryOrderShopOrCommodityShop.ResultBean innerBean = new QueryOrderShopOrCommodityShop.ResultBean();
                innerBean.setShopOrCommodity(tuikuan);
                innerBean.setId(beanItem.getId());
                innerBean.setCreateTime(beanItem.getCreateTime());
                innerBean.setOrderNumber(beanItem.getOrderNumber());
                innerBean.setOrderPrice(beanItem.getOrderPrice());
                innerBean.setPayStatus(beanItem.getPayStatus());
                innerBean.setReceivingAddressConsignee(beanItem.getReceivingAddressConsignee());
                innerBean.setReceivingAddressTelNumber(beanItem.getReceivingAddressTelNumber());
                innerBean.setReceivingAddressDistrict(beanItem.getReceivingAddressDistrict());
                innerBean.setReceivingDetailedAddress(beanItem.getReceivingDetailedAddress());
                innerBean.setTotalPrice(beanItem.getTotalPrice());
                innerBean.setTotalFreight(beanItem.getTotalFreight());
                innerBean.setTotalImportDuty(beanItem.getTotalImportDuty());
                innerBean.setUser(beanItem.getUser());
                innerBean.setUserId(beanItem.getUserId());
                innerBean.setDistancePayTime(beanItem.getDistancePayTime());
                innerBean.setPayType(beanItem.getPayType());
                innerBean.setPayNumber(beanItem.getPayNumber());
                innerBean.setPayTime(beanItem.getPayTime());
                search_result_lay.addView(statusJsutShow(innerBean, tuikuan, type,"退款售后"));
            }
            if(success.size()>0)
            {
                type ="6";
                QueryOrderShopOrCommodityShop.ResultBean innerBean = new QueryOrderShopOrCommodityShop.ResultBean();
                innerBean.setShopOrCommodity(success);
                innerBean.setId(beanItem.getId());
                innerBean.setCreateTime(beanItem.getCreateTime());
                innerBean.setOrderNumber(beanItem.getOrderNumber());
                innerBean.setOrderPrice(beanItem.getOrderPrice());
                innerBean.setPayStatus(beanItem.getPayStatus());
                innerBean.setReceivingAddressConsignee(beanItem.getReceivingAddressConsignee());
                innerBean.setReceivingAddressTelNumber(beanItem.getReceivingAddressTelNumber());
                innerBean.setReceivingAddressDistrict(beanItem.getReceivingAddressDistrict());
                innerBean.setReceivingDetailedAddress(beanItem.getReceivingDetailedAddress());
                innerBean.setTotalPrice(beanItem.getTotalPrice());
                innerBean.setTotalFreight(beanItem.getTotalFreight());
                innerBean.setTotalImportDuty(beanItem.getTotalImportDuty());
                innerBean.setUser(beanItem.getUser());
                innerBean.setUserId(beanItem.getUserId());
                innerBean.setDistancePayTime(beanItem.getDistancePayTime());
                innerBean.setPayType(beanItem.getPayType());
                innerBean.setPayNumber(beanItem.getPayNumber());
                innerBean.setPayTime(beanItem.getPayTime());
                search_result_lay.addView(statusJsutShow(innerBean, success,type,"交易成功"));
            }

        }
        else
        {
            // Reached for any payStatus other than 0 or 1; the whole item list is shown ungrouped,
            // and this is the only type whose passed label stays on screen.
            type ="7";
            search_result_lay.addView(statusJsutShow(beanItem, goods, type,"已取消"));
        }
    }

    /**
     * Builds one section view for a type code: a row per item, checkboxes and row clicks for types
     * "2" to "5", a whole-section click for "1" and "6", and bottom buttons per type. Listeners
     * capture beanItem, comItems and nowStatus, so each section acts only on its own items.
     */
    private View statusJsutShow(final QueryOrderShopOrCommodityShop.ResultBean beanItem,ArrayList<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean> goods,String typeStatus,String statusName)
    {
        final String nowStatus = typeStatus;
        View view = getLayoutInflater().inflate(R.layout.item_shop_order_whole, null);
        LinearLayout shop_order_whole = (LinearLayout)view.findViewById(R.id.shop_order_whole);
        TextView status = (TextView)view.findViewById(R.id.status);
        // Overwritten further down for every type except "7", so only the cancelled label comes
        // from statusName.
        status.setText(statusName);
        final ArrayList<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean> comItems = goods;
        for (final QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean com : comItems)
        {
            View comView = getLayoutInflater().inflate(R.layout.item_sellerorder, null);
            View left_whole = comView.findViewById(R.id.left_whole);
            final CheckBox checked = (CheckBox)left_whole.findViewById(R.id.check_box);
            TextView com_name = (TextView)comView.findViewById(R.id.com_name);
            TextView shop_rule = (TextView)comView.findViewById(R.id.shop_rule);
            TextView com_price = (TextView)comView.findViewById(R.id.com_price);
            TextView com_num = (TextView)comView.findViewById(R.id.com_num);
            ImageView avatar = (ImageView)comView.findViewById(R.id.avatar);
            // The row image is the item's commodity image, with the placeholder shown until it
            // loads.
            Glide.with(this)
                    .load(com.getCommodity().getImgUrl())
                    .placeholder(R.mipmap.chengtitong)
                    .centerCrop()
                    .into(avatar);
            // Checkboxes are shown only for types "2" to "5", the sections whose buttons need a
            // chosen item.
            if (nowStatus.equals("2")||nowStatus.equals("3")||nowStatus.equals("4")||nowStatus.equals("5"))
            {
                left_whole.setVisibility(View.VISIBLE);
            }else
            {
                left_whole.setVisibility(View.GONE);
            }
            // The box starts from the bean's ui_choused flag and carries the bean as its tag, so
            // the listener works on the bean rather than on the row position.
            checked.setChecked(com.isUi_choused());
            checked.setTag(com);
            // Registered for every row, including types whose boxes stay hidden.
            mMap.put(com,checked);
            if (nowStatus.equals("2")||nowStatus.equals("3")||nowStatus.equals("4")||nowStatus.equals("5"))
            {
                checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean iCom = (QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean) view.getTag();
                        // The bean flag is toggled first and then mirrored onto the box through
                        // mMap, so the bean stays the source of truth for the action buttons.
                        iCom.setUi_choused(!iCom.isUi_choused());
                        if (mMap.get(iCom) != null)
                        {
                            mMap.get(iCom).setChecked(iCom.isUi_choused());
                        }
                        // For types "3", "4" and "5" every other item in the same section is
                        // unchecked, so at most one stays chosen; type "2" lets several stay
                        // checked. With A checked, clicking B checks B and clears A.
                        if (nowStatus.equals("3")||nowStatus.equals("4")||nowStatus.equals("5")) {
                            if (nowStatus.equals("3")||nowStatus.equals("4")||nowStatus.equals("5"))  //待收货 待评价 退款
                            {
                                for (QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean innerCom : comItems) {
                                    CheckBox mBox = mMap.get(innerCom);
                                    if (innerCom != iCom) {
                                        innerCom.setUi_choused(false);
                                        if (mBox != null) {
                                            mBox.setChecked(false);
                                        }
                                    } else {
                                        if (mBox != null) {
                                            mBox.setChecked(iCom.isUi_choused());
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
            com_name.setText(com.getCommodity().getName());
            shop_rule.setText("规格："+com.getSpeName());
            com_price.setText("￥" + com.getCommodity().getPrice());
            com_num.setText("X" + com.getNum());
            if(nowStatus.equals("2")||nowStatus.equals("3")||nowStatus.equals("4")||nowStatus.equals("5"))
            {
                comView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Flags this row's bean with ui_clickthisSingle and clears the flag on the
                        // section's other items, so the detail screen gets the section order with
                        // exactly this item flagged.
                        com.setUi_clickthisSingle(true);
                        for (QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean innerCom : comItems)
                        {
                            if(innerCom!=com)
                            {
                                innerCom.setUi_clickthisSingle(false);
                            }
                        }
                        Intent intent = new Intent(MySellerOrderSearchActivity.this, SellerOrderInfoActivity.class);
                        intent.putExtra("type", nowStatus);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderinfo", beanItem);
                        intent.putExtras(bundle);
                        // Types "2", "4" and "5" are started for a result with codes 1001, 1003
                        // and 1004, type "3" plainly; onActivityResult does nothing with these
                        // codes, and the refresh comes from onResume.
                        if(nowStatus.equals("2"))
                        {
                            startActivityForResult(intent, 1001);
                        }else if(nowStatus.equals("4"))
                        {
                            startActivityForResult(intent, 1003);
                        }else if(nowStatus.equals("5"))
                        {
                            startActivityForResult(intent, 1004);
                        }else
                        {
                            startActivity(intent);
                        }
                    }
                });
            }
            shop_order_whole.addView(comView);
        }
        // Type "7" gets no section click and no bottom-bar setup, so the bar keeps its inflated
        // state.
        if(nowStatus.equals("7"))
        {

        }else
        {
            // Types "1" and "6" have no row listeners, so a click on the whole section opens the
            // detail screen instead, without asking for a result.
            if(!nowStatus.equals("2")&&!nowStatus.equals("3")&&!nowStatus.equals("4")&&!nowStatus.equals("5"))
            {
                shop_order_whole.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(MySellerOrderSearchActivity.this, SellerOrderInfoActivity.class);
                        intent.putExtra("type", nowStatus);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderinfo", beanItem);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            // Type "1" hides the bottom bar entirely.
            if ("1".equals(nowStatus)) {
                view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
                TextView status2 = (TextView)view.findViewById(R.id.status);
                status2.setText("待付款");
            } else if ("2".equals(nowStatus)) {
                // Types "2" to "6" show the bar; button3 is hidden unless the type uses it, and
                // button4 carries the main action.
                view.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.button3)).setVisibility(View.INVISIBLE);
                TextView status2 = (TextView)view.findViewById(R.id.status);
                status2.setText("待发货");
                ((TextView)view.findViewById(R.id.button4)).setText("确认发货");
                ((TextView)view.findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // At least one checked item is required; the section's order goes to
                        // CodeInputActivity, which ships the order.
                        entrueFaHuo(beanItem, comItems);
                    }
                });
            } else if ("3".equals(nowStatus)) {
                view.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.button3)).setVisibility(View.INVISIBLE);
                TextView status2 = (TextView)view.findViewById(R.id.status);
                status2.setText("待确认收货");
                ((TextView)view.findViewById(R.id.button4)).setText("查看物流");
                ((TextView)view.findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Uses the section's single checked item for the tracking data.
                        checkWuLiu(comItems);
                    }
                });
            } else if ("4".equals(nowStatus)) {
                view.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.button3)).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.button3)).setText("评价回复");
                TextView status2 = (TextView)view.findViewById(R.id.status);
                status2.setText("待评价");
                ((TextView)view.findViewById(R.id.button4)).setText("查看物流");
                ((TextView)view.findViewById(R.id.button3)).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        releaseUserPingjia(beanItem, comItems);
                    }
                });
                ((TextView)view.findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        checkWuLiu(comItems);
                    }
                });
            } else if ("5".equals(nowStatus)) {
                // Type "5" hides button2; button3 opens the detail page for the checked item and
                // button4 the refund reason page.
                view.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.button2)).setVisibility(View.INVISIBLE);
                ((TextView)view.findViewById(R.id.button3)).setVisibility(View.VISIBLE);
                TextView status2 = (TextView)view.findViewById(R.id.status);
                status2.setText("退款售后");
                ((TextView)view.findViewById(R.id.button3)).setText("订单详情");
                ((TextView)view.findViewById(R.id.button4)).setText("退款原因");
                ((TextView)view.findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                    }
                });
                ((TextView)view.findViewById(R.id.button3)).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        goTuiKuanDetail(beanItem, nowStatus);
                    }
                });
                ((TextView)view.findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        checkTuiKuanReasen(beanItem);
                    }
                });
            } else if ("6".equals(nowStatus)) {
                view.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.button3)).setVisibility(View.INVISIBLE);
                TextView status2 = (TextView)view.findViewById(R.id.status);
                status2.setText("交易成功");
                ((TextView)view.findViewById(R.id.button4)).setText("关闭订单");
                ((TextView)view.findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Sends the id of this section's order bean, which was copied from the
                        // searched order.
                        closeOrder(beanItem);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Picks the first checked item of the section; in a type "5" section only one can be checked,
     * so this is the item the seller chose. Without one it only shows a toast. The reason page is
     * started with 1004, the same code as the type "5" row click.
     */
    private void checkTuiKuanReasen(QueryOrderShopOrCommodityShop.ResultBean item)
    {
        QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean needBean = null;
        for (QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean com : item.getShopOrCommodity())
        {
            if(com.isUi_choused())
            {
                needBean = com;
                break;
            }
        }
        if (needBean == null) {
            ToastUtil.showToast(this, "请选择商品");
        }else
        {
            // Writes the order's userId into the checked item bean; the section's order is what
            // the refund page gets.
            needBean.setUserId(item.getUserId());
            Intent intent = new Intent(MySellerOrderSearchActivity.this, RefundApplyYuanYinActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("comitem", item);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1004);
        }
    }

    /**
     * Uses the checked item only as a gate: the request carries the order id, the logged-in user's
     * id and the given status, not the item. On code "0" it finishes with index 4 instead of the
     * stored nowcurrent; otherwise it stays open and shows the server message.
     */
    private void ensureTuiKuan(QueryOrderShopOrCommodityShop.ResultBean item,int status)
    {
        QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean needBean = null;
        for (QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean com : item.getShopOrCommodity())
        {
            if(com.isUi_choused())
            {
                needBean = com;
                break;
            }
        }
        if(needBean==null)
        {
            ToastUtil.showToast(this, "请选择商品");
            return;
        }
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_COMMODITY_ORDERREFUND_STATUS)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id",item.getId())
                .addEntityParameter("userId", userbean.getId())
                .addEntityParameter("status", status)
                .transitionToRequest()
                .builder(UpdateCommodityRefundStatus.class, new OnIsRequestListener<UpdateCommodityRefundStatus>()
                {
                    @Override
                    public void onNext(UpdateCommodityRefundStatus response)
                    {
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode()))
                        {
                            ToastUtil.showToast(MySellerOrderSearchActivity.this, response.getMsg());
                            finishForResult(4);
                        }else
                        {
                            ToastUtil.showToast(MySellerOrderSearchActivity.this, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(MySellerOrderSearchActivity.this, e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Same first-checked lookup as the other actions, then flags that item with ui_clickthisSingle
     * and clears the flag on the rest before opening the detail page, matching a row click but
     * without asking for a result.
     */
    private void goTuiKuanDetail(QueryOrderShopOrCommodityShop.ResultBean item,final String  type)
    {
        QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean needBean = null;
        for (QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean com : item.getShopOrCommodity())
        {
            if(com.isUi_choused())
            {
                needBean = com;
                break;
            }
        }
        if (needBean == null)
        {
            ToastUtil.showToast(this, "请选择商品");
        }else
            {
                needBean.setUi_clickthisSingle(true);
                for (QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean comInner : item.getShopOrCommodity()) {
                    if (comInner != needBean) {
                        comInner.setUi_clickthisSingle(false);
                    }
                }
            Intent intent = new Intent(MySellerOrderSearchActivity.this, SellerOrderInfoActivity.class);
            intent.putExtra("type", type);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderinfo", item);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * A checked item is required; the section's order goes to the reply page, which answers the
     * review of its first item. In a type "4" section at most one item is checked through the
     * checkboxes.
     */
    private void releaseUserPingjia(QueryOrderShopOrCommodityShop.ResultBean order, ArrayList<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean> comItems)
    {
        QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean needBean = null;
        for (QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean com : comItems)
        {
            if(com.isUi_choused())
            {
                needBean = com;
                break;
            }
        }
        if (needBean == null) {
            ToastUtil.showToast(this, "请选择商品");
        }else
            {
                Intent intent = new Intent(MySellerOrderSearchActivity.this,ReplyAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("pingjiacom", order);
                intent.putExtras(bundle);
                // Code 1003 matches the type "4" row click; nothing is done with the result, and
                // onResume fetches the order again on return.
                startActivityForResult(intent,1003);
        }
    }


    /**
     * Takes the first checked item and passes only its express code and number to the tracking
     * screen, not the order. In types "3" and "4" at most one box is checked, so the first match
     * is the chosen item.
     */
    private void checkWuLiu(ArrayList<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean> comItems)
    {
        QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean needBean = null;
        for (QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean com : comItems)
        {
            if(com.isUi_choused())
            {
                needBean = com;
                break;
            }
        }
        if (needBean == null)
        {
            ToastUtil.showToast(this, "请选择商品");
        }else
        {
            Intent intent = new Intent(MySellerOrderSearchActivity.this,CheckLogisticActivity.class);
            intent.putExtra("code",needBean.getExpressCode());
            intent.putExtra("number",needBean.getExpressNumber());
            startActivity(intent);
        }
    }

    //确认发货：打开发货单号录入页
    private void entrueFaHuo(QueryOrderShopOrCommodityShop.ResultBean order, ArrayList<QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean> comItems)
    {
        // Type "2" lets several items be checked; the loop stops at the first, and its value
        // serves only as the non-null check.
        QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean mNeed = null;
        for (QueryOrderShopOrCommodityShop.ResultBean.ShopOrCommodityBean com : comItems)
        {
            if (com.isUi_choused() == true)
            {
                mNeed = com;
                break;
            }
        }
        if (mNeed == null)
        {
            ToastUtil.showToast(this, "请选择商品");
        }else
        {
            Intent intent = new Intent(MySellerOrderSearchActivity.this,CodeInputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("comitems", order);
            intent.putExtras(bundle);
            startActivityForResult(intent,1001);
        }
    }

    /**
     * Posts the order id with the order's own userId, unlike the search, which uses the logged-in
     * user; the response is read as QuerySHAddressBean, of which only code and message are used.
     * On code "0" the screen closes with the stored index, otherwise it stays open with the server
     * message.
     */
    private void closeOrder(QueryOrderShopOrCommodityShop.ResultBean item)
    {
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_COMMODITY_ORDER)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", item.getId())
                .addEntityParameter("userId", item.getUserId())
                .transitionToRequest()
                .builder(QuerySHAddressBean.class, new OnIsRequestListener<QuerySHAddressBean>()
                {
                    @Override
                    public void onNext(QuerySHAddressBean response)
                    {
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode()))
                        {
                            ToastUtil.showToast(MySellerOrderSearchActivity.this, response.getMsg());
                            finishForResult(nowcurrent);
                        }else
                        {
                            ToastUtil.showToast(MySellerOrderSearchActivity.this, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(MySellerOrderSearchActivity.this, e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Builds the loading dialog on first use and returns the same one afterwards, so a show before
     * a request and a dismiss in its callback act on one dialog.
     */
    private QUMITipDialog getLoadingDialog()
    {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(this)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }




    /**
     * Codes 1000 and 1001 are matched but nothing is done, and other codes fall through; the list
     * refreshes after a child screen because onResume repeats the search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 1000:
                break;
            case 1001:
                break;
        }

    }


}
