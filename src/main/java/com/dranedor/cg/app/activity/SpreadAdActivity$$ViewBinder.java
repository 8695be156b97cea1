/*
 * Binds the five views of the invitation promotion screen to SpreadAdActivity's fields. bind finds
 * each view by id, fails when one is missing, casts it to the field's type and stores it. unbind
 * sets the same five fields back to null. No click listeners are attached here; the activity sets
 * its own in initWidget.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

public class SpreadAdActivity$$ViewBinder<T extends SpreadAdActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.invitation_description_tv, "field 'invitationDescriptionTv'");
        target.invitationDescriptionTv = finder.castView(view, R.id.invitation_description_tv, "field 'invitationDescriptionTv'");
        view = finder.findRequiredView(source, R.id.benefit_overview_tv, "field 'benefitOverviewTv'");
        target.benefitOverviewTv = finder.castView(view, R.id.benefit_overview_tv, "field 'benefitOverviewTv'");
        view = finder.findRequiredView(source, R.id.loading_tv, "field 'loadingTv'");
        target.loadingTv = finder.castView(view, R.id.loading_tv, "field 'loadingTv'");
        view = finder.findRequiredView(source, R.id.mine_invitation_code, "field 'mineInvitationCode'");
        target.mineInvitationCode = finder.castView(view, R.id.mine_invitation_code, "field 'mineInvitationCode'");
        view = finder.findRequiredView(source, R.id.loading_iv, "field 'loadingIv'");
        // castView checks the found view against the field's type, so the view class in the layout
        // must match the field.
        target.loadingIv = finder.castView(view, R.id.loading_iv, "field 'loadingIv'");
    }

    @Override
    public void unbind(T target) {
        target.invitationDescriptionTv = null;
        target.benefitOverviewTv = null;
        target.loadingTv = null;
        target.mineInvitationCode = null;
        target.loadingIv = null;
    }
}
