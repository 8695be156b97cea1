/*
 * Opens a titled screen whose body is MyPrizeFragment. start builds the intent from any Context.
 * init sets the title on the layout's title fragment and adds the list fragment to the container
 * unless one is already there.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;
import com.dranedor.cg.app.fragment.MyPrizeFragment;

/**
 * 我的奖品 — hosts MyPrizeFragment (the user's paged lucky-draw prizes). Opened from
 * LuckDrawActivity.
 */
public class MyPrizeActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyPrizeActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context. Without the flag, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_prize;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ((TitleFragment) findFragmentById(R.id.title_fragment)).setTitle("我的奖品");
        // After a restore the manager has already put the list back.
        if (findFragmentById(R.id.container) == null) {
            // commit is asynchronous, so the fragment attaches after init returns, not during it.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MyPrizeFragment()).commit();
        }
    }
}
