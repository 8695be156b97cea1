/*
 * Looks up four views by id in the source passed to bind and stores each, cast to its declared
 * type, in the target fragment's fields: a ViewPager, a MainTitle, a DropFake and a TextView.
 * unbind clears the same four fields, so bind has to run again before the fragment reads them.
 */
package com.dranedor.cg.app.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.MainTitle;
import com.netease.nim.uikit.common.ui.drop.DropFake;

public class NewMessageFragment$$ViewBinder<T extends NewMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is the required kind, so a layout missing one of these ids makes bind throw
    // rather than leave the field null; the quoted field name goes into that failure's message.
    view = (View) finder.findRequiredView(source, R.id.myvp, "field 'myvp'");
    target.myvp = (ViewPager) finder.castView(view, R.id.myvp, "field 'myvp'");
    view = (View) finder.findRequiredView(source, R.id.mytitle, "field 'mytitle'");
    target.mytitle = (MainTitle) finder.castView(view, R.id.mytitle, "field 'mytitle'");
    view = (View) finder.findRequiredView(source, R.id.unread_number_tip, "field 'unread_number_tip'");
    target.unread_number_tip = (DropFake) finder.castView(view, R.id.unread_number_tip, "field 'unread_number_tip'");
    view = (View) finder.findRequiredView(source, R.id.main_title_text_right, "field 'main_title_text_right'");
    target.main_title_text_right = (TextView) finder.castView(view, R.id.main_title_text_right, "field 'main_title_text_right'");
  }

  @Override
  public void unbind(T target) {
    target.myvp = null;
    target.mytitle = null;
    target.unread_number_tip = null;
    target.main_title_text_right = null;
  }
}
