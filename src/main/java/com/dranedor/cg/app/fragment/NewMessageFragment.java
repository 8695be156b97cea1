package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.CategoryMainHomeActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.adapter.CommonFragmentPagerAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.event.MessageEvent;
import com.dranedor.cg.app.util.ILog;
import com.dranedor.cg.app.view.MainTitle;
import com.netease.nim.uikit.common.ui.drop.DropFake;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Two-page container: page 0 is the message list, page 1 the contacts list. The title's left and
 * right tabs map to those same indexes.
 */
public class NewMessageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
  @Bind(R.id.myvp)
  ViewPager myvp;
  @Bind(R.id.mytitle)
  MainTitle mytitle;
  private List<BaseFragment> list;
  @Bind(R.id.unread_number_tip)
  DropFake unread_number_tip;
  @Bind(R.id.main_title_text_right)
  TextView main_title_text_right;
  private ContactFragment contactFragment;
  public  MessageFragment messageFragment;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_new_message;
  }

  @Override
  protected void initBundle(Bundle bundle) {

  }

  @Override
  protected void initWidget(View root) {
    // Pushes the title down by the status bar height so it is not drawn under the status bar.
    BarUtils.addMarginTopEqualStatusBarHeight(mytitle);
    initFragment();
    initTitle();
  }

  @Override
  protected void initData() {

  }

  /**
   * Shows a red dot beside the title's right text and posts MessageEvent(true) so EventBus
   * subscribers can mirror it. setBounds is required because setCompoundDrawables draws with the
   * drawable's own bounds; without bounds the dot would not appear.
   */
  public void showContactRedRound() {
    Drawable drawableRight = getResources().getDrawable(R.drawable.nim_icon_reddot);
    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
    main_title_text_right.setCompoundDrawables(null, null, drawableRight, null);
    EventBus.getDefault().post(new MessageEvent(true));
  }
  /**
   * Removes the dot and posts MessageEvent(false), the counterpart of showContactRedRound.
   */
  public void hideContactRedRound(){
    main_title_text_right.setCompoundDrawables(null, null, null, null);
    EventBus.getDefault().post(new MessageEvent(false));
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // Any exception from checkDot is ignored, including when contactFragment is still null because
    // initFragment has not run.
    try {
      contactFragment.checkDot();
    }catch (Exception e){

    }

  }

  @Override
  protected void onInvisible() {
    super.onInvisible();
  }

  @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
  public void initFragment() {
    // List order fixes the page indexes used by selectMsg and setCurrentItem: messages must stay
    // at 0 and contacts at 1.
    list = new ArrayList<>();
    messageFragment = new MessageFragment();
    contactFragment = new ContactFragment();
    // Gives the contact page a reference back to this fragment.
    contactFragment.setNewMessageFragment(this);
    list.add(messageFragment);
    list.add(contactFragment);
    myvp.setAdapter(new CommonFragmentPagerAdapter(getActivity().getSupportFragmentManager(), list));
    // With only two pages, a limit of 1 keeps both pages alive while either is shown.
    myvp.setOffscreenPageLimit(1);
    myvp.setCurrentItem(0, false);
    myvp.addOnPageChangeListener(this);
  }

  public void initTitle() {
    mytitle.setShowType(true, false, true, true);
    // The left tab is labelled for messages (page 0) and the right tab for contacts (page 1).
    mytitle.init(1, "消息", "联系人", 0);

    // Calls selectMsg directly as well, because onPageSelected does not fire when the tapped page
    // is already current.
    mytitle.setLiftOnClick(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mytitle.selectMsg(0);
        myvp.setCurrentItem(0, false);
      }
    });

    mytitle.setRightOnClick(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mytitle.selectMsg(1);
        myvp.setCurrentItem(1, false);

      }
    });

    mytitle.setLiftImageOnclick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent=new Intent(mContext,CategoryMainHomeActivity.class);
        startActivity(intent);
      }
    });

    // Casts the host to NewMainActivity, so this fragment only works inside that activity; any
    // other host throws ClassCastException.
    mytitle.setRightImageOnclick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((NewMainActivity)getActivity()).titlePopup.show(v);
      }
    });
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {

  }

  /**
   * Keeps the title tab in step when the user swipes between pages.
   */
  @Override
  public void onPageSelected(int i) {
    mytitle.selectMsg(i);
  }

  @Override
  public void onPageScrollStateChanged(int i) {

  }

  /**
   * Does nothing once the views are unbound (field is null). For example, 0 or a negative number
   * hides the badge, 5 shows "5", and 150 shows "99+".
   */
  public void setUnreadNumberTip(int number) {
    ILog.d("消息数量变为" + number);
    if (unread_number_tip == null) {
      return;
    }
    if (number > 0) {
      unread_number_tip.setVisibility(View.VISIBLE);
      if (number > 99) {
        unread_number_tip.setText("99+");
      } else {
        unread_number_tip.setText(String.valueOf(number));
      }
    } else {
      unread_number_tip.setVisibility(View.GONE);
    }
  }

}
