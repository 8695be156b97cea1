/*
 * Shows category child entries as a three-column grid. newInstance stores the list in the
 * arguments bundle under "beens". initBundle reads it back, initWidget sets a grid layout manager,
 * and initData attaches a CountryAdapter over the list. It uses the same layout as
 * CategoryTwoFragment and differs only in the grid layout and the adapter type.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CountryAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.bean.Category;

import java.util.ArrayList;

public class CountryFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Empty default, so freshData still has a list if nothing was read from the arguments.
     */
    private ArrayList<Category.ChildsBean> beens=new ArrayList<>();
    private CountryAdapter adapter;


    public static CountryFragment newInstance(ArrayList<Category.ChildsBean> beens) {
        CountryFragment fragment = new CountryFragment();
        Bundle args = new Bundle();
        args.putSerializable("beens", beens);
        fragment.setArguments(args);
        return fragment;
    }

    public ArrayList<Category.ChildsBean> getBeens() {
        return beens;
    }

    /**
     * Replaces the list reference. initBundle also overwrites this field, so a value set before
     * then is replaced by the bundled list.
     */
    public void setBeens(ArrayList<Category.ChildsBean> beens) {
        this.beens = beens;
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
        // Three items per row.
        GridLayoutManager mgr=new GridLayoutManager(mContext,3);
        recyclerview.setLayoutManager(mgr);
    }


    @Override
    protected void initData() {
        freshData();
    }

    /**
     * Builds the adapter once over the current list. Later calls only notify it, so they reflect
     * changes made to that same list object.
     */
    private void freshData() {
        if(adapter==null){
            adapter=new CountryAdapter(beens);
            recyclerview.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

}
