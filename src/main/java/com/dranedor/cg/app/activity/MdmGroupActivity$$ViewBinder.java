/*
 * Connects MdmGroupActivity's annotated fields to the views of its layout and routes clicks on the
 * back button and the start-group button to the activity's onClick. bind looks up each id in the
 * source, casts the view to the field's type and assigns it, while unbind sets the same eight
 * fields back to null.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.NumIn;

public class MdmGroupActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.MdmGroupActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails with the quoted description if the id is absent, so every id bound
      // here must exist in the layout that bind is given.
      view = (View) finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
      target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
      // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a fast
      // double tap reaches onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
      target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
      view = (View) finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
      target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
      view = (View) finder.findRequiredView(source, R.id.ll_top_message, "field 'll_top_message'");
      target.ll_top_message = (LinearLayout) finder.castView(view, R.id.ll_top_message, "field 'll_top_message'");
      // The numIn view is stored in the field munIn; the description string only feeds the error
      // message.
      view = (View) finder.findRequiredView(source, R.id.numIn, "field 'munIn'");
      target.munIn = (NumIn) finder.castView(view, R.id.numIn, "field 'munIn'");
      view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
      target.ll_bottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
      view = (View) finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
      target.gridview = (GridView) finder.castView(view, R.id.gridview, "field 'gridview'");
      // Like the back button, startgroup shares the target's single onClick, which tells the two
      // apart by view id.
      view = (View) finder.findRequiredView(source, R.id.startgroup, "field 'startgroup' and method 'onClick'");
      target.startgroup = (Button) finder.castView(view, R.id.startgroup, "field 'startgroup'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind(T target) {
      // Clears every reference that bind set, so the activity no longer points at these views; the
      // click listeners stay attached to the views themselves.
      target.button_title_left = null;
      target.text_title = null;
      target.title_right = null;
      target.ll_top_message = null;
      target.munIn = null;
      target.ll_bottom = null;
      target.gridview = null;
      target.startgroup = null;
    }
  }
