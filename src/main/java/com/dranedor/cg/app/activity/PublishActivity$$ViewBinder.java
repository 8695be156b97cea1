/*
 * Binds the views of PublishActivity's layout to its fields and sends clicks to its onClick
 * method. bind looks up each required view by id in the source and casts it to the field's type.
 * For the five views declared together with a method, bind also attaches a debouncing listener
 * that forwards the click to target.onClick. unbind nulls the same nine fields so the activity
 * stops holding the views.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field, and where relevant the method, that this lookup
    // serves, so the finder can report which binding failed.
    view = finder.findRequiredView(source, R.id.button_title_backs, "field 'mButton_Title_Backs'");
    target.mButton_Title_Backs = finder.castView(view, R.id.button_title_backs, "field 'mButton_Title_Backs'");
    view = finder.findRequiredView(source, R.id.publishActivityInformationTitle, "field 'mPublishActivityInformationTitle'");
    target.mPublishActivityInformationTitle = finder.castView(view, R.id.publishActivityInformationTitle, "field 'mPublishActivityInformationTitle'");
    view = finder.findRequiredView(source, R.id.publishActivityInformationDetail, "field 'mPublishActivityInformationDetail' and method 'onClick'");
    target.mPublishActivityInformationDetail = finder.castView(view, R.id.publishActivityInformationDetail, "field 'mPublishActivityInformationDetail'");
    // DebouncingOnClickListener calls doClick for a click it lets through. Every bound view shares
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activityInitiationStartTime, "field 'mActivityInitiationStartTime' and method 'onClick'");
    target.mActivityInitiationStartTime = finder.castView(view, R.id.activityInitiationStartTime, "field 'mActivityInitiationStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activityInitiationEndTime, "field 'mActivityInitiationEndTime' and method 'onClick'");
    target.mActivityInitiationEndTime = finder.castView(view, R.id.activityInitiationEndTime, "field 'mActivityInitiationEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The peopleNumber view is stored in mPeopleCount and gets no click listener, so the activity
    // only reads its text.
    view = finder.findRequiredView(source, R.id.peopleNumber, "field 'mPeopleCount'");
    target.mPeopleCount = finder.castView(view, R.id.peopleNumber, "field 'mPeopleCount'");
    view = finder.findRequiredView(source, R.id.activityPlace, "field 'mActivityPlace' and method 'onClick'");
    target.mActivityPlace = finder.castView(view, R.id.activityPlace, "field 'mActivityPlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish, "field 'mPublish' and method 'onClick'");
    target.mPublish = finder.castView(view, R.id.publish, "field 'mPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageRecyclerView, "field 'imageRecyclerView'");
    target.imageRecyclerView = finder.castView(view, R.id.imageRecyclerView, "field 'imageRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is reset here, so a view added to bind needs a matching line
    // here.
    target.mButton_Title_Backs = null;
    target.mPublishActivityInformationTitle = null;
    target.mPublishActivityInformationDetail = null;
    target.mActivityInitiationStartTime = null;
    target.mActivityInitiationEndTime = null;
    target.mPeopleCount = null;
    target.mActivityPlace = null;
    target.mPublish = null;
    target.imageRecyclerView = null;
  }
}
