/*
 * Connects the price-and-stock screen's fields and click handlers to the views of its inflated
 * layout. bind looks up each required view by id, casts it into the matching field of the target,
 * and routes clicks from the back button, save button, country row and unit row into the target's
 * single onClick. unbind reverses only the field assignments, so it should run once the screen's
 * views are no longer used.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class JiageKucunActivity$$ViewBinder<T extends JiageKucunActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the given description if the layout lacks that id, so
   * every id here must exist in the layout the target inflates; a view that is both a field and a
   * click source is looked up once and reused for both steps.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener ignores rapid repeat taps, and each listener just forwards the
    // tapped view to the target, which then tells the ids apart with its switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.country_name, "field 'country_name'");
    target.country_name = finder.castView(view, R.id.country_name, "field 'country_name'");
    view = finder.findRequiredView(source, R.id.kc_price, "field 'kc_price'");
    target.kc_price = finder.castView(view, R.id.kc_price, "field 'kc_price'");
    view = finder.findRequiredView(source, R.id.kc_oldprice, "field 'kc_oldprice'");
    target.kc_oldprice = finder.castView(view, R.id.kc_oldprice, "field 'kc_oldprice'");
    view = finder.findRequiredView(source, R.id.kc_unit, "field 'kc_unit'");
    target.kc_unit = finder.castView(view, R.id.kc_unit, "field 'kc_unit'");
    view = finder.findRequiredView(source, R.id.kc_number, "field 'kc_number'");
    target.kc_number = finder.castView(view, R.id.kc_number, "field 'kc_number'");
    view = finder.findRequiredView(source, R.id.kc_jinkoushui, "field 'kc_jinkoushui'");
    target.kc_jinkoushui = finder.castView(view, R.id.kc_jinkoushui, "field 'kc_jinkoushui'");
    // These three ids are bound only for clicks and get no field, which is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guojia_guan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kc_danwei, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the nine field references are set to null; the click listeners set in bind stay attached
   * to their views.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.country_name = null;
    target.kc_price = null;
    target.kc_oldprice = null;
    target.kc_unit = null;
    target.kc_number = null;
    target.kc_jinkoushui = null;
  }
}
