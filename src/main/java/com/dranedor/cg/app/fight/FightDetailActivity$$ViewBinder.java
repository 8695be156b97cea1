/*
 * Connects FightDetailActivity's bound fields and click handlers to the views of its inflated
 * layout. bind looks up each id in source through the Finder, casts the view to the field's
 * declared type and stores it on the target, then attaches click listeners that call the
 * activity's handler methods; unbind nulls the same fields. bind has to run after the layout
 * exists and before any of these fields is read. Because this class assigns the fields directly
 * from the same package, none of them can be private in the activity.
 */
package com.dranedor.cg.app.fight;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.youth.banner.Banner;

/**
 * T is bounded by FightDetailActivity, so the binder can write every bound field and call every
 * handler on the activity or any subclass of it.
 */
public class FightDetailActivity$$ViewBinder<T extends FightDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView throws with the quoted
        // description when an id is missing from source, so a layout without any of these ids
        // fails here at bind time instead of leaving a null field to fail later.
        View view;
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        // castView takes its target type from the field being assigned; a view of another class
        // raises an error that names the field instead of a bare ClassCastException.
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.numberOfGroups, "field 'numberOfGroups'");
        target.numberOfGroups = finder.castView(view, R.id.numberOfGroups, "field 'numberOfGroups'");
        view = finder.findRequiredView(source, R.id.detailTitle, "field 'detailTitle'");
        target.detailTitle = finder.castView(view, R.id.detailTitle, "field 'detailTitle'");
        view = finder.findRequiredView(source, R.id.taxes, "field 'taxes'");
        target.taxes = finder.castView(view, R.id.taxes, "field 'taxes'");
        view = finder.findRequiredView(source, R.id.numberOfSuccessfulGroups, "field 'numberOfSuccessfulGroups'");
        target.numberOfSuccessfulGroups = finder.castView(view, R.id.numberOfSuccessfulGroups, "field 'numberOfSuccessfulGroups'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
        target.reply = finder.castView(view, R.id.reply, "field 'reply'");
        view = finder.findRequiredView(source, R.id.all_reply, "field 'allReply'");
        target.allReply = finder.castView(view, R.id.all_reply, "field 'allReply'");
        view = finder.findRequiredView(source, R.id.replyRecyclerView, "field 'replyRecyclerView'");
        target.replyRecyclerView = finder.castView(view, R.id.replyRecyclerView, "field 'replyRecyclerView'");
        view = finder.findRequiredView(source, R.id.detailMessage, "field 'detailMessage'");
        target.detailMessage = finder.castView(view, R.id.detailMessage, "field 'detailMessage'");
        view = finder.findRequiredView(source, R.id.single_whole, "field 'single_whole'");
        target.single_whole = finder.castView(view, R.id.single_whole, "field 'single_whole'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
        target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
        // The description names both the field and the method because this one view supplies both,
        // so a missing id is reported for both uses.
        view = finder.findRequiredView(source, R.id.joinTheGroup, "field 'joinTheGroup' and method 'clickInitiateGroup'");
        target.joinTheGroup = finder.castView(view, R.id.joinTheGroup, "field 'joinTheGroup'");
        // DebouncingOnClickListener ignores further clicks from every listener of its kind until
        // the main thread has finished with the current click, so a quick double tap runs the
        // handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // Both joinTheGroup and ll_InitiateGroup end up here, so either view starts the
                // same group flow.
                target.clickInitiateGroup();
            }
        });
        view = finder.findRequiredView(source, R.id.detail_clientserver, "field 'detailClientserver' and method 'clickKeFu'");
        target.detailClientserver = finder.castView(view, R.id.detail_clientserver, "field 'detailClientserver'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // Opens the chat flow; clickKeFu returns early with a toast while the product has
                // not loaded.
                target.clickKeFu();
            }
        });
        view = finder.findRequiredView(source, R.id.detail_shop, "field 'detailShop' and method 'clickDianPu'");
        target.detailShop = finder.castView(view, R.id.detail_shop, "field 'detailShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // clickDianPu needs resultBean for the shop id, so it also stops with a toast
                // before the load finishes.
                target.clickDianPu();
            }
        });
        view = finder.findRequiredView(source, R.id.detail_shoucang, "field 'detailShoucang' and method 'clickShouCang'");
        target.detailShoucang = finder.castView(view, R.id.detail_shoucang, "field 'detailShoucang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // clickShouCang decides between adding and removing the collection from the
                // product's current isCollection value.
                target.clickShouCang();
            }
        });
        view = finder.findRequiredView(source, R.id.individualShoppingPrice, "field 'individualShoppingPrice'");
        target.individualShoppingPrice = finder.castView(view, R.id.individualShoppingPrice, "field 'individualShoppingPrice'");
        view = finder.findRequiredView(source, R.id.ll_individualShopping, "field 'llIndividualShopping' and method 'clickIndividualShopping'");
        target.llIndividualShopping = finder.castView(view, R.id.ll_individualShopping, "field 'llIndividualShopping'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // clickIndividualShopping sets shopType to 0 before it opens the spec dialog.
                target.clickIndividualShopping();
            }
        });
        view = finder.findRequiredView(source, R.id.initiateGroupPrice, "field 'initiateGroupPrice'");
        target.initiateGroupPrice = finder.castView(view, R.id.initiateGroupPrice, "field 'initiateGroupPrice'");
        view = finder.findRequiredView(source, R.id.ll_InitiateGroup, "field 'llInitiateGroup' and method 'clickInitiateGroup'");
        target.llInitiateGroup = finder.castView(view, R.id.ll_InitiateGroup, "field 'llInitiateGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // Same handler as joinTheGroup, so the leader and member branches in
                // clickInitiateGroup apply to both views.
                target.clickInitiateGroup();
            }
        });
        // The last three views have no listener. bindViewData sets their text and visibility and
        // adds avatars, depending on whether the product already has group members.
        view = finder.findRequiredView(source, R.id.groupUserListLayout, "field 'groupUserListLayout'");
        target.groupUserListLayout = finder.castView(view, R.id.groupUserListLayout, "field 'groupUserListLayout'");
        view = finder.findRequiredView(source, R.id.tv_InitiateGroup, "field 'tv_InitiateGroup'");
        target.tv_InitiateGroup = finder.castView(view, R.id.tv_InitiateGroup, "field 'tv_InitiateGroup'");
        view = finder.findRequiredView(source, R.id.ll_hanFightUsr, "field 'll_hanFightUsr'");
        target.ll_hanFightUsr = finder.castView(view, R.id.ll_hanFightUsr, "field 'll_hanFightUsr'");
    }

    /**
     * unbind clears only the field references; the listeners set in bind stay on the views and
     * each one still holds the target.
     */
    @Override
    public void unbind(T target) {
        target.banner = null;
        target.toolbar = null;
        target.price = null;
        target.numberOfGroups = null;
        target.detailTitle = null;
        target.taxes = null;
        target.numberOfSuccessfulGroups = null;
        target.address = null;
        target.reply = null;
        target.allReply = null;
        target.replyRecyclerView = null;
        target.detailMessage = null;
        target.single_whole = null;
        target.collapsingToolbarLayout = null;
        target.joinTheGroup = null;
        target.detailClientserver = null;
        target.detailShop = null;
        target.detailShoucang = null;
        target.individualShoppingPrice = null;
        target.llIndividualShopping = null;
        target.initiateGroupPrice = null;
        target.llInitiateGroup = null;
        target.groupUserListLayout = null;
        target.tv_InitiateGroup = null;
        target.ll_hanFightUsr = null;
    }
}
