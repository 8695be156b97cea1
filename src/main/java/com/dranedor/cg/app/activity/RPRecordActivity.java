/*
 * Shows the red-packet record screen: a ViewPager with two UserRedPacketFragment pages, index 0
 * for received and 1 for sent, switched by swiping or by tapping the two tab labels. Both paths
 * write currentItem and then call initCurrent, which recolors the tab titles and shows only the
 * active tab's indicator view. Startup follows the BaseActivity hooks: getContentView loads the
 * logged-in user, and initWidget sets the title and builds the pager.
 */
package com.dranedor.cg.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CommonFragmentPagerAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.fragment.UserRedPacketFragment;

import java.util.ArrayList;
import java.util.List;

public class RPRecordActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.tv_my_receive_1)
    TextView tv_my_receive_1;
    @Bind(R.id.tv_my_receive_2)
    TextView tv_my_receive_2;
    @Bind(R.id.tv_my_send_1)
    TextView tv_my_send_1;
    @Bind(R.id.tv_my_send_2)
    TextView tv_my_send_2;
    @Bind(R.id.myvp)
    ViewPager myvp;
    private User current;
    private User.ResultBean currentBean;
    private List<BaseFragment> list;
    private int currentItem = 0;//0是收到的 1是发出的

    @Override
    protected int getContentView() {
        // A null "user" entry or an empty result list throws here, before the layout id is
        // returned.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_rp_record;
    }

    @Override
    protected void initWidget() {
        text_title.setText("红包记录");
        initFragment();
    }

    public void initFragment() {
        list = new ArrayList<>();
        // The arguments "0" and "1" are in the same order as the page indices used by currentItem.
        list.add(UserRedPacketFragment.newInstance("0"));
        list.add(UserRedPacketFragment.newInstance("1"));
        myvp.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(),list));
        // With only two pages, a limit of 1 keeps both fragments alive whichever page is shown.
        myvp.setOffscreenPageLimit(1);
        myvp.setCurrentItem(0, false);
        // The listener is registered after the initial setCurrentItem, so that call does not reach
        // onPageSelected, and initCurrent is not run for the starting page.
        myvp.addOnPageChangeListener(this);

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left, R.id.tv_my_receive_1, R.id.tv_my_send_1})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_title_left:
                finish();
                break;
            case R.id.tv_my_receive_1:
                currentItem = 0;
                // The smooth setCurrentItem fires onPageSelected when the page actually changes,
                // which runs initCurrent as well. The direct call covers a tap on the tab already
                // showing, where no page event occurs.
                myvp.setCurrentItem(currentItem);
                initCurrent();
                break;
            case R.id.tv_my_send_1:
                currentItem = 1;
                myvp.setCurrentItem(currentItem);
                initCurrent();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        initCurrent();
    }

    private void initCurrent(){
        // Any value other than 0 is treated as the sent tab. INVISIBLE rather than GONE keeps the
        // hidden indicator's space, so the labels don't shift.
        if(currentItem == 0){
            tv_my_receive_1.setTextColor(mContext.getResources().getColor(R.color.t_12));
            tv_my_send_1.setTextColor(mContext.getResources().getColor(R.color.t_9));
            tv_my_receive_2.setVisibility(View.VISIBLE);
            tv_my_send_2.setVisibility(View.INVISIBLE);
        }else{
            tv_my_receive_1.setTextColor(mContext.getResources().getColor(R.color.t_9));
            tv_my_send_1.setTextColor(mContext.getResources().getColor(R.color.t_12));
            tv_my_receive_2.setVisibility(View.INVISIBLE);
            tv_my_send_2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
