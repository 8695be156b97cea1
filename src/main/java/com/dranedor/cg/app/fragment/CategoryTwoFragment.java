/*
 * Shows a vertical list of category child entries that were handed in when the fragment was
 * created. newInstance stores the list in the arguments bundle under "beens". initBundle reads it
 * back into the field, initWidget gives the RecyclerView a vertical linear layout manager, and
 * initData attaches a CategoryTwoAdapter over the list. initBundle has to run before initData, or
 * the adapter is built over the empty default list instead of the passed one.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CategoryTwoAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.bean.Category;

import java.util.ArrayList;

public class CategoryTwoFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Starts empty so freshData has a list to hand the adapter even when no bundle was read.
     */
    private ArrayList<Category.ChildsBean> beens=new ArrayList<>();
    private CategoryTwoAdapter adapter;

    public static CategoryTwoFragment newInstance(ArrayList<Category.ChildsBean> beens) {
        CategoryTwoFragment fragment = new CategoryTwoFragment();
        Bundle args = new Bundle();
        // The key "beens" must match the one read in initBundle. ArrayList is Serializable, which
        // lets the whole list travel in the Bundle.
        args.putSerializable("beens", beens);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_country;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        beens = (ArrayList<Category.ChildsBean>) bundle.getSerializable("beens");
    }

    @Override
    protected void initWidget(View root) {
        LinearLayoutManager mgr=new LinearLayoutManager(mContext);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mgr);
    }

    @Override
    protected void initData() {
        freshData();
    }

    /**
     * Creates and attaches the adapter only on the first call. Later calls just ask the existing
     * adapter to redraw, which only picks up changes made to the same list object it was given.
     */
    private void freshData() {
        if(adapter==null){
            adapter=new CategoryTwoAdapter(mContext,beens);
            recyclerview.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }
}
