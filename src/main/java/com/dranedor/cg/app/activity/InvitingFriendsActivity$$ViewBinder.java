/*
 * Connects InvitingFriendsActivity's layout to its fields and click handler. bind looks up each
 * view by id in the source and casts it into the matching field on the target. For the four
 * clickable ids it also attaches a listener that forwards the click to the target's single
 * onClick. unbind clears the ten view fields again, but leaves the click listeners on the views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class InvitingFriendsActivity$$ViewBinder<T extends InvitingFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // binding stops here if the layout lacks title_back. The debouncing listener suppresses rapid
    // repeat clicks before forwarding one to onClick.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_copy, "field 'text_copy' and method 'onClick'");
    target.text_copy = finder.castView(view, R.id.text_copy, "field 'text_copy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_invite_code, "field 'text_invite_code'");
    target.text_invite_code = finder.castView(view, R.id.text_invite_code, "field 'text_invite_code'");
    view = finder.findRequiredView(source, R.id.text_friend_num, "field 'text_friend_num'");
    target.text_friend_num = finder.castView(view, R.id.text_friend_num, "field 'text_friend_num'");
    view = finder.findRequiredView(source, R.id.text_invite_rule, "field 'text_invite_rule'");
    target.text_invite_rule = finder.castView(view, R.id.text_invite_rule, "field 'text_invite_rule'");
    view = finder.findRequiredView(source, R.id.text_no_code, "field 'text_no_code'");
    target.text_no_code = finder.castView(view, R.id.text_no_code, "field 'text_no_code'");
    view = finder.findRequiredView(source, R.id.text_set_code, "field 'text_set_code' and method 'onClick'");
    target.text_set_code = finder.castView(view, R.id.text_set_code, "field 'text_set_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.have_code_ll, "field 'have_code_ll'");
    target.have_code_ll = finder.castView(view, R.id.have_code_ll, "field 'have_code_ll'");
    view = finder.findRequiredView(source, R.id.no_code_ll, "field 'no_code_ll'");
    target.no_code_ll = finder.castView(view, R.id.no_code_ll, "field 'no_code_ll'");
    view = finder.findRequiredView(source, R.id.image_download, "field 'image_download'");
    target.image_download = finder.castView(view, R.id.image_download, "field 'image_download'");
    // create_card has no field on the activity, so it is looked up only to receive the click
    // listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.create_card, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_back = null;
    target.text_copy = null;
    target.text_invite_code = null;
    target.text_friend_num = null;
    target.text_invite_rule = null;
    target.text_no_code = null;
    target.text_set_code = null;
    target.have_code_ll = null;
    target.no_code_ll = null;
    target.image_download = null;
  }
}
