/*
 * Finds each view the JoinCytActivity layout must contain, casts it to its field's type and stores
 * it on the target, and sends clicks from six of those views into the target's single onClick.
 * bind fills the fields and listeners; unbind later nulls all eighteen fields. A missing id or a
 * view of the wrong type makes bind fail with an error whose text names the field or method it was
 * meant for.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * The type parameter accepts JoinCytActivity or any subclass, so the same binder fills the
 * inherited fields of a subclass instance.
 */
public class JoinCytActivity$$ViewBinder<T extends JoinCytActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, so each click listener must be attached
   * right after its own lookup and before view is reassigned to the next id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the failure message, which lists both the field and
    // the method that needed this view.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The listener captures the final target and forwards to target.onClick, which tells the views
    // apart by id. The debouncing base class drops a quick repeat click, so one tap opens only one
    // screen or sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.divider_invitation, "field 'divider_invitation'");
    // divider_invitation is declared as a plain View, so the found view is stored without a cast.
    target.divider_invitation = view;
    view = finder.findRequiredView(source, R.id.et_invitationCode, "field 'et_invitationCode'");
    target.et_invitationCode = finder.castView(view, R.id.et_invitationCode, "field 'et_invitationCode'");
    view = finder.findRequiredView(source, R.id.chengyitong_pro, "field 'chengyitong_pro' and method 'onClick'");
    target.chengyitong_pro = finder.castView(view, R.id.chengyitong_pro, "field 'chengyitong_pro'");
    // chengyitong_pro and cyt_xie share a branch in onClick, so both open the same page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // isOld, oldbtn and newbtn are only bound, not listened to; the activity changes their
    // visibility to choose between the existing-order and new-order layouts.
    view = finder.findRequiredView(source, R.id.isOld, "field 'isOld'");
    target.isOld = finder.castView(view, R.id.isOld, "field 'isOld'");
    view = finder.findRequiredView(source, R.id.oldbtn, "field 'oldbtn'");
    target.oldbtn = finder.castView(view, R.id.oldbtn, "field 'oldbtn'");
    view = finder.findRequiredView(source, R.id.newbtn, "field 'newbtn'");
    target.newbtn = finder.castView(view, R.id.newbtn, "field 'newbtn'");
    view = finder.findRequiredView(source, R.id.tv_date_time, "field 'tv_date_time'");
    target.tv_date_time = finder.castView(view, R.id.tv_date_time, "field 'tv_date_time'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tv_order_id'");
    target.tv_order_id = finder.castView(view, R.id.tv_order_id, "field 'tv_order_id'");
    view = finder.findRequiredView(source, R.id.tv_order_stas, "field 'tv_order_stas'");
    target.tv_order_stas = finder.castView(view, R.id.tv_order_stas, "field 'tv_order_stas'");
    view = finder.findRequiredView(source, R.id.cyt_xie, "field 'cyt_xie' and method 'onClick'");
    target.cyt_xie = finder.castView(view, R.id.cyt_xie, "field 'cyt_xie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cyt_btn_sub, "field 'cyt_btn_sub' and method 'onClick'");
    target.cyt_btn_sub = finder.castView(view, R.id.cyt_btn_sub, "field 'cyt_btn_sub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cyt_btn_quxiao, "field 'cyt_btn_quxiao' and method 'onClick'");
    target.cyt_btn_quxiao = finder.castView(view, R.id.cyt_btn_quxiao, "field 'cyt_btn_quxiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.year_tv, "field 'year_tv'");
    target.year_tv = finder.castView(view, R.id.year_tv, "field 'year_tv'");
    // save has a click handler but no field, so nothing is stored for it and unbind does not clear
    // it.
    view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views. Code that runs after this
   * and touches one of these fields would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.tv_account = null;
    target.tv_price = null;
    target.divider_invitation = null;
    target.et_invitationCode = null;
    target.chengyitong_pro = null;
    target.isOld = null;
    target.oldbtn = null;
    target.newbtn = null;
    target.tv_date_time = null;
    target.tv_order_id = null;
    target.tv_order_stas = null;
    target.cyt_xie = null;
    target.cyt_btn_sub = null;
    target.cyt_btn_quxiao = null;
    target.year_tv = null;
  }
}
