/*
 * Wires 27 views of a NewMineFragment into its fields and routes clicks on 24 views to its single
 * onClick method, using ButterKnife's Finder to look views up in the source passed to bind. bind
 * must run after the layout holding these ids exists in that source, because each lookup is
 * required and fails loudly when a view is absent. The click targets are looked up by literal int
 * ids, and target.onClick receives only the clicked View, so the fragment has to tell those views
 * apart itself. unbind only drops the field references and leaves the views and their listeners as
 * they are.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * ButterKnife binder for NewMineFragment: binds its @Bind fields and @OnClick methods.
 */
public class NewMineFragment$$ViewBinder<T extends com.dranedor.cg.app.fragment.NewMineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding; the ButterKnife runtime passes in a finder suited to the kind of
   * source, such as an activity, a view or a dialog, so the same code serves each kind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup; it only carries each found view from
    // findRequiredView to castView or to setOnClickListener.
    View view;
    // findRequiredView throws with the quoted description when the id is missing from source, so a
    // layout without this id fails at bind time instead of leaving title_line null. Lookups run in
    // sequence, so a failure part way through leaves the fields before it assigned and the rest
    // untouched.
    view = finder.findRequiredView(source, R.id.title_line, "field 'title_line'");
    // castView casts to the declared field type, so a view of another class under this id fails
    // here with the same description rather than later when the field is used.
    target.title_line = finder.castView(view, R.id.title_line, "field 'title_line'");
    view = finder.findRequiredView(source, R.id.img_shezhi, "field 'img_shezhi'");
    target.img_shezhi = finder.castView(view, R.id.img_shezhi, "field 'img_shezhi'");
    view = finder.findRequiredView(source, R.id.me_sv, "field 'me_sv'");
    target.me_sv = finder.castView(view, R.id.me_sv, "field 'me_sv'");
    view = finder.findRequiredView(source, R.id.top_bg, "field 'top_bg'");
    target.top_bg = finder.castView(view, R.id.top_bg, "field 'top_bg'");
    view = finder.findRequiredView(source, R.id.title_msg, "field 'title_msg'");
    target.title_msg = finder.castView(view, R.id.title_msg, "field 'title_msg'");
    view = finder.findRequiredView(source, R.id.erweima, "field 'erweima'");
    target.erweima = finder.castView(view, R.id.erweima, "field 'erweima'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.identity, "field 'identity'");
    target.identity = finder.castView(view, R.id.identity, "field 'identity'");
    // The id and the field differ here: R.id.meiriqiandao is stored in qiandao, and the
    // description names the field, so a failure message says 'qiandao'.
    view = finder.findRequiredView(source, R.id.meiriqiandao, "field 'qiandao'");
    target.qiandao = finder.castView(view, R.id.meiriqiandao, "field 'qiandao'");
    view = finder.findRequiredView(source, R.id.qukuailian, "field 'qukuailian'");
    target.qukuailian = finder.castView(view, R.id.qukuailian, "field 'qukuailian'");
    view = finder.findRequiredView(source, R.id.qianbao, "field 'qianbao'");
    target.qianbao = finder.castView(view, R.id.qianbao, "field 'qianbao'");
    view = finder.findRequiredView(source, R.id.teamNum, "field 'teamNum'");
    target.teamNum = finder.castView(view, R.id.teamNum, "field 'teamNum'");
    view = finder.findRequiredView(source, R.id.followNum, "field 'followNum'");
    target.followNum = finder.castView(view, R.id.followNum, "field 'followNum'");
    view = finder.findRequiredView(source, R.id.fansNum, "field 'fansNum'");
    target.fansNum = finder.castView(view, R.id.fansNum, "field 'fansNum'");
    // Likewise R.id.collectionNum fills the field collecntionNum as the field declares it;
    // renaming either side means changing this pair of lines and the matching unbind line
    // together.
    view = finder.findRequiredView(source, R.id.collectionNum, "field 'collecntionNum'");
    target.collecntionNum = finder.castView(view, R.id.collectionNum, "field 'collecntionNum'");
    view = finder.findRequiredView(source, R.id.xiangce, "field 'xiangce'");
    target.xiangce = finder.castView(view, R.id.xiangce, "field 'xiangce'");
    view = finder.findRequiredView(source, R.id.zhibo, "field 'zhibo'");
    target.zhibo = finder.castView(view, R.id.zhibo, "field 'zhibo'");
    view = finder.findRequiredView(source, R.id.order_linear, "field 'order_linear'");
    target.order_linear = finder.castView(view, R.id.order_linear, "field 'order_linear'");
    view = finder.findRequiredView(source, R.id.img_dingdan, "field 'img_dingdan'");
    target.img_dingdan = finder.castView(view, R.id.img_dingdan, "field 'img_dingdan'");
    view = finder.findRequiredView(source, R.id.order_shouhou, "field 'order_shouhou'");
    target.order_shouhou = finder.castView(view, R.id.order_shouhou, "field 'order_shouhou'");
    view = finder.findRequiredView(source, R.id.allOrder, "field 'allOrder'");
    target.allOrder = finder.castView(view, R.id.allOrder, "field 'allOrder'");
    view = finder.findRequiredView(source, R.id.shopcart, "field 'shopcart'");
    target.shopcart = finder.castView(view, R.id.shopcart, "field 'shopcart'");
    view = finder.findRequiredView(source, R.id.myteam, "field 'myteam'");
    target.myteam = finder.castView(view, R.id.myteam, "field 'myteam'");
    view = finder.findRequiredView(source, R.id.myfollow, "field 'myfollow'");
    target.myfollow = finder.castView(view, R.id.myfollow, "field 'myfollow'");
    view = finder.findRequiredView(source, R.id.myfans, "field 'myfans'");
    target.myfans = finder.castView(view, R.id.myfans, "field 'myfans'");
    view = finder.findRequiredView(source, R.id.mycollection, "field 'mycollection'");
    target.mycollection = finder.castView(view, R.id.mycollection, "field 'mycollection'");
    // Click bindings need no cast, only the view. Each call is wrapped in a ButterKnife
    // DebouncingOnClickListener, which ignores a click that arrives while an earlier one is still
    // being debounced; that flag is shared by every such listener and is re-enabled on the next
    // main-thread post.
    view = finder.findRequiredView(source, 2131822570, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick with the clicked view, so the fragment's
        // onClick is where these views are told apart, and a new clickable view needs both a
        // lookup here and handling there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822571, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822572, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ids are not in numeric order; the order of these lookups only decides which missing view
    // gets reported first.
    view = finder.findRequiredView(source, 2131822569, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822546, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822565, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822547, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822550, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822553, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822556, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822568, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822573, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131820926, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822574, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822563, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822564, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822559, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822566, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822576, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822575, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822567, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822545, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131822577, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last lookup; once it returns, all 27 fields are set and all 24 listeners are attached, so
    // the target can use its views from this point on.
    view = finder.findRequiredView(source, 2131820878, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * To be called when the target's views are no longer needed. It sets the same 27 fields back to
   * null so they stop referencing the old view hierarchy; any later use of those fields needs a
   * new bind.
   */
  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the views that received click listeners keep them, and those
    // listeners still refer to target for as long as the views live.
    target.title_line = null;
    target.img_shezhi = null;
    target.me_sv = null;
    target.top_bg = null;
    target.title_msg = null;
    target.erweima = null;
    target.avatar = null;
    target.nickname = null;
    target.identity = null;
    target.qiandao = null;
    target.qukuailian = null;
    target.qianbao = null;
    target.teamNum = null;
    target.followNum = null;
    target.fansNum = null;
    target.collecntionNum = null;
    target.xiangce = null;
    target.zhibo = null;
    target.order_linear = null;
    target.img_dingdan = null;
    target.order_shouhou = null;
    target.allOrder = null;
    target.shopcart = null;
    target.myteam = null;
    target.myfollow = null;
    target.myfans = null;
    target.mycollection = null;
  }
}
