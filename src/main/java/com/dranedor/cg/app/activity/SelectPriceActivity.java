package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;

/**
 * Price tier picker. Hosts SelectPriceListFragment, which puts the picked
 * SelectPriceResponseData.SelectPrice under "selectedData" and finishes with RESULT_OK.
 */
public class SelectPriceActivity extends BaseActivity {
    /** Any code but 1, which PublishVIPActivity keeps for its goods picker. */
    public static final int REQUEST_CODE = 2;

    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SelectPriceActivity.class), REQUEST_CODE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_price;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        TitleFragment titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("选择价格");
    }
}
