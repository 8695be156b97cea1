/*
 * Connects PublishVIPActivity's view fields and click handlers to its inflated layout. bind looks
 * up each view by resource id through the Finder and casts it into the matching field of the
 * target. For four views it also installs a debouncing click listener that forwards to
 * selectPrice, close, selectPro or submit. unbind sets the thirteen view fields back to null, so
 * bind must run before the activity touches them, and unbind only after it stops. The fields
 * assigned here match the @Bind annotations on the activity one for one.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * The type parameter T lets the same binder serve PublishVIPActivity or a subclass. Fields are
 * assigned directly, so they must stay visible to this package and cannot be private.
 */
public class PublishVIPActivity$$ViewBinder<T extends PublishVIPActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids makes bind fail. The quoted
   * text names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_publish_count, "field 'et_publish_count'");
    target.et_publish_count = finder.castView(view, R.id.et_publish_count, "field 'et_publish_count'");
    view = finder.findRequiredView(source, R.id.et_publish_oldprice, "field 'et_publish_oldprice'");
    target.et_publish_oldprice = finder.castView(view, R.id.et_publish_oldprice, "field 'et_publish_oldprice'");
    view = finder.findRequiredView(source, R.id.tv_publish_newprice, "field 'tv_publish_newprice'");
    target.tv_publish_newprice = finder.castView(view, R.id.tv_publish_newprice, "field 'tv_publish_newprice'");
    view = finder.findRequiredView(source, R.id.iv_goods_image, "field 'iv_goods_image'");
    target.iv_goods_image = finder.castView(view, R.id.iv_goods_image, "field 'iv_goods_image'");
    view = finder.findRequiredView(source, R.id.ll_changeprice, "field 'll_changeprice'");
    target.ll_changeprice = finder.castView(view, R.id.ll_changeprice, "field 'll_changeprice'");
    view = finder.findRequiredView(source, R.id.ll_oldprice, "field 'll_oldprice'");
    target.ll_oldprice = finder.castView(view, R.id.ll_oldprice, "field 'll_oldprice'");
    // ll_newprice is both stored in a field and made clickable, which is why its description names
    // the field and selectPrice.
    view = finder.findRequiredView(source, R.id.ll_newprice, "field 'll_newprice' and method 'selectPrice'");
    target.ll_newprice = finder.castView(view, R.id.ll_newprice, "field 'll_newprice'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap does not open the price picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.et_publish_changeprice, "field 'et_publish_changeprice'");
    target.et_publish_changeprice = finder.castView(view, R.id.et_publish_changeprice, "field 'et_publish_changeprice'");
    // The title_tip view goes into the field named textView. Because the id and the field name
    // differ, renaming either one means editing both this binding and the annotation.
    view = finder.findRequiredView(source, R.id.title_tip, "field 'textView'");
    target.textView = finder.castView(view, R.id.title_tip, "field 'textView'");
    view = finder.findRequiredView(source, R.id.ll_groupPeople, "field 'll_groupPeople'");
    target.ll_groupPeople = finder.castView(view, R.id.ll_groupPeople, "field 'll_groupPeople'");
    view = finder.findRequiredView(source, R.id.et_publish_groupPeople, "field 'et_publish_groupPeople'");
    target.et_publish_groupPeople = finder.castView(view, R.id.et_publish_groupPeople, "field 'et_publish_groupPeople'");
    view = finder.findRequiredView(source, R.id.ll_fightPrice, "field 'll_fightPrice'");
    target.ll_fightPrice = finder.castView(view, R.id.ll_fightPrice, "field 'll_fightPrice'");
    view = finder.findRequiredView(source, R.id.et_publish_fightPrice, "field 'et_publish_fightPrice'");
    target.et_publish_fightPrice = finder.castView(view, R.id.et_publish_fightPrice, "field 'et_publish_fightPrice'");
    // The last three views get click handlers but are kept in no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.components_title_titlefragment_imageview_back, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_goods, "method 'selectPro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPro();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * After this, any access to the bound fields throws a NullPointerException until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.et_publish_count = null;
    target.et_publish_oldprice = null;
    target.tv_publish_newprice = null;
    target.iv_goods_image = null;
    target.ll_changeprice = null;
    target.ll_oldprice = null;
    target.ll_newprice = null;
    target.et_publish_changeprice = null;
    target.textView = null;
    target.ll_groupPeople = null;
    target.et_publish_groupPeople = null;
    target.ll_fightPrice = null;
    target.et_publish_fightPrice = null;
  }
}
