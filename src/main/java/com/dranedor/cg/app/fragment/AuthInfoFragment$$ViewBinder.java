/*
 * Connects an AuthInfoFragment to its inflated layout. bind looks up fifteen views by resource id
 * through the Butter Knife finder and stores them in the fragment's fields. It also gives two rows
 * debounced click listeners that forward to the fragment's onClick. unbind clears the same fifteen
 * fields, so they are non-null only between a bind call and the matching unbind.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class AuthInfoFragment$$ViewBinder<T extends AuthInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each result is stored in the target before
    // the next lookup overwrites it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a layout without
    // whole_view breaks binding at once. The field is a plain View, so no castView step is needed.
    view = finder.findRequiredView(source, R.id.whole_view, "field 'whole_view'");
    target.whole_view = view;
    view = finder.findRequiredView(source, R.id.auth_cyt, "field 'auth_cyt'");
    // castView converts the found view to the field's declared type (TextView here). The quoted
    // description is only used to name the field in an error message.
    target.auth_cyt = finder.castView(view, R.id.auth_cyt, "field 'auth_cyt'");
    view = finder.findRequiredView(source, R.id.auth_hadpass, "field 'auth_hadpass'");
    target.auth_hadpass = finder.castView(view, R.id.auth_hadpass, "field 'auth_hadpass'");
    view = finder.findRequiredView(source, R.id.auth_shiming, "field 'auth_shiming'");
    target.auth_shiming = finder.castView(view, R.id.auth_shiming, "field 'auth_shiming'");
    view = finder.findRequiredView(source, R.id.auth_qiye, "field 'auth_qiye'");
    target.auth_qiye = finder.castView(view, R.id.auth_qiye, "field 'auth_qiye'");
    view = finder.findRequiredView(source, R.id.auth_shopname, "field 'auth_shopname'");
    target.auth_shopname = finder.castView(view, R.id.auth_shopname, "field 'auth_shopname'");
    view = finder.findRequiredView(source, R.id.auth_jingying_address, "field 'auth_jingying_address'");
    target.auth_jingying_address = finder.castView(view, R.id.auth_jingying_address, "field 'auth_jingying_address'");
    view = finder.findRequiredView(source, R.id.auth_create_date, "field 'auth_create_date'");
    target.auth_create_date = finder.castView(view, R.id.auth_create_date, "field 'auth_create_date'");
    view = finder.findRequiredView(source, R.id.ahth_jying_fanwei, "field 'ahth_jying_fanwei'");
    target.ahth_jying_fanwei = finder.castView(view, R.id.ahth_jying_fanwei, "field 'ahth_jying_fanwei'");
    view = finder.findRequiredView(source, R.id.auth_zhucehao, "field 'auth_zhucehao'");
    target.auth_zhucehao = finder.castView(view, R.id.auth_zhucehao, "field 'auth_zhucehao'");
    view = finder.findRequiredView(source, R.id.auth_faren, "field 'auth_faren'");
    target.auth_faren = finder.castView(view, R.id.auth_faren, "field 'auth_faren'");
    view = finder.findRequiredView(source, R.id.auth_leixing, "field 'auth_leixing'");
    target.auth_leixing = finder.castView(view, R.id.auth_leixing, "field 'auth_leixing'");
    view = finder.findRequiredView(source, R.id.auth_qixian, "field 'auth_qixian'");
    target.auth_qixian = finder.castView(view, R.id.auth_qixian, "field 'auth_qixian'");
    view = finder.findRequiredView(source, R.id.auth_jiguan, "field 'auth_jiguan'");
    target.auth_jiguan = finder.castView(view, R.id.auth_jiguan, "field 'auth_jiguan'");
    // auth_imge is the only binding whose declared type is ImageView; the layout view with this id
    // must be compatible with that type.
    view = finder.findRequiredView(source, R.id.auth_imge, "field 'auth_imge'");
    target.auth_imge = finder.castView(view, R.id.auth_imge, "field 'auth_imge'");
    // These rows are not stored in any field; they are looked up only to attach a listener. The
    // description names the handler method for error messages.
    view = finder.findRequiredView(source, R.id.ll_category1, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Both rows forward to the same target.onClick, which tells them apart by view id.
          target.onClick(p0);
        }
      });
    // Looked up and wired the same way as ll_category1, so both rows reach the same handler.
    view = finder.findRequiredView(source, R.id.ll_category2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind remain on their views.
    target.whole_view = null;
    target.auth_cyt = null;
    target.auth_hadpass = null;
    target.auth_shiming = null;
    target.auth_qiye = null;
    target.auth_shopname = null;
    target.auth_jingying_address = null;
    target.auth_create_date = null;
    target.ahth_jying_fanwei = null;
    target.auth_zhucehao = null;
    target.auth_faren = null;
    target.auth_leixing = null;
    target.auth_qixian = null;
    target.auth_jiguan = null;
    target.auth_imge = null;
  }
}
