/*
 * Connects the views of LocalItemFragment's layout to its annotated fields: bind looks up each id
 * in the given source and stores the view, cast to the field's type, on the target, and unbind
 * clears the same fields. The two calls work as a pair, bind when the view is created and unbind
 * when it goes away, so the fragment holds no views after its layout is gone.
 */
package com.dranedor.cg.app.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocalItemFragment$$ViewBinder<T extends LocalItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single reused local holds each looked-up view before it is cast and stored on the target.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every one of these views must exist in the layout; castView then converts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.local_item_product_recy, "field 'localItemProductRecy'");
    target.localItemProductRecy = finder.castView(view, R.id.local_item_product_recy, "field 'localItemProductRecy'");
    view = finder.findRequiredView(source, R.id.local_item_scroolView, "field 'localItemScroolView'");
    target.localItemScroolView = finder.castView(view, R.id.local_item_scroolView, "field 'localItemScroolView'");
    view = finder.findRequiredView(source, R.id.local_item_choose, "field 'localItemChoose'");
    target.localItemChoose = finder.castView(view, R.id.local_item_choose, "field 'localItemChoose'");
    view = finder.findRequiredView(source, R.id.local_item_address_recy, "field 'localItemAddressRecy'");
    target.localItemAddressRecy = finder.castView(view, R.id.local_item_address_recy, "field 'localItemAddressRecy'");
    view = finder.findRequiredView(source, R.id.local_item_banner, "field 'localItemBanner'");
    target.localItemBanner = finder.castView(view, R.id.local_item_banner, "field 'localItemBanner'");
    view = finder.findRequiredView(source, R.id.local_item_sale, "field 'localItemSale'");
    target.localItemSale = finder.castView(view, R.id.local_item_sale, "field 'localItemSale'");
    view = finder.findRequiredView(source, R.id.local_item_price, "field 'localItemPrice'");
    target.localItemPrice = finder.castView(view, R.id.local_item_price, "field 'localItemPrice'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceT'");
    target.priceT = finder.castView(view, R.id.price, "field 'priceT'");
    view = finder.findRequiredView(source, R.id.xiaoliang, "field 'xiaoliangT'");
    target.xiaoliangT = finder.castView(view, R.id.xiaoliang, "field 'xiaoliangT'");
    view = finder.findRequiredView(source, R.id.zonghe, "field 'zongheT'");
    target.zongheT = finder.castView(view, R.id.zonghe, "field 'zongheT'");
    view = finder.findRequiredView(source, R.id.local_item_zonghe, "field 'localItemLocal'");
    target.localItemLocal = finder.castView(view, R.id.local_item_zonghe, "field 'localItemLocal'");
    view = finder.findRequiredView(source, R.id.local_xiangshang, "field 'xiangshang'");
    target.xiangshang = finder.castView(view, R.id.local_xiangshang, "field 'xiangshang'");
    view = finder.findRequiredView(source, R.id.local_xiangxia, "field 'xiangxia'");
    target.xiangxia = finder.castView(view, R.id.local_xiangxia, "field 'xiangxia'");
    view = finder.findRequiredView(source, R.id.spinner1, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner1, "field 'spinner'");
    // noData is declared as a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = view;
    view = finder.findRequiredView(source, R.id.empty_text_tv, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text_tv, "field 'emptyText'");
    // The refresh layout is bound last; the fragment's pull-to-refresh and load-more handlers are
    // attached to this field.
    view = finder.findRequiredView(source, R.id.goods_srl, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.goods_srl, "field 'mSmartRefreshLayout'");
  }

  /**
   * Sets every field bound above back to null, in the same order, so the target no longer holds
   * views after its layout is destroyed; any field added to bind has to be cleared here as well.
   */
  @Override
  public void unbind(T target) {
    target.localItemProductRecy = null;
    target.localItemScroolView = null;
    target.localItemChoose = null;
    target.localItemAddressRecy = null;
    target.localItemBanner = null;
    target.localItemSale = null;
    target.localItemPrice = null;
    target.priceT = null;
    target.xiaoliangT = null;
    target.zongheT = null;
    target.localItemLocal = null;
    target.xiangshang = null;
    target.xiangxia = null;
    target.spinner = null;
    target.noData = null;
    target.emptyText = null;
    target.mSmartRefreshLayout = null;
  }
}
