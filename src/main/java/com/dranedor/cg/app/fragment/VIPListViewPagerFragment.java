/*
 * Supplies a view pager with three pages in order: a MemberFragment, then two VIPListFragment
 * instances that differ only in their commodityOptionTypeId argument (3 and 10), which picks each
 * list's category and title.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;

import com.welmevio.highlibs.activity.AbsBaseFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class VIPListViewPagerFragment extends BaseViewPagerFragment {
    List<AbsBaseFragment>  mList;
    private MemberFragment memberFragment;
    private VIPListFragment vipListFragment;
    private VIPListFragment vipListFragment1;

    @Override
    protected List<AbsBaseFragment> getFragments() {
        mList = new ArrayList<>();
        memberFragment = new MemberFragment();
        Bundle bundle1 = new Bundle();
        vipListFragment = new VIPListFragment();
        // Id 3 yields the first title in VIPListFragment.getTitle; 10 yields the second.
        bundle1.putInt("commodityOptionTypeId", 3);
        vipListFragment.setArguments(bundle1);
        Bundle bundle = new Bundle();
        vipListFragment1 = new VIPListFragment();
        bundle.putInt("commodityOptionTypeId", 10);
        vipListFragment1.setArguments(bundle);

        mList.add(memberFragment);
        mList.add(vipListFragment);
        mList.add(vipListFragment1);
        return mList;


    }
    @Override
    protected int defCurrentIndex() {
        // Index 0 opens the member page first.
        return 0;
    }
}
