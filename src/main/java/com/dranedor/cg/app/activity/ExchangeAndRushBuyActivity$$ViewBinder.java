/*
 * Connects ExchangeAndRushBuyActivity to its inflated layout. bind looks up each view by id and
 * stores it in the activity's matching field. It also routes clicks from the back button, the save
 * button and the address row to the activity's onClick. unbind clears the stored fields again, so
 * the activity should only touch them between the two calls.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class ExchangeAndRushBuyActivity$$ViewBinder<T extends ExchangeAndRushBuyActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids fails here,
   * and the quoted field or method description appears in the error text. castView then checks the
   * found view against the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the back button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    // one_address and two_address are declared as plain View in the activity, so the found view is
    // assigned without a cast.
    view = finder.findRequiredView(source, R.id.one_address, "field 'one_address'");
    target.one_address = view;
    view = finder.findRequiredView(source, R.id.two_address, "field 'two_address'");
    target.two_address = view;
    view = finder.findRequiredView(source, R.id.sh_user_name, "field 'sh_user_name'");
    target.sh_user_name = finder.castView(view, R.id.sh_user_name, "field 'sh_user_name'");
    view = finder.findRequiredView(source, R.id.sh_user_phone, "field 'sh_user_phone'");
    target.sh_user_phone = finder.castView(view, R.id.sh_user_phone, "field 'sh_user_phone'");
    view = finder.findRequiredView(source, R.id.sh_user_addres, "field 'sh_user_addres'");
    target.sh_user_addres = finder.castView(view, R.id.sh_user_addres, "field 'sh_user_addres'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    view = finder.findRequiredView(source, R.id.good_image, "field 'good_image'");
    target.good_image = finder.castView(view, R.id.good_image, "field 'good_image'");
    view = finder.findRequiredView(source, R.id.good_name, "field 'good_name'");
    target.good_name = finder.castView(view, R.id.good_name, "field 'good_name'");
    view = finder.findRequiredView(source, R.id.good_spec, "field 'good_spec'");
    target.good_spec = finder.castView(view, R.id.good_spec, "field 'good_spec'");
    view = finder.findRequiredView(source, R.id.good_price, "field 'good_price'");
    target.good_price = finder.castView(view, R.id.good_price, "field 'good_price'");
    view = finder.findRequiredView(source, R.id.good_number, "field 'good_number'");
    target.good_number = finder.castView(view, R.id.good_number, "field 'good_number'");
    view = finder.findRequiredView(source, R.id.myEdit, "field 'myEdit'");
    target.myEdit = finder.castView(view, R.id.myEdit, "field 'myEdit'");
    view = finder.findRequiredView(source, R.id.en_order_totalprice, "field 'en_order_totalprice'");
    target.en_order_totalprice = finder.castView(view, R.id.en_order_totalprice, "field 'en_order_totalprice'");
    // save and ll_address have no field in the activity. They are looked up only to attach the
    // debounced listener that forwards to onClick, where the view id picks the action.
    view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are cleared; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.one_address = null;
    target.two_address = null;
    target.sh_user_name = null;
    target.sh_user_phone = null;
    target.sh_user_addres = null;
    target.shop_name = null;
    target.good_image = null;
    target.good_name = null;
    target.good_spec = null;
    target.good_price = null;
    target.good_number = null;
    target.myEdit = null;
    target.en_order_totalprice = null;
  }
}
