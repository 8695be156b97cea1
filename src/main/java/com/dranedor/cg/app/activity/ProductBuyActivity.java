/*
 * Presents a purchase sheet for one product and turns the user's choices into either an
 * add-to-cart request or a prepared order. The product item and a mode flag come in through the
 * intent. initData shows the name, prices and image, and builds a selectable spec grid from the
 * product's comma-separated spec ids and names. Spec selection lives in each item's click flag in
 * mItems, and the quantity lives in mCurrentNumber; the save button reads both. In cart mode they
 * are posted to the server; otherwise they are packed into a one-shop, one-line cart structure and
 * handed to ConfirmOrderActivity.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.ShopGoodBuyGuiGeAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddGoodToCartBean;
import com.dranedor.cg.app.bean.QueryShopCarNewBean;
import com.dranedor.cg.app.bean.QueryShopCommoditySpe;
import com.dranedor.cg.app.bean.QueryShopGoodDetailById;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.inter.SelectShopGoodGuiGeInterface;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductBuyActivity extends BaseActivity implements View.OnClickListener, SelectShopGoodGuiGeInterface {
    @Bind(R.id.guige_gridview)
    GridView guige_gridview;
    @Bind(R.id.reduce)
    TextView reduce;
    @Bind(R.id.add)
    TextView add;
    @Bind(R.id.number)
    TextView number;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.good_inner_image)
    ImageView good_inner_image;
    @Bind(R.id.good_name)
    TextView good_name;
    @Bind(R.id.good_price)
    TextView good_price;
    @Bind(R.id.good_old_price)
    TextView oldPrice;

    /**
     * 标志类
     */
    private String keytype = null;
    /**
     * Created on first use by getLoadingDialog and reused for every later cart request.
     */
    private QUMITipDialog mDialog = null;
    private User mLoginUser = null;
    private QueryShopGoodDetailById.ResultBean mGoodItem = null;
    /**
     * Rebuilt by filleWholeMessage. Each item's click flag records whether the user has selected
     * that spec, and both save paths read only the flagged items.
     */
    private List<QueryShopCommoditySpe.ResultBean> mItems = new ArrayList<QueryShopCommoditySpe.ResultBean>();
    private ShopGoodBuyGuiGeAdapter mAdapter = null;
    /**
     * Quantity to buy or add. The reduce button keeps it at 1 or above, and filleWholeMessage
     * resets it to 1.
     */
    private int mCurrentNumber = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_product_buy;
    }

    @Override
    protected void initWidget() {
        // A keytype of "1" selects add-to-cart mode, and any other non-null value selects buy-now.
        // A null keytype or a missing "gooditem" extra makes initData close the screen.
        keytype = mIntent.getStringExtra("keytype");
        Bundle bundle = mIntent.getExtras();
        if (bundle != null) {
            mGoodItem = (QueryShopGoodDetailById.ResultBean) bundle.getSerializable("gooditem");
        }
        // Both save paths read mLoginUser through getResult().get(0), so by then the data keeper
        // must hold a user with at least one result.
        mLoginUser = (User) getDataKeeper().get("user");
    }

    @Override
    protected void initData() {
        // Depends on initWidget having filled keytype and mGoodItem. If either is null, a toast is
        // shown and the activity finishes without filling any view.
        if (keytype != null && mGoodItem != null) {
            if ("1".equals(keytype)) {
                save.setText("加入购物车");
            } else {
                save.setText("立即购买");
            }
            filleWholeMessage();
        } else {
            ToastUtil.showToast(getApplicationContext(), "商品信息为空");
            finish();
        }
    }

    /**
     * Resets the quantity, fills the text and image views and builds the spec grid. The grid is
     * set only when the product's spec strings are usable; otherwise mItems is left untouched
     * (empty on the first fill), and both save paths report that the spec list is empty.
     */
    private void filleWholeMessage() {
        mCurrentNumber = 1;
        number.setText("" + mCurrentNumber);
        good_name.setText(mGoodItem.getName());
        good_price.setText("￥" + mGoodItem.getPrice());
        // The old price is shown only when it is non-blank. The strike-through flag is added to
        // the paint's existing flags.
        if (mGoodItem.getOldPrice() != null && mGoodItem.getOldPrice().trim().length() > 0) {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText("￥" + mGoodItem.getOldPrice());
            oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPrice.setVisibility(View.GONE);
        }
        // The image loads only when the list has a non-null first entry, and the placeholder shows
        // while it loads.
        if (mGoodItem.getImages()!=null && mGoodItem.getImages().size()>0 && mGoodItem.getImages().get(0)!=null){
            Glide.with(mContext)
                    .load(mGoodItem.getImages().get(0).getPathUrl()).placeholder(R.mipmap.chengtitong)
                    .centerCrop()
                    .into(good_inner_image);
        }
        String speId = mGoodItem.getSpeId();
        String speName = mGoodItem.getSpeName();
        // speId and speName are parallel lists: "3,7" with "Red,Blue" gives item 3 named Red and
        // item 7 named Blue, both unselected. If the counts differ, as with "3,7" and "Red", no
        // item is built and no adapter is set.
        if (speId != null && speName != null) {
            String[] ids = speId.split(",");
            String[] names = speName.split(",");
            if (ids.length == names.length) {
                // Clearing first keeps a repeat call from appending a second copy of each spec.
                mItems.clear();
                for (int i = 0; i < ids.length; i++) {
                    QueryShopCommoditySpe.ResultBean item = new QueryShopCommoditySpe.ResultBean();
                    item.setClick(false);
                    // Each id piece must be a plain integer; Integer.parseInt throws
                    // NumberFormatException on anything else, such as the empty piece that "3,,7"
                    // splits into.
                    item.setId(Integer.parseInt(ids[i]));
                    item.setName(names[i]);
                    mItems.add(item);
                }
                // The activity is passed as the adapter's SelectShopGoodGuiGeInterface, but its
                // selectShopGoodGuiGe is empty; selection changes come from the item click
                // listener below.
                mAdapter = new ShopGoodBuyGuiGeAdapter(ProductBuyActivity.this, mItems, this);
                guige_gridview.setAdapter(mAdapter);
                guige_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        QueryShopCommoditySpe.ResultBean item = mItems.get(position);
                        // Toggling rather than setting lets several specs be selected at once and
                        // lets a second tap deselect. notifyDataSetChanged redraws the grid with
                        // the new flags.
                        item.setClick(!item.isClick());
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    @OnClick({R.id.top, R.id.add, R.id.reduce, R.id.save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top:
                finish();
                break;
            case R.id.reduce:
                // The floor is 1: tapping reduce at 1 leaves 1 and only rewrites the same text.
                // The add branch has no upper bound here.
                if (mCurrentNumber > 1) {
                    mCurrentNumber--;
                }
                number.setText("" + mCurrentNumber);
                break;
            case R.id.add:
                mCurrentNumber++;
                number.setText("" + mCurrentNumber);
                break;
            case R.id.save:
                // Uses the same keytype test as the button label set in initData, so the label
                // matches the action taken.
                if ("1".equals(keytype)) {
                    addGoodToCart();
                } else {
                    buyNow();
                }
                break;
            default:
                break;
        }
    }

    private void buyNow() {
        // mItems is assigned once and never set to null, so the else branch here is what runs when
        // the product had no usable spec strings.
        if (mItems != null && mItems.size() > 0) {
            List<QueryShopCommoditySpe.ResultBean> innerItems = new ArrayList<QueryShopCommoditySpe.ResultBean>();
            for (QueryShopCommoditySpe.ResultBean item : mItems) {
                if (item.isClick()) {
                    innerItems.add(item);
                }
            }
            if (innerItems.size() <= 0) {
                ToastUtil.showToast(getApplicationContext(), "请选择商品规格");
            } else {
                // Selected specs are joined in grid order with commas and no trailing comma.
                // Selecting item 3 (Red) and item 7 (Blue) gives speIds "3,7" and speNames
                // "Red,Blue".
                String speIds = "";
                String speNames = "";
                for (int i = 0; i < innerItems.size(); i++) {
                    speIds = speIds + innerItems.get(i).getId();
                    speNames = speNames + innerItems.get(i).getName();
                    if (i != innerItems.size() - 1) {
                        speIds = speIds + ",";
                        speNames = speNames + ",";
                    }
                }
                // Builds a list holding one shop entry, copied field by field from the product's
                // shop and marked chosen, with the shop owner's user id taken from the shop's
                // user.
                ArrayList<QueryShopCarNewBean.ResultBean> shops = new ArrayList<>();
                QueryShopCarNewBean.ResultBean shopItem = new QueryShopCarNewBean.ResultBean();
                shopItem.setBuyerNum(mGoodItem.getShop().getBuyerNum());
                shopItem.setCommodityNum(mGoodItem.getShop().getCommodityNum());
                shopItem.setId(mGoodItem.getShop().getId());
                shopItem.setImg(mGoodItem.getShop().getImg());
                shopItem.setManCommodity(mGoodItem.getShop().getManCommodity());
                shopItem.setMenModel(mGoodItem.getShop().getMenModel());
                shopItem.setName(mGoodItem.getShop().getName());
                shopItem.setUserId(mGoodItem.getShop().getUser().getId());
                shopItem.setChoosed(true);

                // The single cart line has id 0 and no create time. It carries the chosen quantity
                // and the joined spec strings, and is marked chosen like its shop.
                QueryShopCarNewBean.ResultBean.ShoppingCartBean goodItem = new QueryShopCarNewBean.ResultBean.ShoppingCartBean();
                goodItem.setCommodityId(mGoodItem.getId());
                goodItem.setCreateTime(null);
                goodItem.setId(0);
                goodItem.setNum(mCurrentNumber);
                goodItem.setShopId(mGoodItem.getShop().getId());
                goodItem.setSpeId(speIds);
                goodItem.setSpeName(speNames);
                // The buyer is the first result of the logged-in user read in initWidget.
                goodItem.setUserId(mLoginUser.getResult().get(0).getId());
                goodItem.setChoosed(true);

                // Product details copied for the order screen. The image URL is set only when a
                // first image exists, and the price is narrowed to a float via floatValue.
                QueryShopCarNewBean.ResultBean.ShoppingCartBean.GoodDetailBean commodity = new QueryShopCarNewBean.ResultBean.ShoppingCartBean.GoodDetailBean();
                commodity.setApplyState(mGoodItem.getApplyState());
                commodity.setCountryId(mGoodItem.getCountryId());
                commodity.setCountryName(mGoodItem.getCountryName());
                commodity.setFreight(mGoodItem.getFreight());
                commodity.setFreightType(mGoodItem.getFreightType());
                commodity.setId(mGoodItem.getId());
                if (mGoodItem.getImages()!=null && mGoodItem.getImages().size()>0 && mGoodItem.getImages().get(0)!=null){
                    commodity.setImgUrl(mGoodItem.getImages().get(0).getPathUrl());
                }
                commodity.setImportDuty(mGoodItem.getImportDuty());
                commodity.setName(mGoodItem.getName());
                commodity.setPrice(mGoodItem.getPrice().floatValue());
                commodity.setSellingNum(mGoodItem.getSellingNum());
                commodity.setShopId(mGoodItem.getShop().getId());
                commodity.setSpeName(speNames);
                commodity.setStatus(mGoodItem.getStatus());
                commodity.setStockNum(mGoodItem.getStockNum());

                goodItem.setCommodity(commodity);

                List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> goodWhole = new ArrayList<>();
                goodWhole.add(goodItem);
                shopItem.setShoppingCart(goodWhole);
                shops.add(shopItem);
                //组装完毕，跳转
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                // ConfirmOrderActivity gets the extra "ordersource" with value 2 and the shop list
                // as the serializable "buygoods". This sheet then finishes, so it is not left
                // under the order screen.
                intent.putExtra("ordersource",2);
                Bundle bundle = new Bundle();
                bundle.putSerializable("buygoods", shops);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        } else {
            ToastUtil.showToast(getApplicationContext(), "商品规格不能为空");
        }
    }

    /**
     * 加入购物车
     */
    private void addGoodToCart() {
        // Uses the same selection and joining as buyNow, but posts the request itself instead of
        // opening the order screen.
        if (mItems != null && mItems.size() > 0) {
            List<QueryShopCommoditySpe.ResultBean> innerItems = new ArrayList<QueryShopCommoditySpe.ResultBean>();
            for (QueryShopCommoditySpe.ResultBean item : mItems) {
                if (item.isClick()) {
                    innerItems.add(item);
                }
            }
            if (innerItems.size() <= 0) {
                ToastUtil.showToast(getApplicationContext(), "请选择商品规格");
            } else {
                String speIds = "";
                String speNames = "";
                for (int i = 0; i < innerItems.size(); i++) {
                    speIds = speIds + innerItems.get(i).getId();
                    speNames = speNames + innerItems.get(i).getName();
                    if (i != innerItems.size() - 1) {
                        speIds = speIds + ",";
                        speNames = speNames + ",";
                    }
                }

                // The loading dialog is shown before the request and dismissed in both onNext and
                // onError, so it closes on either outcome.
                getLoadingDialog().show();

                RxNoHttpUtils.rxNoHttpRequest()
                        .post()
                        .url(HttpConstant.ADD_SHOPPING_CART)
                        .setQueue(true)
                        .setSign(getNohttpSign())
                        .requestJsonObjectEntity()
                        .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                        .addEntityParameter("commodityId", mGoodItem.getId())
                        .addEntityParameter("num", mCurrentNumber)
                        .addEntityParameter("speId", speIds)
                        .transitionToRequest()
                        .builder(AddGoodToCartBean.class, new OnIsRequestListener<AddGoodToCartBean>() {
                            @Override
                            public void onNext(AddGoodToCartBean response) {
                                getLoadingDialog().dismiss();
                                // Code "0" means the item was added: the server's message is shown
                                // and the sheet closes. Any other code shows the server's message
                                // and leaves the selection and quantity in place.
                                if ("0".equals(response.getCode())) {
                                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                    finish();
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                getLoadingDialog().dismiss();
                                // The toast shows the exception's own message rather than a fixed
                                // text.
                                ToastUtil.showToast(ProductBuyActivity.this, e.getMessage());
                            }
                        })
                        .requestRxNoHttp();

            }
        } else {
            ToastUtil.showToast(getApplicationContext(), "商品规格不能为空");
        }
    }

    /**
     * Called by the spec adapter with a spec and a state. It does nothing, so selection state is
     * held only in the items' click flags.
     */
    @Override
    public void selectShopGoodGuiGe(QueryShopCommoditySpe.ResultBean bean, boolean state) {

    }

    /**
     * Builds the loading dialog on the first call and returns that same instance afterwards, so
     * show and dismiss in addGoodToCart act on one dialog.
     */
    private QUMITipDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }
}
