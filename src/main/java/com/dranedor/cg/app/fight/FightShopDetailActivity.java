package com.dranedor.cg.app.fight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;

/**
 * 拼团明细 — hosts FightShopDetailFragment for one group-buy item, which the caller passes as JSON
 * (extra "resultStr", a FightShopBean.ResultBean) and the fragment reads from its "resultStr"
 * argument.
 */
public class FightShopDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_fight_shop_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        TitleFragment titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("拼团明细");
        // After a restore the manager has already put the fragment back with its arguments.
        if (findFragmentById(R.id.container) == null) {
            Bundle args = new Bundle();
            args.putString("resultStr", getIntent().getStringExtra("resultStr"));
            FightShopDetailFragment fragment = new FightShopDetailFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    public static void start(Context context, FightShopBean.ResultBean resultBean) {
        Intent intent = new Intent(context, FightShopDetailActivity.class);
        intent.putExtra("resultStr", new Gson().toJson(resultBean));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
